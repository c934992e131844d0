/*
 * Reuses the paged channel list for keyword search. It swaps the layout and replaces initDatas, so
 * nothing loads until the search button sets keyword and refreshes.
 */
package com.example.module.courses.activity;

import android.view.View;
import android.widget.EditText;

import com.example.module.courses.R;

/**
 * 课程搜索：按课程名关键字列出课程
 */
public class SearchActivity extends ChannalCourseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initDatas() {
        final EditText searchEt = findViewById(R.id.searchEt);
        findViewById(R.id.searchTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = searchEt.getText().toString().trim();
                onRefresh();
            }
        });
    }
}
