package com.example.module.home.data.bean;

/**
 * One message of the message centre (GetMessageCenter Data.List); Type is "Notice" or "Course".
 */
public class MessageContentBean {

    private int Id;
    private String Title;
    private String Type;
    private String Createdate;

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getType() {
        return Type;
    }

    public String getCreatedate() {
        return Createdate;
    }
}
