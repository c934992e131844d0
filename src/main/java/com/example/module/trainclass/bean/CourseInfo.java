package com.example.module.trainclass.bean;

/**
 * 培训班课程
 */
public class CourseInfo {
    private String CourseId;
    private String CourseName;
    private String CourseImg;
    private String CourseType;
    private String OnlineUrl;
    private String TeacherName;
    private String Credit;
    private String RequiredFlag;
    private String ExamId;
    private String BrowseScore;
    private String SumCreditFlag;
    private String Status;

    public String getCourseId() {
        return CourseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public String getCourseImg() {
        return CourseImg;
    }

    public String getCourseType() {
        return CourseType;
    }

    public String getOnlineUrl() {
        return OnlineUrl;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public String getCredit() {
        return Credit;
    }

    public String getRequiredFlag() {
        return RequiredFlag;
    }

    public String getExamId() {
        return ExamId;
    }

    public String getBrowseScore() {
        return BrowseScore;
    }

    public String getSumCreditFlag() {
        return SumCreditFlag;
    }

    public String getStatus() {
        return Status;
    }
}
