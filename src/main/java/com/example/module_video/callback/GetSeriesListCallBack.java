/*
 * Delivers a series' courses and the id of the last one studied, which is an int and is matched
 * against the string ids by text.
 */
package com.example.module_video.callback;

import com.example.module_video.bean.CourseInfo;

import java.util.List;

public interface GetSeriesListCallBack {
    void onSeriesList(List<CourseInfo> list, int lastCourseId);
}
