/*
 * Plain holder for one category entry: six private fields, each with a getter and setter, and no
 * validation or derived values.
 */
package com.example.module.common.bean;

/**
 * 纪委 咨询 分类Bean
 */
public class SelectCategoryByTypeBean {

    private String Img;         //图片路径

    private String Text;    //子集数量

    /**
     * Read through isSunFlag and written through setSunFlag; false when never set.
     */
    private boolean SunFlag;//是否有子集  true有   false 无

    /**
     * An int, so an unset Id reads as 0 rather than null.
     */
    private int Id;

    /**
     * Held as a single String, not as a collection.
     */
    private String Children;    //子集

    private String State;    //状态

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public boolean isSunFlag() {
        return SunFlag;
    }

    public void setSunFlag(boolean sunFlag) {
        SunFlag = sunFlag;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getChildren() {
        return Children;
    }

    public void setChildren(String children) {
        Children = children;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }
}
