/*
 * Describes one exam section: id, title, type and score are fixed by the constructor, and the list
 * of items is attached afterwards with the setter.
 */
package com.example.module_examdetail.bean;

import java.util.List;

public class ThemeInfo {

    private int themeId;
    private String themeTitle;
    private String themeType;
    private double themeScore;
    /**
     * Stays null until setItemInfoList is called, so callers reading it straight after
     * construction must handle null.
     */
    private List<ItemInfo> itemInfoList;

    public ThemeInfo(int themeId, String themeTitle, String themeType, double themeScore) {
        this.themeId = themeId;
        this.themeTitle = themeTitle;
        this.themeType = themeType;
        this.themeScore = themeScore;
    }

    public int getThemeId() {
        return themeId;
    }

    public String getThemeTitle() {
        return themeTitle;
    }

    public String getThemeType() {
        return themeType;
    }

    public List<ItemInfo> getItemInfoList() {
        return itemInfoList;
    }

    public void setItemInfoList(List<ItemInfo> itemInfoList) {
        this.itemInfoList = itemInfoList;
    }
}
