/*
 * Holds the two exam type values and the endpoint URLs that the exam data sources post to; every
 * URL here ends in "?".
 */
package com.example.module.exam;

/**
 * Interface fields are implicitly public static final, so these are compile-time constants shared
 * by every class that reads them.
 */
public interface Constants {
    /**正式考试*/
    String EXAM_TYPE_FORMAL ="formal";
    /**练习题*/
    String EXAM_TYPE_PRACTICE ="practice";
    /**获取考试类型*/
    String GET_EXAM_TYPE ="https://learning.example/api/mobile/GetExamType?";
    /**获取考试列表*/
    String GET_EXAM_LIST ="https://learning.example/api/mobile/GetExamList?";
    /**获取我的考试列表*/
    String GET_MY_EXAM_LIST ="https://learning.example/api/mobile/GetMyExamList?";
    /**获取练习卷列表*/
    String GET_EXAM_PRACTICE_LIST ="https://learning.example/api/mobile/GetExamPracticeList?";
    /**培训考试、知识测验*/
    String GET_CLASS_EXAM_LIST ="https://learning.example/api/mobile/GetClassExamList?";
    /**培训评估试卷*/
    String GET_CLASS_ASSESS_LIST ="https://learning.example/api/mobile/GetClassAssessList?";

}
