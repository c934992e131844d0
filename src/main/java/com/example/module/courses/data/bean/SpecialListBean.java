/*
 * Holds a special topic's name and an integer image value, both fixed by the constructor and read
 * through getters.
 */
package com.example.module.courses.data.bean;

/**
 * 专题
 */
public class SpecialListBean {
    private String Name;
    private int Img;

    public SpecialListBean(String name, int img) {
        Name = name;
        Img = img;
    }

    public String getName() {
        return Name;
    }

    public int getImg() {
        return Img;
    }
}
