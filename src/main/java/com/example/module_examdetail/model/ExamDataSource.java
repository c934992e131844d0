/*
 * Contract for fetching an exam's questions and submitting its answers. Each call reports
 * asynchronously through a nested callback that keeps a server-reported failure (code and message)
 * apart from a transport error (text only).
 */
package com.example.module_examdetail.model;

import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module_examdetail.bean.examresult.ExamResultBean;

import java.util.List;

import org.json.JSONException;

public interface ExamDataSource {

    interface ExamCallback {
        void onGetExamSuccess( List<AnSwerInfo> examInfo,String ticket,String timeLimit);

        void onGetExamFailure(int code, String msg);

        void onGetExamError(String error);
    }

    void requestExam(String examID,ExamCallback exampCallback );

    interface SubmitExamCallback{
        void onSubmitExamSuccess( ExamResultBean resultInfo);

        void onSubmitFailure(int code, String msg);

        void onSubmitError(String error);
    }

    /**
     * Declared to throw JSONException because an implementation builds its JSON request body
     * before sending.
     */
    void submitExam(List<SaveQuestionInfo> saveQuestionInfoList, String ExamID,String Ticket, SubmitExamCallback exampCallback )throws JSONException ;


}
