/*
 * Declares the data source behind the special-topic lists. Each request takes a page, a parent
 * code and its own callback, and answers through that callback's list, error or failure method.
 */
package com.example.module.courses.contract;

import com.example.module.courses.data.bean.SpecialListBean;

import java.util.List;

public interface GetCourseSpecialSource {
    /**
     * The callback method names match the contract's View, so a presenter can relay each result
     * one-to-one.
     */
    interface SpecialListCallBack{
        void showSpecialList(List<SpecialListBean> lists);
        void showSpecialListError(String msg);
        void showSpecialListFail(int statusCode, String msg);
    }
    interface CitySpecialListCallBack{
        void showCitySpecialList(List<SpecialListBean> lists);
        void showCitySpecialListError(String msg);
        void showCitySpecialListFail(int statusCode, String msg);
    }

    /**
     * The page is passed as a string, and the implementation below puts it into the request
     * unchanged.
     */
    void requestSpecialList(String page,String ParentCode,GetCourseSpecialSource.SpecialListCallBack callback);
    void requestCitySpecialList(String page,String ParentCode,GetCourseSpecialSource.CitySpecialListCallBack callback);
}
