/*
 * Defines the two sides of the training-class course list: the view asks its Presenter for one
 * page of courses, and the presenter answers through loadCourseListSuccess with the parsed courses
 * or through onError with a type code and message.
 */
package com.example.module.trainclass.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.trainclass.bean.CourseInfo;

import java.util.List;

public interface PxbCourseListContract {

    interface Presenter extends BasePresenter {
        /**
         * @param TrainingId   培训班Id
         * @param Page         页码
         * @param Rows         条数
         * @param RequiredFlag 是否为必修课程(true：是；false：否)
         */
        void getPxbCourseList(int TrainingId, int Page, int Rows, String RequiredFlag);
    }

    interface View extends BaseView<Presenter> {
        void loadCourseListSuccess(List<CourseInfo> courseInfoList);

        void onError(int type, String message);
    }
}
