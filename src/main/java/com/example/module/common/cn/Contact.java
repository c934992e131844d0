package com.example.module.common.cn;

/**
 * 通知联系人（AppMeet/UserList 的 Data.rows 项）
 */
public class Contact {

    private String UserId;
    private String Username;
}
