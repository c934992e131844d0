/*
 * One sign-in session of a day: begin time, end time, signed flag and sign type, all held as
 * strings.
 */
package com.example.module.trainclass.bean;

/**
 * 一个签到时段：起止时间、是否已签、签到方式
 */
public class SignInfo {
    private String BeginTime;
    private String EndTime;
    /**
     * Display compares this against the exact text "true"; any other value, including null, counts
     * as not signed.
     */
    private String SignFlag;
    private String SignType;

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getSignFlag() {
        return SignFlag;
    }

    public void setSignFlag(String signFlag) {
        SignFlag = signFlag;
    }

    public void setSignTyp(String signType) {
        SignType = signType;
    }
}
