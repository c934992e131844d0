package com.example.module.common.base;

import android.support.v7.app.AppCompatActivity;

import com.example.module.common.utils.ToastUtils;

/**
 * 所有页面的基类
 */
public class BaseActivity extends AppCompatActivity {

    public void showToast(String msg) {
        ToastUtils.showShortToast(msg);
    }
}
