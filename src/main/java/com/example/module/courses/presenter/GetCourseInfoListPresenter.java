/*
 * Implements the course-list presenter by delegating to a GetCourseInfoListDataSource created in
 * the constructor. getCourseInfoList forwards all six filter and paging arguments to the source
 * unchanged and relays its callback: a loaded list goes to getCourseInfoDataSuccess and an error
 * message goes to getCourseInfoDataError. start is empty, so no data loads until getCourseInfoList
 * is called.
 */
package com.example.module.courses.presenter;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.courses.contract.GetCourseInfoListContract;
import com.example.module.courses.data.GetCourseInfoListSource;
import com.example.module.courses.data.source.GetCourseInfoListDataSource;

import java.util.List;

public class GetCourseInfoListPresenter implements GetCourseInfoListContract.Presenter {
    private GetCourseInfoListContract.View mView;
    private GetCourseInfoListSource source;

    public GetCourseInfoListPresenter(GetCourseInfoListContract.View view) {
        mView = view;
        source = new GetCourseInfoListDataSource();
    }

    @Override
    public void start() {

    }

    @Override
    public void getCourseInfoList(String keyword, String teacherName, int page, int rows, String channelId, String courseType) {
        source.getCourseGroupinfoList(keyword, teacherName, page, rows, channelId, courseType, new GetCourseInfoListSource.GetCourseInfoListCallBack() {
            @Override
            public void getDataSuccess(List<CourseInfoBean> list) {
                mView.getCourseInfoDataSuccess(list);
            }

            @Override
            public void getDataError(String msg) {
                mView.getCourseInfoDataError(msg);
            }
        });
    }
}
