/*
 * Receives comment results: lists through refresh or load, an error message, a request to show the
 * logout dialog, or text added at a position.
 */
package com.example.module.home.interfaces;

import com.example.module.home.data.bean.MessageInfoBean;

import java.util.List;

/**
 * Results of CommentPresenter.
 */
public interface CommentCallBack {

    void refresh(List<MessageInfoBean> list);

    void load(List<MessageInfoBean> list);

    void getDataError(String message);

    void show401LoginOutDlg();

    void addItemComment(int position, String desc);
}
