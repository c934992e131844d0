/*
 * Opens the course page from the intent address and measures how long it stays on screen. Each
 * resume stamps a start time, and each pause adds the span since then to a running total. That
 * total is then uploaded together with the course id.
 */
package com.example.module_video.activity;

import android.os.Bundle;
import android.os.SystemClock;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module_video.presenter.UploadH5TimePresenter;

/**
 * H5 课程：离开时上传本次打开以来在屏幕上的学习时长
 */
@Route(path = "/video/H5CourseActivity")
public class H5CourseActivity extends WebCourseActivity {

    private UploadH5TimePresenter presenter;
    private long startTime;
    private long studyTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new UploadH5TimePresenter(this);
        loadCourseUrl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // elapsedRealtime keeps counting even if the wall clock changes. The total grows across
        // pauses, so 30 s on screen followed by 45 s uploads 000030 and then 000115.
        studyTime += SystemClock.elapsedRealtime() - startTime;
        presenter.uploadH5Time(PlayVideoActivity.timeNode(studyTime), courseId);
    }
}
