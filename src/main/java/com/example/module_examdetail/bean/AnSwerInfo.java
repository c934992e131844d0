/*
 * One exam question as loaded for ExamDetailActivity. The id and name are sent back with the
 * answer. A type string containing 多选 makes the question multiple-choice. The options are rendered
 * as buttons.
 */
package com.example.module_examdetail.bean;

import java.util.List;

public class AnSwerInfo {

    private String questionId;
    private String questionName;
    /**
     * Must be non-null when displayed, since the activity calls contains on it.
     */
    private String questionType;
    private List<AnswerItem> answerItemList;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public List<AnswerItem> getAnswerItemList() {
        return answerItemList;
    }

    public void setAnswerItemList(List<AnswerItem> answerItemList) {
        this.answerItemList = answerItemList;
    }
}
