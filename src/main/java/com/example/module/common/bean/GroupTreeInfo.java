package com.example.module.common.bean;

/**
 * 部门树的一项（GetGroupTreeList 的 Data 项），按 ParentId 挂到 GroupId 下
 */
public class GroupTreeInfo {

    private int GroupId;
    private int ParentId;
    private String Name;

    public int getGroupId() {
        return GroupId;
    }

    public int getParentId() {
        return ParentId;
    }

    public String getName() {
        return Name;
    }
}
