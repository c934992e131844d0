/*
 * Makes a span of text clickable by passing the click, together with the widget that was tapped,
 * to the listener given at construction.
 */
package com.example.module.main;

import android.support.annotation.NonNull;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 文字中可点击的一段，点击交给监听器
 */
public class MyClickSpan extends ClickableSpan {

    private final View.OnClickListener listener;

    public MyClickSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        listener.onClick(widget);
    }
}
