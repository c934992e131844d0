/*
 * Declares the home screen's data requests. Each method takes its own callback interface with
 * three outcomes: success with the parsed data, failure with the server's type code and message,
 * and error with a single string. The implementation decides when, and with which outcome, the
 * caller's callback is invoked.
 */
package com.example.module.home.data.source;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.SelectCategoryByTypeBean;
import com.example.module.home.data.bean.LinkListBean;
import com.example.module.home.data.bean.LiveInfo;

import java.util.List;

public interface HomeDataSource {


    void requestRollList(RollCallback callback);

    void requestRecommendCourse(RecommendCourseCallback callback);

    /**
     * channelCode limits the course list to one channel; the remote implementation asks for the
     * first four rows.
     */
    void requestOtherCourse(String channelCode,OtherCourseCallback callback);
    /**
     * type selects which category list to fetch and is sent unchanged as the request's type
     * parameter.
     */
    void PagelectCategoryByType(String type,PagelectCategoryByTypeCallback callback);

    void requestWebInarList(WebInarListCallback callback);


    /**
     * In the remote implementation, the banner request also raises failure when the HTTP call
     * itself fails, using the Type and Message read from the response body; a body without them
     * raises error.
     */
    interface RollCallback {
        void onGetRollSuccess(LinkListBean linkList);

        void onGetRollFailure(int type,String e);

        void onGetRollError(String e);
    }
    interface WebInarListCallback{
        void onGetWebInarListSuccess(List<LiveInfo> webClassroomInfoList);

        void onGetWebInarListFailure(int type,String e);

        void onGetWebInarListError(String e);
    }
    interface RecommendCourseCallback {
        void onGetRecommendCourseSuccess(List<CourseInfoBean> courseInfoList);

        void onGetRecommendCourseFailure(int type,String e);

        void onGetRecommendCourseError( String e);
    }
    interface OtherCourseCallback{
        void onGetOtherCourseSuccess(List<CourseInfoBean> courseInfoList);

        void onGetOtherCourseFailure(int type,String e);

        void onGetOtherCourseError(String e);
    }
    interface PagelectCategoryByTypeCallback{
        void onGetPagelectCategoryByTypeSuccess(List<SelectCategoryByTypeBean> List);

        void onGetPagelectCategoryByTypeFailure(int type,String e);

        void onGetPagelectCategoryByTypeError(String e);
    }

}
