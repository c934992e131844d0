/*
 * Base for web-based courses. It sets up a WebView with JavaScript on, links stay inside the view,
 * and it reads the course id from the intent. Subclasses decide what to load: either loadCourseUrl
 * or an address fetched later.
 */
package com.example.module_video.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.module.common.R;
import com.example.module.common.base.BaseActivity;

/**
 * 网页形式的课程：在 WebView 里打开课程地址
 */
public class WebCourseActivity extends BaseActivity {

    protected WebView webView;
    protected String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_web);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, link navigation would be handed to an outside browser; with
        // one, it stays in this view.
        webView.setWebViewClient(new WebViewClient());
        // A missing extra becomes the text "null" through String.valueOf.
        courseId = String.valueOf(getIntent().getCharSequenceExtra("COURSE_ID"));
    }

    /**
     * Subclasses call this after super.onCreate, once webView exists; a missing COURSE_URL loads
     * the text "null".
     */
    protected void loadCourseUrl() {
        webView.loadUrl(String.valueOf(getIntent().getCharSequenceExtra("COURSE_URL")));
    }
}
