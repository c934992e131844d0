/*
 * Pairs the training-class detail presenter with its view. The presenter loads a page of sign-in
 * days and submits a sign-in together with coordinates and a position string. The view receives
 * class details, sign data, sign and enrollment results, or an error code and message.
 */
package com.example.module.trainclass.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.trainclass.bean.PxbInfo;
import com.example.module.trainclass.bean.SignData;

import java.util.List;

public interface PxbDetailContract {

    interface Presenter extends BasePresenter {
        void getSignListInfo(int PxbId, boolean TodayFlag, int page, int rows);

        void onSign(int TrainingId, String SignType, double Longitude, double Latitude, String Position);
    }

    interface View extends BaseView<Presenter> {
        void loadDetailsInfoSuccess(PxbInfo pxbInfo);

        void loadSignInfoSuccess(List<SignData> signDataList);

        void onSignSuccess();

        void onStudentUpSuccess();

        void onStudentDownSuccess();

        /**
         * A single error path with a type code and message; PxbDetailPresenter sends both of its
         * request failures here.
         */
        void onError(int code, String msg);
    }
}
