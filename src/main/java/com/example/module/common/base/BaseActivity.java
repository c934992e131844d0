/*
 * Base activity that gives every subclass a ready "loading" ProgressDialog and a short-toast
 * helper backed by ToastUtils.
 */
package com.example.module.common.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.module.common.utils.ToastUtils;

/**
 * 所有页面的基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * 加载中弹窗，由子类在请求前后显示和关闭
     */
    protected ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is null until this runs, so subclasses must call super.onCreate before
        // touching it.
        dialog = new ProgressDialog(this);
        dialog.setMessage("加载中...");
    }

    public void showToast(String msg) {
        ToastUtils.showShortToast(msg);
    }
}
