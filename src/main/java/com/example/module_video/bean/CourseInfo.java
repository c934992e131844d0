/*
 * Read-only course record. The id and channel id are strings, and OnlineUrl is what the players
 * load.
 */
package com.example.module_video.bean;

/**
 * 课程详情（GetCourseDetail 的 Data，GetCourseInfoList 的列表项）
 */
public class CourseInfo {

    private String CourseId;
    private String CourseName;
    private String CourseType;
    private String OnlineUrl;
    /**
     * Passed to the series request by NewPlayCourseActivity.
     */
    private String ChannelId;

    public String getCourseId() {
        return CourseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public String getCourseType() {
        return CourseType;
    }

    public String getOnlineUrl() {
        return OnlineUrl;
    }

    public String getChannelId() {
        return ChannelId;
    }
}
