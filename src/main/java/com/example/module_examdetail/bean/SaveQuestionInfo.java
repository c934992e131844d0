/*
 * Holds one question's id, content and select value, each set once in the constructor and read
 * only through getters; TrainAssessDataSource.submitExam takes a list of these.
 */
package com.example.module_examdetail.bean;

public class SaveQuestionInfo {

    private String questionId;
    private String questionContent;
    private String questionSelect;

    public SaveQuestionInfo(String questionId, String questionContent, String questionSelect) {
        this.questionId = questionId;
        this.questionContent = questionContent;
        this.questionSelect = questionSelect;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public String getQuestionSelect() {
        return questionSelect;
    }
}
