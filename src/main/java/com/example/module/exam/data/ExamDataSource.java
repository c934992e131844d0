/*
 * Loads a page of exams filtered by type, exam type and keyword; the callback gets the list, a
 * failure type and message, or no-data.
 */
package com.example.module.exam.data;

import com.example.module.exam.bean.ExamInfoBean;

import java.util.List;

public interface ExamDataSource {

    interface LoadExamCallback {
        void onExamLoaded(List<ExamInfoBean> list);

        void onExamLoadedFail(String type, String message);

        void onDataNotAvailable();
    }

    void getExamList(int page, int rows, String type, String examType, String keyWord, LoadExamCallback callback);
}
