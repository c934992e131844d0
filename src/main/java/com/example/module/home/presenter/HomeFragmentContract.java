/*
 * Defines the contract between the home screen's presenter and its view. The presenter exposes one
 * request per data set, and the view receives each result through a matching set of callbacks.
 * Each data set has three view methods: a success method with the data, a Fail method with a type
 * code and message, and an Error method with only a message.
 */
package com.example.module.home.presenter;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.SelectCategoryByTypeBean;
import com.example.module.home.data.bean.LinkListBean;
import com.example.module.home.data.bean.LiveInfo;

import java.util.List;

public interface HomeFragmentContract {

    interface Presenter extends BasePresenter{

        //获取滚动信息列表
        void getRollListRequest();

        //获取推荐课程列表
        void getRecommendCourseListRequest();

        //获取其他课程
        void getOtherCourseListRequest(String CategoryCode);
        //获取栏目
        void getPagelectCategoryByType(String CategoryCode);

        //请求直播列表
        void requestWebInarList();
    }

    /**
     * The view is given its presenter through BaseView; HomeFragmentPresenter does this in its
     * constructor.
     */
    interface View extends BaseView<HomeFragmentContract.Presenter>{

        boolean isActive();

        //显示滚动信息列表
        void showRollList(LinkListBean rollList);

        //错误信息显示
        void showRollListFail(int errType,String message);

        void showRollListError(String message);


        //显示推荐课程列表
        void showRecommendCourseList(List<CourseInfoBean> courseInfoBeanList);

        //错误信息显示
        void showRecommendCourseListFail(int errType,String message);

        void showRecommendCourseListError(String message);

        //显示其他课程列表
        void showOtherCourseList(List<CourseInfoBean> courseInfoBeanList);

        //错误信息显示
        void showOtherCourseListFail(int errType,String message);

        void showOtherCourseListError(String message);


        //显示栏目
        void showPagelectCategoryByType(List<SelectCategoryByTypeBean> courseInfoBeanList);

        //错误信息显示
        void showPagelectCategoryByTypeFail(int errType,String message);

        void showPagelectCategoryByTypeError(String message);


        /**
         * Live-list results follow the same three-way split under onGet names.
         */
        void onGetWebInarListSuccess(List<LiveInfo> liveInfos);

        void onGetWebInarListFailure(int type, String message);

        void onGetWebInarListError(String message);
    }
}
