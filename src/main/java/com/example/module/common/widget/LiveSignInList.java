/*
 * Holds one sign-in record as a serializable bean, so the whole object can go through Java
 * serialization. Its fields are two int ids, string-valued type, code, time and count fields, an
 * int duration and a local boolean flag. Each field has a plain getter and setter that store or
 * return the value with no checks or conversion.
 */
package com.example.module.common.widget;

import java.io.Serializable;

public class LiveSignInList implements Serializable{
    private int Id;
    private int LiveId;
    private String SignType;
    private String SignInCode;
    private String CreateTime;
    /**
     * The count is kept as a String, so any arithmetic on it needs a parse by the caller.
     */
    private String SignNum;
    private String Begin;
    private String End;
    /**
     * Duration is an int. The unit is not fixed here.
     */
    private int Duration;
    /**
     * This is the only field with an initializer, so a new or unset record reads as not signed.
     */
    private boolean isSign = false;

    /**
     * The boolean accessor uses the is/set naming (isSign/setSign) rather than get/set.
     */
    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getLiveId() {
        return LiveId;
    }

    public void setLiveId(int LiveId) {
        this.LiveId = LiveId;
    }

    public String getSignType() {
        return SignType;
    }

    public void setSignType(String SignType) {
        this.SignType = SignType;
    }

    public String getSignInCode() {
        return SignInCode;
    }

    public void setSignInCode(String SignInCode) {
        this.SignInCode = SignInCode;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getSignNum() {
        return SignNum;
    }

    public void setSignNum(String SignNum) {
        this.SignNum = SignNum;
    }

    public String getBegin() {
        return Begin;
    }

    public void setBegin(String Begin) {
        this.Begin = Begin;
    }

    public String getEnd() {
        return End;
    }

    public void setEnd(String End) {
        this.End = End;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int Duration) {
        this.Duration = Duration;
    }
}
