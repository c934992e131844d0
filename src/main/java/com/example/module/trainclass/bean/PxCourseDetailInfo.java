/*
 * Holds the full detail of one training class as plain fields, each with a getter and a setter and
 * no other logic. Setters store the value they are given unchanged and getters return it, so
 * nothing is checked, copied or derived. Every String field stays null until its setter runs. The
 * class implements Serializable, so instances can go through Java serialization, which works here
 * because every field is a String, int or double.
 */
package com.example.module.trainclass.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Changing the
 * fields or public methods changes that value, and streams written before the change then fail to
 * read back with an InvalidClassException.
 */
public class PxCourseDetailInfo implements Serializable {

    /**
     * Text fields such as Description keep whatever the setter received, including null or an
     * empty string; no default text is supplied.
     */
    private String Description;
    private String Address;
    private String HoldStatus;

    /**
     * The counts are int and ClassCredits is double. An unset value reads 0.0 or 0, so "not set"
     * and zero cannot be told apart.
     */
    private int TotalCouont;
    private int UserCount;
    private String TeachingPlan;
    private int FinshCourseCount;
    private String ClassName;
    private int FinishRequiredCount;
    private String Name;
    /**
     * StartDate, EndDate, SignStartDate and SignEndDate are kept as String, so no date format is
     * parsed or checked here. Ordering or comparing them needs parsing by the caller.
     */
    private String StartDate;
    private int FinishPaperCount;
    private int RequiredCount;
    private double ClassCredits;
    private int ElectiveCount;
    private String Status;
    private String Img;
    private String PassStatus;
    private int PaperCount;
    private int TrainingCourseCount;
    private String Teacher;
    private int FinishCount;
    private String Organizers;
    private String TrainingType;
    private String EndDate;
    private int FinshExamCount;
    private int TrainingExamCount;
    private int FinishElectiveCount;
    /**
     * CourseTotalCredit is int while ClassCredits is double, so a fractional course total cannot
     * be stored in this bean; PxbInfo keeps both as String.
     */
    private int CourseTotalCredit;
    private String SignStartDate;
    /**
     * Id is a primitive, so a bean whose id was never set reports 0 rather than null.
     */
    private int Id;
    /**
     * PaperStatus is the only status held as int; Status, HoldStatus and PassStatus are Strings,
     * so each must be compared in its own type.
     */
    private int PaperStatus;
    private String TrainingObject;
    private String SignEndDate;

    public String getDescription() {
        return Description;
    }

    /**
     * Each setter names its parameter exactly like the field, so the this. prefix is what reaches
     * the field. Without it the assignment would write the parameter to itself and the field would
     * keep its default.
     */
    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getHoldStatus() {
        return HoldStatus;
    }

    public void setHoldStatus(String HoldStatus) {
        this.HoldStatus = HoldStatus;
    }

    public int getUserCount() {
        return UserCount;
    }

    /**
     * Counts are stored as given with no range check, so a negative value is kept as it is.
     */
    public void setUserCount(int UserCount) {
        this.UserCount = UserCount;
    }

    public String getTeachingPlan() {
        return TeachingPlan;
    }

    public void setTeachingPlan(String TeachingPlan) {
        this.TeachingPlan = TeachingPlan;
    }

    public int getFinshCourseCount() {
        return FinshCourseCount;
    }

    public void setFinshCourseCount(int FinshCourseCount) {
        this.FinshCourseCount = FinshCourseCount;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public int getFinishRequiredCount() {
        return FinishRequiredCount;
    }

    public void setFinishRequiredCount(int FinishRequiredCount) {
        this.FinishRequiredCount = FinishRequiredCount;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public int getFinishPaperCount() {
        return FinishPaperCount;
    }

    public void setFinishPaperCount(int FinishPaperCount) {
        this.FinishPaperCount = FinishPaperCount;
    }

    public int getRequiredCount() {
        return RequiredCount;
    }

    public void setRequiredCount(int RequiredCount) {
        this.RequiredCount = RequiredCount;
    }

    public double getClassCredits() {
        return ClassCredits;
    }

    /**
     * Any double is accepted, including negative values and NaN, and nothing is rounded.
     */
    public void setClassCredits(double ClassCredits) {
        this.ClassCredits = ClassCredits;
    }

    public int getElectiveCount() {
        return ElectiveCount;
    }

    public void setElectiveCount(int ElectiveCount) {
        this.ElectiveCount = ElectiveCount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getPassStatus() {
        return PassStatus;
    }

    public void setPassStatus(String PassStatus) {
        this.PassStatus = PassStatus;
    }

    public int getPaperCount() {
        return PaperCount;
    }

    public void setPaperCount(int PaperCount) {
        this.PaperCount = PaperCount;
    }

    public int getTrainingCourseCount() {
        return TrainingCourseCount;
    }

    public void setTrainingCourseCount(int TrainingCourseCount) {
        this.TrainingCourseCount = TrainingCourseCount;
    }

    public String getTeacher() {
        return Teacher;
    }

    public void setTeacher(String Teacher) {
        this.Teacher = Teacher;
    }

    public int getFinishCount() {
        return FinishCount;
    }

    public void setFinishCount(int FinishCount) {
        this.FinishCount = FinishCount;
    }

    public String getOrganizers() {
        return Organizers;
    }

    public void setOrganizers(String Organizers) {
        this.Organizers = Organizers;
    }

    public String getTrainingType() {
        return TrainingType;
    }

    public void setTrainingType(String TrainingType) {
        this.TrainingType = TrainingType;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public int getTotalCouont() {
        return TotalCouont;
    }

    public void setTotalCouont(int TotalCouont) {
        this.TotalCouont = TotalCouont;
    }

    public int getTrainingExamCount() {
        return TrainingExamCount;
    }

    public void setTrainingExamCount(int TrainingExamCount) {
        this.TrainingExamCount = TrainingExamCount;
    }

    public int getFinishElectiveCount() {
        return FinishElectiveCount;
    }

    public void setFinishElectiveCount(int FinishElectiveCount) {
        this.FinishElectiveCount = FinishElectiveCount;
    }

    public int getCourseTotalCredit() {
        return CourseTotalCredit;
    }

    public void setCourseTotalCredit(int CourseTotalCredit) {
        this.CourseTotalCredit = CourseTotalCredit;
    }

    public String getSignStartDate() {
        return SignStartDate;
    }

    public void setSignStartDate(String SignStartDate) {
        this.SignStartDate = SignStartDate;
    }

    public int getFinshExamCount() {
        return FinshExamCount;
    }

    public void setFinshExamCount(int FinshExamCount) {
        this.FinshExamCount = FinshExamCount;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getPaperStatus() {
        return PaperStatus;
    }

    public void setPaperStatus(int PaperStatus) {
        this.PaperStatus = PaperStatus;
    }

    public String getTrainingObject() {
        return TrainingObject;
    }

    public void setTrainingObject(String TrainingObject) {
        this.TrainingObject = TrainingObject;
    }

    public String getSignEndDate() {
        return SignEndDate;
    }

    public void setSignEndDate(String SignEndDate) {
        this.SignEndDate = SignEndDate;
    }
}
