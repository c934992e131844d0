package com.example.module.common.bean;

/**
 * 一个部门（GetGroupList 的 Data.GroupInfoList 项）
 */
public class GroupInfo {

    private int GroupId;
    private int ParentId;
    private String Name;
}
