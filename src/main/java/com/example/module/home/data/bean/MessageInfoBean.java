package com.example.module.home.data.bean;

import java.util.List;

/**
 * One comment of DiscussList, with its replies filled in from its nested List.
 */
public class MessageInfoBean {

    private int Id;
    private String UserName;
    private String Content;
    private String CreateDate;
    private List<MessageInfoBean> getChildMsgList;

    public String getContent() {
        return Content;
    }

    public List<MessageInfoBean> getGetChildMsgList() {
        return getChildMsgList;
    }

    public void setGetChildMsgList(List<MessageInfoBean> getChildMsgList) {
        this.getChildMsgList = getChildMsgList;
    }
}
