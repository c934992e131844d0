/*
 * Holds one course channel: its id, the id of its parent channel and its display name, each read
 * only through a getter.
 */
package com.example.module.courses.data.bean;

/**
 * 课程频道，ParentId 为 0 的是一级频道
 */
public class CourseChannelBean {
    private int ChannelId;
    private int ParentId;
    private String ChannelName;

    public int getChannelId() {
        return ChannelId;
    }

    public int getParentId() {
        return ParentId;
    }

    public String getChannelName() {
        return ChannelName;
    }
}
