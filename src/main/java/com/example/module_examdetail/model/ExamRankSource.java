/*
 * Contract for loading one page of an exam's ranking and reporting the result through a callback.
 */
package com.example.module_examdetail.model;

import com.example.module_examdetail.bean.ExamRankListBean;

import java.util.List;

public interface ExamRankSource {

    interface ExamRankCallback {
        /**
         * Success carries the page's entries together with the current user's own rank; failure
         * carries a code and message, and error carries only text.
         */
        void onGetExamRankSuccess(List<ExamRankListBean> list, int myRank);

        void onGetExamRankFailure(int code, String msg);

        void onGetExamRankError(String error);
    }

    void requestExamRank(String examID, int page, ExamRankCallback examRankCallback);
}
