package com.example.module.courses.data.bean;

/**
 * 课程分组
 */
public class CourseGroupInfo {
}
