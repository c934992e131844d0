/*
 * Loads one page of course info filtered by keyword, teacher name, channel and course type, and
 * reports the list or an error message to a callback.
 */
package com.example.module.courses.data;

import com.example.module.common.bean.CourseInfoBean;

import java.util.List;

public interface GetCourseInfoListSource {
    interface GetCourseInfoListCallBack {
        void getDataSuccess(List<CourseInfoBean> list);
        void getDataError(String msg);
    }

    void getCourseGroupinfoList(String keyword, String TeacherName, int page, int rows, String ChannelId, String courseType, GetCourseInfoListCallBack callBack);
}
