/*
 * Connects the channel view to its data source. The constructor stores the view and creates a
 * GetCourseChannalDataSource. getCourseChannal asks that source for the channel list and passes
 * the success list or the error message unchanged to the view's matching method. Nothing is
 * cached, so each call asks the source again.
 */
package com.example.module.courses.presenter;

import com.example.module.courses.contract.GetCourseChannalContract;
import com.example.module.courses.data.GetCourseChannalSource;
import com.example.module.courses.data.bean.CourseChannelBean;
import com.example.module.courses.data.source.GetCourseChannalDataSource;

import java.util.List;

public class GetCourseChannalPresenter {
    private GetCourseChannalContract.View mView;
    private GetCourseChannalSource source;

    public GetCourseChannalPresenter(GetCourseChannalContract.View view) {
        mView = view;
        source = new GetCourseChannalDataSource();
    }

    public void getCourseChannal() {
        source.getCourseGroupinfoList(new GetCourseChannalSource.GetCourseChannalCallBack() {
            @Override
            public void getDataSuccess(List<CourseChannelBean> list) {
                mView.getChannalDataSuccess(list);
            }

            @Override
            public void getDataError(String msg) {
                mView.getChannalDataError(msg);
            }
        });
    }
}
