/*
 * Plays a series of courses. The base player loads the detail of the course from the intent, and
 * onCourseDetail turns that into a request for the series list of the course's channel. When the
 * list arrives it fills a single-choice list and starts the last-studied course. Tapping a row
 * plays that course, and play in the base class uploads the position of the previous course first.
 */
package com.example.module_video.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.R;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.callback.GetSeriesListCallBack;
import com.example.module_video.presenter.SeriesVideoPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 系列课程：从上次学习的一节开始播放，点选其他一节播放该节
 */
@Route(path = "/video/NewPlayCourseActivity")
public class NewPlayCourseActivity extends PlayVideoActivity implements GetSeriesListCallBack {

    private ListView seriesLv;
    private List<CourseInfo> courseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already set this class's layout through layoutId, so the list view
        // can be found here.
        seriesLv = findViewById(R.id.seriesLv);
        seriesLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        seriesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // courseList is replaced in onSeriesList, and positions match it because the
                // adapter is built from the same list in the same order.
                play(courseList.get(position));
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_new_play_course;
    }

    @Override
    protected String courseId() {
        // Reads an int extra, unlike the base class's CharSequence extra; a missing extra gives
        // "0".
        return String.valueOf(getIntent().getIntExtra("COURSE_ID", 0));
    }

    @Override
    public void onCourseDetail(CourseInfo courseInfo) {
        // Replaces the base behaviour of playing the detail straight away; playback starts only
        // once the series list comes back.
        new SeriesVideoPresenter(this, this).getSeriesCourseList(courseInfo.getChannelId(), this);
    }

    @Override
    public void onSeriesList(List<CourseInfo> list, int lastCourseId) {
        courseList = list;
        List<String> names = new ArrayList<>();
        int last = 0;
        for (int i = 0; i < list.size(); i++) {
            names.add(list.get(i).getCourseName());
            // Ids are compared as text; when nothing matches, last stays 0 and the first course
            // plays. When several rows match, the last of them wins. Example: lastCourseId 12 with
            // ids "10","12" gives last = 1.
            if (String.valueOf(lastCourseId).equals(list.get(i).getCourseId())) {
                last = i;
            }
        }
        seriesLv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // An empty list leaves an empty adapter and starts nothing.
        if (!list.isEmpty()) {
            seriesLv.setItemChecked(last, true);
            seriesLv.setSelection(last);
            play(list.get(last));
        }
    }
}
