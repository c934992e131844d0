/*
 * One filter choice: an icon resource id, display text and a value string. Only the selected flag
 * can change after construction, and ScreenAdapter reads it to choose the row's text color and
 * selected state.
 */
package com.example.module.trainclass.bean;

/**
 * 筛选项：图标、文字、对应的 JoinStatus 值
 */
public class FilterEntity {
    private int icon;
    private String text;
    private String value;
    private boolean selected;

    public FilterEntity(int icon, String text, String value, boolean selected) {
        this.icon = icon;
        this.text = text;
        this.value = value;
        this.selected = selected;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
