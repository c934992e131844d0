package com.example.module.me.bean;

/**
 * 个人信息接口返回的用户数据
 */
public class UserInfoBean {

    private String Username;
    private String DepartmentName;
    private String Mobile;
    private String Email;
    private String UserPhoto;
    private String NeedCredit;
    private String TotalCredit;
    private String ScoreRank;

    public String getUsername() {
        return Username;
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

    public String getScoreRank() {
        return ScoreRank;
    }
}
