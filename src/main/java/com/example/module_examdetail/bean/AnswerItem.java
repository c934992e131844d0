/*
 * One answer option. The flag is both the visible prefix and the button tag joined into the
 * submitted answer; the title is display text.
 */
package com.example.module_examdetail.bean;

public class AnswerItem {

    private String themeItemFlag;
    private String themeItemTitle;

    public String getThemeItemFlag() {
        return themeItemFlag;
    }

    public void setThemeItemFlag(String themeItemFlag) {
        this.themeItemFlag = themeItemFlag;
    }

    public String getThemeItemTitle() {
        return themeItemTitle;
    }

    public void setThemeItemTitle(String themeItemTitle) {
        this.themeItemTitle = themeItemTitle;
    }
}
