/*
 * Forwards course special-list requests from a view to a data source and hands each result back to
 * that view. The constructor stores the view and creates a GetCourseSpecialDataSource, so each
 * presenter is bound to one view and one source for its lifetime. Both request methods pass page
 * and parent code through unchanged. They map the three callback outcomes (data, failure with a
 * type code and message, error with a message) one-to-one onto view methods of the same name.
 */
package com.example.module.courses.presenter;

import com.example.module.courses.contract.GetCouresSpecialContract;
import com.example.module.courses.contract.GetCourseSpecialSource;
import com.example.module.courses.data.bean.SpecialListBean;
import com.example.module.courses.data.source.GetCourseSpecialDataSource;

import java.util.List;

public class GetCourseSpecialPresenter implements GetCouresSpecialContract.Presenter {
    private GetCouresSpecialContract.View mView;
    /**
     * Always a GetCourseSpecialDataSource, created in the constructor; there is no way to supply a
     * different source.
     */
    private GetCourseSpecialSource source;

    public GetCourseSpecialPresenter(GetCouresSpecialContract.View view) {
        mView=view;
        source=new GetCourseSpecialDataSource();
    }

    @Override
    public void start() {

    }

    @Override
    public void getSpecialListRequest(String page, String ParentCode) {
        // The callback runs whenever the source invokes it, so the view receives exactly one of
        // the three outcomes per call, as the source decides.
        source.requestSpecialList(page, ParentCode, new GetCourseSpecialSource.SpecialListCallBack() {
            @Override
            public void showSpecialList(List<SpecialListBean> data) {
                mView.showSpecialList(data);
            }

            @Override
            public void showSpecialListFail(int Type, String message) {
                mView.showSpecialListFail(Type,message);
            }

            @Override
            public void showSpecialListError(String message) {
                mView.showSpecialListError(message);
            }
        });
    }

    @Override
    public void getCitySpecialListRequest(String page, String ParentCode) {
        // The city variant works like getSpecialListRequest but uses the source's city request and
        // the view's city methods.
        source.requestCitySpecialList(page, ParentCode, new GetCourseSpecialSource.CitySpecialListCallBack() {
            @Override
            public void showCitySpecialList(List<SpecialListBean> data) {
                mView.showCitySpecialList(data);
            }

            @Override
            public void showCitySpecialListFail(int Type, String message) {
                mView.showCitySpecialListFail(Type, message);
            }

            @Override
            public void showCitySpecialListError(String message) {
                mView.showCitySpecialListError(message);
            }
        });
    }
}
