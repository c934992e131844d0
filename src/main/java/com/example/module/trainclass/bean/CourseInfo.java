/*
 * Course data from CourseInfoBean, extended with four string fields: exam id, browse score,
 * credit-summary flag and status. These have getters only; nothing in this class sets them.
 */
package com.example.module.trainclass.bean;

import com.example.module.common.bean.CourseInfoBean;

/**
 * 培训班课程：课程信息加上考试和本人的学习进度
 */
public class CourseInfo extends CourseInfoBean {
    private String ExamId;
    private String BrowseScore;
    private String SumCreditFlag;
    private String Status;

    public String getExamId() {
        return ExamId;
    }

    public String getBrowseScore() {
        return BrowseScore;
    }

    public String getSumCreditFlag() {
        return SumCreditFlag;
    }

    public String getStatus() {
        return Status;
    }
}
