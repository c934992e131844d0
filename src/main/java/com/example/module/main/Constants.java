/*
 * Gathers shared string constants for the main module: a status key and its no-login value,
 * course-type identifiers, server endpoint URLs, and the local path where a downloaded update APK
 * is saved. Other classes read these by name. Apart from the APK path, none of them does any work.
 */
package com.example.module.main;

import android.os.Environment;

/**
 * Interface fields are implicitly public static final. APK_SAVE_PATH is still computed at runtime,
 * from Environment's external storage root, when the interface is first initialized.
 */
public interface Constants {

    /**
     * 状态
     */
    String MAIN_STATUS = "mainStatus";

    /**
     * 登陆状态
     */
    String MAIN_STATUS_NO_LOGIN = "noLogin";


    /**
     * 课程类型
     */
    String COURSETYPE_MP4 = "Mp4";
    /**
     * Course types are compared as exact, case-sensitive strings, so "Mp3" and "mp3" are different
     * values.
     */
    String COURSETYPE_MP3 = "Mp3";
    String COURSETYPE_VR = "VR";
    String COURSETYPE_H5 = "H5";
    String COURSETYPE_OFFICE = "Office";
    String COURSETYPE_RICH_COURSE = "H5RichCourse";
    String COURSETYPE_NATIVE_RICH_COURSE = "NativeRichCourse";
    String COURSETYPE_JYAICC = "JYAicc";
    String COURSETYPE_JYSCORM = "JYScorm";


    /**
     * 获取用户信息
     */
    String GET_USER_INFO = "https://learning.example/api/mobile/GetUserInfo";

    /**
     * Login
     */
    String LOGIN = "https://learning.example/api/mobile/ValidateUser?";

    /**
     * Like LOGIN, this URL ends in "?", so a query string can follow it directly.
     */
    String CHECK_PARTY_DATE = "https://learning.example/api/AppEnum/CheckPartyDate?";

    String CHECK_FIGURE_DATE = "https://learning.example/api/AppEnum/CheckFigureDate?";

    /**
     * 注册接口
     */
    String GetRegister = "https://learning.example/api/mobile/Register?";

    /**
     * 发送短信
     */
    String SEND_MSG = "https://learning.example/api/mobile/SendMsg";

    /**
     * Also ends in "?", ready for an appended query string.
     */
    String GetGradeList ="https://learning.example/api/mobile/GetGradeList?";

    /**
     * 更新安装包保存路径
     */
    String APK_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jyzx/update.apk";

    /**
     * 扫码登录
     */
    String LOGIN_QR_CODE ="https://learning.example/api/appauth/LoginQRCode";

    /**
     * 获取公告
     */
    String Get_NoticeInfoContent="https://learning.example/api/GetNoticeInfoContent?id=";

}
