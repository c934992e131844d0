/*
 * Read-only exam result with a score string and a pass flag; with no constructor or setters in the
 * class, unset fields read as null and false.
 */
package com.example.module_examdetail.bean.examresult;

public class ExamResultBean {

    private String Score;
    private boolean PassFlag;

    public String getScore() {
        return Score;
    }

    public boolean isPassFlag() {
        return PassFlag;
    }
}
