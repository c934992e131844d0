/*
 * Receives message results: a list through refresh or load, or an error message.
 */
package com.example.module.home.interfaces;

import com.example.module.home.data.bean.MessageContentBean;

import java.util.List;

/**
 * Results of MessagePresenter.
 */
public interface MessageCallBack {

    void refresh(List<MessageContentBean> list);

    void load(List<MessageContentBean> list);

    void getDataError(String message);
}
