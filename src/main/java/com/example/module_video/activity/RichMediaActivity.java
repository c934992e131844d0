/*
 * Loads the page given in the intent and exposes this activity to its scripts as window.android.
 * Each progress report from the page goes to the presenter, which calls back one success method
 * per part type, and each of those shows a toast.
 */
package com.example.module_video.activity;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module_video.callback.RichMeidaCourseCallBack;
import com.example.module_video.presenter.PlayVideoPresenter;

/**
 * 富媒体、VR 课程：页面通过 window.android.uploadCourseProgress(json, 类型) 上报各部分的进度
 */
@Route(path = "/video/RichMediaActivity")
public class RichMediaActivity extends WebCourseActivity implements RichMeidaCourseCallBack {

    private PlayVideoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PlayVideoPresenter(this);
        // Registered before loadCourseUrl so that the object already exists when the page's
        // scripts run.
        webView.addJavascriptInterface(this, "android");
        loadCourseUrl();
    }

    @JavascriptInterface
    public void uploadCourseProgress(String json, String courseType) {
        // WebView calls @JavascriptInterface methods on its own background thread, not the UI
        // thread. Both arguments are passed on unchanged.
        presenter.postUploadCourseProgress(json, courseType, this);
    }

    @Override
    public void VideoUploadSuccess() {
        showToast("视频进度已提交");
    }

    @Override
    public void AudioUploadSuccess() {
        showToast("音频进度已提交");
    }

    @Override
    public void TextUploadSuccess() {
        showToast("文章进度已提交");
    }

    @Override
    public void PPTUploadSuccess() {
        showToast("PPT进度已提交");
    }

    @Override
    public void ExamUploadSuccess() {
        showToast("考试进度已提交");
    }

    @Override
    public void CommentUploadSuccess() {
        showToast("评论进度已提交");
    }
}
