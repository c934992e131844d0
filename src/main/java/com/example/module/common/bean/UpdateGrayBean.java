/*
 * Carries one String flag, isGray, through a plain getter and setter.
 */
package com.example.module.common.bean;

public class UpdateGrayBean{
    private String isGray;

    public String getIsGray() {
        return isGray;
    }

    public void setIsGray(String isGray) {
        this.isGray = isGray;
    }
}
