/*
 * Declares how a screen and its presenter talk about two parallel paged special-topic lists, a
 * general one and a city one. The presenter takes a page and a parent code. The view receives a
 * list, an error message or a status-coded failure.
 */
package com.example.module.courses.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.courses.data.bean.SpecialListBean;

import java.util.List;

public interface GetCouresSpecialContract {
    interface View extends BaseView<Presenter> {
        void showSpecialList(List<SpecialListBean> lists);
        void showSpecialListError(String msg);
        /**
         * Fail carries a numeric status code, unlike Error, which carries only a message.
         */
        void showSpecialListFail(int statusCode, String msg);

        void showCitySpecialList(List<SpecialListBean> lists);
        void showCitySpecialListError(String msg);
        void showCitySpecialListFail(int statusCode, String msg);
    }
    interface Presenter extends BasePresenter {
        void getSpecialListRequest(String page,String parentCode);
        void getCitySpecialListRequest(String page,String parentCode);
    }
}
