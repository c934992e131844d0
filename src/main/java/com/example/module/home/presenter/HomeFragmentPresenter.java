/*
 * Implements the home-screen presenter by relaying each view request to a HomeDataSource and
 * passing the outcome straight back to the view. Each request method gives the data source an
 * anonymous callback. Its success, failure and error methods call the matching view method with
 * the same arguments, unchanged. The presenter holds no data of its own, and results reach the
 * view only when the data source invokes these callbacks.
 */
package com.example.module.home.presenter;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.SelectCategoryByTypeBean;
import com.example.module.home.data.bean.LinkListBean;
import com.example.module.home.data.bean.LiveInfo;
import com.example.module.home.data.source.HomeDataSource;
import com.example.module.home.data.source.RemoteHomeDataSource;

import java.util.List;

public class HomeFragmentPresenter implements HomeFragmentContract.Presenter {

    /**
     * Always a RemoteHomeDataSource, created in the constructor.
     */
    private HomeDataSource mHomeDataSource;

    private HomeFragmentContract.View mView;

    /**
     * The data source is created before setPresenter is called, so any request the view makes from
     * inside setPresenter finds it ready.
     */
    public HomeFragmentPresenter(HomeFragmentContract.View view){
        this.mView = view;
        mHomeDataSource = new RemoteHomeDataSource();
        mView.setPresenter(this);
    }


    /**
     * Does nothing; data is fetched only when one of the request methods below is called.
     */
    @Override
    public void start() {

    }


    @Override
    public void getRollListRequest() {

        // Fail carries the source's type code alongside the message, and Error carries only a
        // message. Both are forwarded as they are.
        mHomeDataSource.requestRollList(new HomeDataSource.RollCallback() {
            @Override
            public void onGetRollSuccess(LinkListBean linkListBean) {

                mView.showRollList(linkListBean);
            }

            @Override
            public void onGetRollFailure(int type, String message) {

                mView.showRollListFail(type,message);
            }

            @Override
            public void onGetRollError(String message) {

                mView.showRollListError(message);
            }
        });
    }

    @Override
    public void getRecommendCourseListRequest() {

        // Recommended courses need no argument, and the list is shown exactly as the source
        // returns it.
        mHomeDataSource.requestRecommendCourse(new HomeDataSource.RecommendCourseCallback() {
            @Override
            public void onGetRecommendCourseSuccess(List<CourseInfoBean> courseInfoBeanList) {

                mView.showRecommendCourseList(courseInfoBeanList);
            }

            @Override
            public void onGetRecommendCourseFailure(int type, String message) {

                mView.showRecommendCourseListFail(type, message);
            }

            @Override
            public void onGetRecommendCourseError(String message) {

                mView.showRecommendCourseListError(message);
            }
        });
    }

    @Override
    public void getOtherCourseListRequest(String CategoryCode)
    {
        // CategoryCode is passed through unchanged; the presenter does not check it.
        mHomeDataSource.requestOtherCourse(CategoryCode, new HomeDataSource.OtherCourseCallback() {
            @Override
            public void onGetOtherCourseSuccess(List<CourseInfoBean> courseInfoBeanList) {

                mView.showOtherCourseList(courseInfoBeanList);
            }

            @Override
            public void onGetOtherCourseFailure(int type, String message) {

                mView.showOtherCourseListFail(type,message);
            }

            @Override
            public void onGetOtherCourseError(String message) {

                mView.showOtherCourseListError(message);
            }
        });
    }

    @Override
    public void getPagelectCategoryByType(String CategoryCode) {
        // Same relay pattern, with the result list from the data source's PagelectCategoryByType
        // handed to the view.
        mHomeDataSource.PagelectCategoryByType(CategoryCode, new HomeDataSource.PagelectCategoryByTypeCallback() {
            @Override
            public void onGetPagelectCategoryByTypeSuccess(List<SelectCategoryByTypeBean> selectCategoryByTypeBeans) {
                mView.showPagelectCategoryByType(selectCategoryByTypeBeans);
            }

            @Override
            public void onGetPagelectCategoryByTypeFailure(int type, String message) {
                mView.showPagelectCategoryByTypeFail(type,message);
            }

            @Override
            public void onGetPagelectCategoryByTypeError(String message) {
                mView.showPagelectCategoryByTypeError(message);
            }
        });
    }

    @Override
    public void requestWebInarList() {

        // Live-list outcomes go to the view's onGetWebInarList methods, which match the callback
        // names one for one.
        mHomeDataSource.requestWebInarList(new HomeDataSource.WebInarListCallback() {
            @Override
            public void onGetWebInarListSuccess(List<LiveInfo> liveInfos) {
                mView.onGetWebInarListSuccess(liveInfos);
            }

            @Override
            public void onGetWebInarListFailure(int type, String message) {
                mView.onGetWebInarListFailure(type,message);
            }

            @Override
            public void onGetWebInarListError(String message) {
                mView.onGetWebInarListError(message);
            }
        });
    }
}
