/*
 * User record from the login response. It is Serializable so it can travel in an Intent or Bundle.
 * All fields are strings exposed through getters, and sign is the only one that can be changed
 * later.
 */
package com.example.module.common.bean;

import java.io.Serializable;

/**
 * 登录接口返回的用户信息
 */
public class UserInfo implements Serializable {

    private String Username;
    private String UserAccount;
    private String UserId;
    private String GroupId;
    private String GroupName;
    private String DepartmentName;
    private String Mobile;
    private String Email;
    private String UserPhoto;
    /**
     * The credit and rank values are strings; parse them before comparing them or adding them up.
     */
    private String NeedCredit;
    private String TotalCredit;
    private String RequiredCredit;
    private String NeedRequiredCredit;
    private String ScoreRank;
    /**
     * The only field that starts with a lowercase letter, so a name-based mapping uses the key
     * "sign". It is also the only field with a setter.
     */
    private String sign;

    public String getUsername() {
        return Username;
    }

    public String getUserAccount() {
        return UserAccount;
    }

    public String getUserId() {
        return UserId;
    }

    public String getGroupId() {
        return GroupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getEmail() {
        return Email;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public String getNeedCredit() {
        return NeedCredit;
    }

    public String getTotalCredit() {
        return TotalCredit;
    }

    public String getRequiredCredit() {
        return RequiredCredit;
    }

    public String getNeedRequiredCredit() {
        return NeedRequiredCredit;
    }

    public String getScoreRank() {
        return ScoreRank;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
