package com.example.module.common.bean;

/**
 * 课程播放类型（GetCoursePlayType 的 Data 项）
 */
public class CoursePlayType {
}
