package com.example.module.trainclass.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the stream ID is computed from the class
 * shape. Adding, removing, renaming or retyping any field makes instances serialized earlier fail
 * to read back with InvalidClassException.
 */
public class PxCourseDetailInfo implements Serializable {

    /**
     * Field names are capitalized and the accessors follow each field's spelling exactly,
     * including TotalCouont, FinshCourseCount and FinshExamCount. Changing a spelling changes both
     * the serialized field name and the bean property name.
     */
    private String Description;
    private String Address;
    private String HoldStatus;

    /**
     * Most counts and credits here are double. UserCount, the Finsh counts, the Training counts,
     * CourseTotalCredit, Id and PaperStatus are int. An unset value reads 0.0 or 0, so "not set"
     * and zero cannot be told apart.
     */
    private double TotalCouont;
    private int UserCount;
    private String TeachingPlan;
    private int FinshCourseCount;
    private String ClassName;
    private double FinishRequiredCount;
    private String Name;
    /**
     * Dates stay raw strings. Nothing here parses or compares them, so StartDate before EndDate
     * and SignStartDate before SignEndDate are not enforced.
     */
    private String StartDate;
    private double FinishPaperCount;
    private double RequiredCount;
    private double ClassCredits;
    private double ElectiveCount;
    private String Status;
    private String Img;
    private String PassStatus;
    private double PaperCount;
    private int TrainingCourseCount;
    private String Teacher;
    private double FinishCount;
    private String Organizers;
    private String TrainingType;
    private String EndDate;
    private int FinshExamCount;
    private int TrainingExamCount;
    private double FinishElectiveCount;
    /**
     * CourseTotalCredit is int while ClassCredits is double, so only ClassCredits can hold a
     * fractional credit such as 1.5.
     */
    private int CourseTotalCredit;
    private String SignStartDate;
    private int Id;
    /**
     * PaperStatus is an int while HoldStatus, Status and PassStatus are strings. An unset
     * PaperStatus reads 0, while the string statuses read null.
     */
    private int PaperStatus;
    private String TrainingObject;
    private String SignEndDate;

    public String getDescription() {
        return Description;
    }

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

    public double getFinishRequiredCount() {
        return FinishRequiredCount;
    }

    public void setFinishRequiredCount(double FinishRequiredCount) {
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

    public double getFinishPaperCount() {
        return FinishPaperCount;
    }

    public void setFinishPaperCount(double FinishPaperCount) {
        this.FinishPaperCount = FinishPaperCount;
    }

    public double getRequiredCount() {
        return RequiredCount;
    }

    public void setRequiredCount(double RequiredCount) {
        this.RequiredCount = RequiredCount;
    }

    public double getClassCredits() {
        return ClassCredits;
    }

    public void setClassCredits(double ClassCredits) {
        this.ClassCredits = ClassCredits;
    }

    public double getElectiveCount() {
        return ElectiveCount;
    }

    public void setElectiveCount(double ElectiveCount) {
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

    public double getPaperCount() {
        return PaperCount;
    }

    public void setPaperCount(double PaperCount) {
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

    public double getFinishCount() {
        return FinishCount;
    }

    public void setFinishCount(double FinishCount) {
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

    /**
     * The accessor pair keeps the TotalCouont spelling of its field. Renaming it breaks every
     * caller of getTotalCouont and setTotalCouont.
     */
    public double getTotalCouont() {
        return TotalCouont;
    }

    public void setTotalCouont(double TotalCouont) {
        this.TotalCouont = TotalCouont;
    }

    public int getTrainingExamCount() {
        return TrainingExamCount;
    }

    public void setTrainingExamCount(int TrainingExamCount) {
        this.TrainingExamCount = TrainingExamCount;
    }

    public double getFinishElectiveCount() {
        return FinishElectiveCount;
    }

    public void setFinishElectiveCount(double FinishElectiveCount) {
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
