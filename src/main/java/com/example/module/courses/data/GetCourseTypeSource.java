/*
 * Loads the course play types and reports the CoursePlayType list or an error message to a
 * callback.
 */
package com.example.module.courses.data;

import com.example.module.common.bean.CoursePlayType;

import java.util.List;

public interface GetCourseTypeSource {
    interface GetCourseTypeCallBack {
        void getDataSuccess(List<CoursePlayType> list);
        void getDataError(String msg);
    }

    void getCourseType(GetCourseTypeCallBack callBack);
}
