/*
 * Loads one page of course groups, given a page number and row count, and reports the list or an
 * error message to a callback.
 */
package com.example.module.courses.data;

import com.example.module.courses.data.bean.CourseGroupInfo;

import java.util.List;

public interface GetCourseGroupInfoListSource {
    interface GetCourseGroupInfoListCallBack {
        void getDataSuccess(List<CourseGroupInfo> list);
        void getDataError(String msg);
    }

    void getCourseGroupinfoList(int page, int rows, GetCourseGroupInfoListCallBack callBack);
}
