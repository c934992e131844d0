package com.example.module.me.bean;

import com.example.module.common.bean.UserInfo;

/**
 * 个人信息接口返回的用户数据，字段同登录返回的 UserInfo
 */
public class UserInfoBean extends UserInfo {
}
