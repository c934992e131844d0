/*
 * Plays a video or audio course. The course id comes from the intent, the presenter fetches the
 * detail, and play starts the stream. Every time the VideoView pauses (the user, the controller,
 * or onPause), and on completion and before switching course, uploadPosition sends the current
 * position for the course playing then. The courseId field is shared with the upload callbacks so
 * that a late reply does not overwrite another course's progress display.
 */
package com.example.module_video.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.R;
import com.example.module.common.base.BaseActivity;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.callback.ChnnelCallBack;
import com.example.module_video.db.NodeSaveDao;
import com.example.module_video.db.NstdcProgressDao;
import com.example.module_video.presenter.PlayVideoPresenter;

import java.util.Locale;

/**
 * 视频、音频课程：暂停、离开或播完时上传播放位置
 */
@Route(path = "/video/PlayVideoActivity")
public class PlayVideoActivity extends BaseActivity implements ChnnelCallBack.CourseDetailCallBack, PlayVideoPresenter.ClickCourseListener {

    protected PlayVideoPresenter presenter;
    private NstdcProgressDao progressDao;
    private NodeSaveDao nodeSaveDao;
    private TextView courseNameTv;
    private TextView progressTv;
    private VideoView videoView;
    /**
     * Id of the course currently loaded; play updates it, and it is read when an upload reply
     * arrives.
     */
    private String courseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        courseNameTv = findViewById(R.id.courseNameTv);
        progressTv = findViewById(R.id.progressTv);
        // Overriding pause hooks every pause path, including the MediaController's pause button,
        // into uploadPosition.
        videoView = new VideoView(this) {
            @Override
            public void pause() {
                super.pause();
                uploadPosition();
            }
        };
        videoView.setMediaController(new MediaController(this));
        // Sends the final position when playback reaches its end.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                uploadPosition();
            }
        });
        ((FrameLayout) findViewById(R.id.videoFl)).addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        progressDao = new NstdcProgressDao(this);
        nodeSaveDao = new NodeSaveDao(this);
        presenter = new PlayVideoPresenter(this, this);
        // Subclasses supply the id through courseId(), so the detail request uses their extra
        // format.
        courseId = courseId();
        presenter.GetCourseDetail(courseId);
    }

    protected int layoutId() {
        return R.layout.video_player;
    }

    protected String courseId() {
        // String.valueOf turns a missing extra into the text "null".
        return String.valueOf(getIntent().getCharSequenceExtra("COURSE_ID"));
    }

    @Override
    public void onCourseDetail(CourseInfo courseInfo) {
        play(courseInfo);
    }

    protected void play(CourseInfo courseInfo) {
        // Runs before courseId changes, so the position being uploaded is still credited to the
        // course that was playing. On the very first call VideoView has prepared nothing and
        // reports 0.
        uploadPosition();
        courseId = courseInfo.getCourseId();
        courseNameTv.setText(courseInfo.getCourseName());
        // Clears the old course's progress text until the new course's upload reply arrives.
        progressTv.setText("");
        videoView.setVideoURI(Uri.parse(courseInfo.getOnlineUrl()));
        videoView.start();
    }

    @Override
    public void clickCoursePosition(String position) {
        progressTv.setText("学习进度：" + position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here runs the overridden pause, so leaving the screen uploads the position.
        videoView.pause();
    }

    /**
     * 上传当前一节的播放位置; 回复到达时若已换到另一节, 不改写其进度
     */
    private void uploadPosition() {
        // Read before the upload starts so that it reflects the moment of pausing.
        int ms = videoView.getCurrentPosition();
        final String uploaded = courseId;
        // A separate presenter per upload, each with its own listener, ties every reply to the id
        // captured for that upload.
        PlayVideoPresenter upload = new PlayVideoPresenter(this, this, progressDao, nodeSaveDao);
        upload.setClickCourse(new PlayVideoPresenter.ClickCourseListener() {
            @Override
            public void clickCoursePosition(String position) {
                // Drops replies for a course the user has already left; for example, a reply for
                // course A arriving after B started leaves B's text alone.
                if (uploaded.equals(courseId)) {
                    PlayVideoActivity.this.clickCoursePosition(position);
                }
            }
        });
        // The position goes both as HHmmss text and as raw milliseconds.
        upload.uploadTimeNode(timeNode(ms), uploaded, ms);
    }

    /**
     * 毫秒转成 HHmmss，如 95000 为 "000135"
     */
    static String timeNode(long ms) {
        long seconds = ms / 1000;
        // Hours are not capped: 3725000 ms is 3725 s, which gives 1 h, 2 min and 5 s, so "010205";
        // 100 h or more gives more than six digits.
        return String.format(Locale.US, "%02d%02d%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
