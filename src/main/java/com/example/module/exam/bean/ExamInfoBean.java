/*
 * Holds an exam's id and name, read through getters.
 */
package com.example.module.exam.bean;

public class ExamInfoBean {

    private String ExamId;
    private String ExamName;

    public String getExamId() {
        return ExamId;
    }

    public String getExamName() {
        return ExamName;
    }
}
