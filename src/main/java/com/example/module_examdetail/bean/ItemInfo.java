/*
 * A flag and title pair set once in the constructor; the same two fields as AnswerItem, but with
 * no setters.
 */
package com.example.module_examdetail.bean;

public class ItemInfo {

    private String themeItemFlag;
    private String themeItemTitle;

    public ItemInfo(String themeItemFlag, String themeItemTitle) {
        this.themeItemFlag = themeItemFlag;
        this.themeItemTitle = themeItemTitle;
    }

    public String getThemeItemFlag() {
        return themeItemFlag;
    }

    public String getThemeItemTitle() {
        return themeItemTitle;
    }
}
