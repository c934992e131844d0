package com.example.module_video.activity;

import android.os.Bundle;
import android.os.SystemClock;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module_video.presenter.UploadH5TimePresenter;

/**
 * H5 课程：离开时上传本次打开以来的学习时长
 */
@Route(path = "/video/H5CourseActivity")
public class H5CourseActivity extends WebCourseActivity {

    private UploadH5TimePresenter presenter;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new UploadH5TimePresenter(this);
        startTime = SystemClock.elapsedRealtime();
        loadCourseUrl();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.uploadH5Time(PlayVideoActivity.timeNode(SystemClock.elapsedRealtime() - startTime), courseId);
    }
}
