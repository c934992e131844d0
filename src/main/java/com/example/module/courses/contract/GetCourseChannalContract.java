package com.example.module.courses.contract;

import com.example.module.courses.data.bean.CourseChannelBean;

import java.util.List;

/**
 * View of the channel tree. It does not extend BaseView: StudyFragment is also a
 * GetCourseInfoListContract.View, and a class can implement BaseView with one argument only.
 */
public interface GetCourseChannalContract {
    interface View {
        void getChannalDataSuccess(List<CourseChannelBean> list);
        void getChannalDataError(String errorMessage);
    }
}
