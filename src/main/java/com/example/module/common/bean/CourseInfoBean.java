/*
 * Read-only course record with getters only; nothing in the class sets its fields. Every value is
 * a String, including numeric-looking ones such as credit, duration and user count.
 */
package com.example.module.common.bean;

/**
 * 课程，字段名即接口返回的 JSON 键
 */
public class CourseInfoBean {

    private String CourseId;
    private String CourseName;
    private String CourseImg;
    private String CourseType;
    private String OnlineUrl;
    private String TeacherName;
    /**
     * Credit, Duration and UserCount are strings and must be parsed before any arithmetic or
     * comparison.
     */
    private String Credit;
    private String Duration;
    /**
     * RequiredFlag and SelectFlag are plain strings, and nothing here interprets their values.
     */
    private String RequiredFlag;
    private String SelectFlag;
    private String UserCount;
    private String CreateDate;
    private String ActiveDate;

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

    public String getDuration() {
        return Duration;
    }

    public String getRequiredFlag() {
        return RequiredFlag;
    }

    public String getSelectFlag() {
        return SelectFlag;
    }

    public String getUserCount() {
        return UserCount;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getActiveDate() {
        return ActiveDate;
    }
}
