/*
 * Event carrying the sender's tag and whether the filter panel is now shown.
 */
package com.example.module.trainclass.event;

/**
 * 筛选面板展开/收起，type 为发出的页面
 */
public class Screenevent {
    private String type;
    private boolean show;

    public Screenevent(String type, boolean show) {
        this.type = type;
        this.show = show;
    }

    public String getType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }
}
