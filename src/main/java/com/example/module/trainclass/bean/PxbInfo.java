/*
 * Holds one training class as listed, with its schedule, sign-up window, organisers, credits,
 * progress counts, and teaching plan and target texts, as plain fields behind getters and setters.
 * Setters store values unchanged and getters return them, with no checks or derived values. It is
 * Serializable like PxCourseDetailInfo but gives several shared fields different types, so moving
 * data between the two needs conversion.
 */
package com.example.module.trainclass.bean;

import java.io.Serializable;

/**
 * As in PxCourseDetailInfo, no serialVersionUID is declared. The class shape therefore decides the
 * stream identity, and changing the fields or public methods stops earlier streams from reading
 * back.
 */
public class PxbInfo implements Serializable {
    private int FinishElectiveCount;
    private int TotalCouont;
    private String Address;
    private String Description;
    private String Status;
    /**
     * UserCount is a String here, while PxCourseDetailInfo keeps it as int. A String can be null
     * or hold non-numeric text, so callers doing arithmetic must parse it and handle both cases.
     */
    private String UserCount;
    private String Img;
    private String PassStatus;
    private int FinishCount;
    private int RequiredCount;
    private int ElectiveCount;
    /**
     * EndTime and EndDate are both kept, each as an independent String; setting one does not
     * change the other.
     */
    private String EndTime;
    /**
     * FinishRequiredCount is a String although sibling counts such as FinishCount and
     * RequiredCount are int, so comparing finished against required needs a parse first.
     */
    private String FinishRequiredCount;
    private String TrainingObject;
    private String Name;
    private int FinishPaperCount;
    private String StartDate;
    /**
     * Credits are Strings here, unlike the double and int in PxCourseDetailInfo, so a fractional
     * value keeps whatever text form it was set with.
     */
    private String ClassCredits;
    private int PaperCount;
    private String Teacher;
    private int Id;
    private int PaperStatus;
    private String CourseTotalCredit;
    private String SignStartDate;
    /**
     * IsUp is an int with no range check; a bean where it was never set reports 0.
     */
    private int IsUp;
    private String SignEndDate;
    private String EndDate;
    private String Organizers;
    private String TeachingPlan;//教学安排
    private String Target;//培训目标

    public int getPaperStatus() {
        return PaperStatus;
    }

    /**
     * Setters take lower-case parameters, so no this. prefix is needed to reach the field.
     */
    public void setPaperStatus(int paperStatus) {
        PaperStatus = paperStatus;
    }

    public String getPassStatus() {
        return PassStatus;
    }

    public void setPassStatus(String passStatus) {
        PassStatus = passStatus;
    }

    public int getFinishPaperCount() {
        return FinishPaperCount;
    }

    public void setFinishPaperCount(int finishPaperCount) {
        FinishPaperCount = finishPaperCount;
    }

    public int getPaperCount() {
        return PaperCount;
    }

    public void setPaperCount(int paperCount) {
        PaperCount = paperCount;
    }

    public int getFinishElectiveCount() {
        return FinishElectiveCount;
    }

    public void setFinishElectiveCount(int finishElectiveCount) {
        FinishElectiveCount = finishElectiveCount;
    }

    public int getTotalCouont() {
        return TotalCouont;
    }

    public void setTotalCouont(int totalCouont) {
        TotalCouont = totalCouont;
    }

    public int getFinishCount() {
        return FinishCount;
    }

    public void setFinishCount(int finishCount) {
        FinishCount = finishCount;
    }

    public int getRequiredCount() {
        return RequiredCount;
    }

    public void setRequiredCount(int requiredCount) {
        RequiredCount = requiredCount;
    }

    public int getElectiveCount() {
        return ElectiveCount;
    }

    public void setElectiveCount(int electiveCount) {
        ElectiveCount = electiveCount;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getFinishRequiredCount() {
        return FinishRequiredCount;
    }

    /**
     * Stores the text as given. Nothing confirms it is a number, so an invalid value surfaces only
     * where a caller parses it.
     */
    public void setFinishRequiredCount(String finishRequiredCount) {
        FinishRequiredCount = finishRequiredCount;
    }

    public String getTrainingObject() {
        return TrainingObject;
    }

    public void setTrainingObject(String trainingObject) {
        TrainingObject = trainingObject;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSignStartDate() {
        return SignStartDate;
    }

    public void setSignStartDate(String signStartDate) {
        SignStartDate = signStartDate;
    }

    public String getSignEndDate() {
        return SignEndDate;
    }

    public void setSignEndDate(String signEndDate) {
        SignEndDate = signEndDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getOrganizers() {
        return Organizers;
    }

    public void setOrganizers(String organizers) {
        Organizers = organizers;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getTeachingPlan() {
        return TeachingPlan;
    }

    public void setTeachingPlan(String teachingPlan) {
        TeachingPlan = teachingPlan;
    }

    public String getTarget() {
        return Target;
    }

    public void setTarget(String target) {
        Target = target;
    }

    public String getCourseTotalCredit() {
        return CourseTotalCredit;
    }

    public void setCourseTotalCredit(String courseTotalCredit) {
        CourseTotalCredit = courseTotalCredit;
    }

    public String getClassCredits() {
        return ClassCredits;
    }

    public void setClassCredits(String classCredits) {
        ClassCredits = classCredits;
    }

    public String getTeacher() {
        return Teacher;
    }

    public void setTeacher(String teacher) {
        Teacher = teacher;
    }

    public String getUserCount() {
        return UserCount;
    }

    /**
     * Any String is accepted here, including null and empty text.
     */
    public void setUserCount(String userCount) {
        UserCount = userCount;
    }

    public int getIsUp() {
        return IsUp;
    }

    public void setIsUp(int isUp) {
        IsUp = isUp;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
