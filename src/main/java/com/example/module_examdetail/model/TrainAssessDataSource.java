/*
 * Contract for loading a training exam's questions and submitting the saved answers, each call
 * reporting through its own callback type.
 */
package com.example.module_examdetail.model;

import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;

import java.util.List;

import org.json.JSONException;

public interface TrainAssessDataSource {

    /**
     * Exactly one of the three methods is meant to be called per request: success with the
     * question list, failure with code and message, or error with text.
     */
    interface ExamCallback {
        void onGetExamSuccess(List<AnSwerInfo> examInfo);

        void onGetExamFailure(int code, String msg);

        void onGetExamError(String error);
    }

    void requestExam(String trainID, String examID, ExamCallback exampCallback);

    interface SubmitExamCallback {
        void onSubmitExamSuccess();

        void onSubmitFailure(int code, String msg);

        void onSubmitError(String error);
    }

    /**
     * Declared to throw JSONException, so an implementation may build JSON while submitting and
     * every caller must catch or rethrow it.
     */
    void submitExam(List<SaveQuestionInfo> saveQuestionInfoList, String ExamID, String TrainingId, SubmitExamCallback exampCallback) throws JSONException;
}
