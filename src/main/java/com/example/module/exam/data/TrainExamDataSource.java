/*
 * Loads the exams for one id; the callback gets the list, a failure type and message, or a bare
 * error.
 */
package com.example.module.exam.data;

import com.example.module.exam.bean.ExamInfoBean;

import java.util.List;

public interface TrainExamDataSource {

    interface LoadExamCallback {
        void onExamLoaded(List<ExamInfoBean> list);

        void onExamLoadedFail(String type, String message);

        void onExamLoadedError();
    }

    void getExamList(String id, LoadExamCallback callback);
}
