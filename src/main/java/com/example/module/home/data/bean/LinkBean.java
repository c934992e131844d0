package com.example.module.home.data.bean;

/**
 * One banner link of GetLink.
 */
public class LinkBean {

    private String Icon;
    private String Name;

    public String getIcon() {
        return Icon;
    }

    public String getName() {
        return Name;
    }
}
