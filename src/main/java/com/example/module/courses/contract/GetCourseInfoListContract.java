/*
 * Pairs a course-list view, which receives either the loaded CourseInfoBean list or an error
 * message, with a presenter that requests one page filtered by keyword, teacher, channel and
 * course type.
 */
package com.example.module.courses.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.CourseInfoBean;

import java.util.List;

public interface GetCourseInfoListContract {
    interface View extends BaseView<Presenter> {
        void getCourseInfoDataSuccess(List<CourseInfoBean> list);
        void getCourseInfoDataError(String errorMessage);
    }

    interface Presenter extends BasePresenter {
        void getCourseInfoList(String keyword, String teacherName, int page, int rows, String channelId, String courseType);
    }
}
