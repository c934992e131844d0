/*
 * One exam ranking row: rank number, user name and score text, with getters only.
 */
package com.example.module_examdetail.bean;

public class ExamRankListBean {

    private int Rank;
    private String UserName;
    private String Score;

    public int getRank() {
        return Rank;
    }

    public String getUserName() {
        return UserName;
    }

    public String getScore() {
        return Score;
    }
}
