/*
 * Loads the exam types under a parent id; the callback gets the list, a failure type and message,
 * or a bare error.
 */
package com.example.module.exam.data;

import com.example.module.exam.bean.ExamTypeBean;

import java.util.List;

public interface ExamTypeDataSource {

    interface ExamTypeCallback {
        void onExamFailure(String type, String message);

        void onExamSuccess(List<ExamTypeBean> lists);

        void onExamError();
    }

    void getExamTypeList(String parentId, ExamTypeCallback callback);
}
