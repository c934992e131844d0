/*
 * Opens a document course in a web page. On creation it asks PlayVideoPresenter for the course
 * detail, and when that detail comes back through onCourseDetail, the WebView loads the course's
 * online URL.
 */
package com.example.module_video.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.callback.ChnnelCallBack;
import com.example.module_video.presenter.PlayVideoPresenter;

/**
 * 文档课程：取课程详情后在 WebView 里打开文档地址
 */
@Route(path = "/video/PlayPdfActivity")
public class PlayPdfActivity extends WebCourseActivity implements ChnnelCallBack.CourseDetailCallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // courseId is inherited and is read after super.onCreate has run.
        new PlayVideoPresenter(this, this).GetCourseDetail(courseId);
    }

    @Override
    public void onCourseDetail(CourseInfo courseInfo) {
        webView.loadUrl(courseInfo.getOnlineUrl());
    }
}
