/*
 * Loads the course channel list and reports either the CourseChannelBean list or an error message
 * to a callback.
 */
package com.example.module.courses.data;

import com.example.module.courses.data.bean.CourseChannelBean;

import java.util.List;

public interface GetCourseChannalSource {
    interface GetCourseChannalCallBack {
        void getDataSuccess(List<CourseChannelBean> list);
        void getDataError(String msg);
    }

    void getCourseGroupinfoList(GetCourseChannalCallBack callBack);
}
