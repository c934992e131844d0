/*
 * Pairs a group title with its courses, both set once by the constructor. getList returns the
 * stored list itself, so callers see and change that same list.
 */
package com.example.module.home.data.bean;

import com.example.module.common.bean.CourseInfoBean;

import java.util.List;

/**
 * A titled group of the play history ("今天", "更早").
 */
public class HistotyCourseBean {

    private String title;
    private List<CourseInfoBean> list;

    public HistotyCourseBean(String title, List<CourseInfoBean> list) {
        this.title = title;
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public List<CourseInfoBean> getList() {
        return list;
    }
}
