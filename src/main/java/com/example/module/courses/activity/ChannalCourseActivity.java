/*
 * Paged course list for one channel. onRefresh restarts at page 1, onLoadMore asks
 * GetCourseInfoListPresenter for the next page of 10, and the success and error callbacks
 * reconcile page with the adapter. page is raised before each request and rolled back on failure.
 * Subclasses swap the layout through getLayoutId and the start-up through initDatas.
 */
package com.example.module.courses.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.courses.R;
import com.example.module.courses.adapter.ChannalCourseAdapter;
import com.example.module.courses.contract.GetCourseInfoListContract;
import com.example.module.courses.presenter.GetCourseInfoListPresenter;

import java.util.List;

/**
 * 频道课程列表：TITLE 为标题，CHANNELID 为频道，COURSETYPE 为课程类型（可不传）
 */
@Route(path = "/courses/ChannalCourseActivity")
public class ChannalCourseActivity extends BaseActivity implements GetCourseInfoListContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    private static final int ROWS = 10;
    /**
     * Protected so SearchActivity can set the search term; it stays empty for channel listings.
     */
    protected String keyword = "";
    private String channelId = "";
    private String courseType = "";
    private int page = 1;
    private EasyRecyclerView courseErv;
    private ImageView noDataIv;
    private ChannalCourseAdapter adapter;
    private GetCourseInfoListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        findViewById(R.id.backRat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noDataIv = findViewById(R.id.noDataIv);
        courseErv = findViewById(R.id.courseErv);
        courseErv.setLayoutManager(new LinearLayoutManager(this));
        courseErv.setRefreshListener(this);
        courseErv.getSwipeToRefresh().setColorSchemeColors(Color.RED);
        adapter = new ChannalCourseAdapter(this);
        courseErv.setAdapter(adapter);
        courseErv.setOnLoadMoreListener(R.layout.layout_load_more_common, adapter, this);
        // presenter must exist before initDatas, which sends the first request.
        presenter = new GetCourseInfoListPresenter(this);
        initDatas();
    }

    protected int getLayoutId() {
        return R.layout.activity_channal_course;
    }

    protected void initDatas() {
        TextView titleTv = findViewById(R.id.channalTitleTv);
        titleTv.setText(getIntent().getStringExtra("TITLE"));
        // A missing CHANNELID leaves channelId null, and it is passed on as is.
        channelId = getIntent().getStringExtra("CHANNELID");
        // Without COURSETYPE, the empty default stays.
        if (getIntent().getStringExtra("COURSETYPE") != null) {
            courseType = getIntent().getStringExtra("COURSETYPE");
        }
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        presenter.getCourseInfoList(keyword, "", page, ROWS, channelId, courseType);
    }

    @Override
    public void onLoadMore() {
        page = page + 1;
        presenter.getCourseInfoList(keyword, "", page, ROWS, channelId, courseType);
    }

    @Override
    public void getCourseInfoDataSuccess(List<CourseInfoBean> list) {
        courseErv.getSwipeToRefresh().setRefreshing(false);
        // Page 1 replaces the list and later pages append, e.g. after two loads the adapter holds
        // up to 20 items.
        if (page == 1) {
            adapter.clear();
        }
        adapter.addAll(list);
        // The empty state depends on the total item count, so an empty later page keeps the
        // existing rows shown.
        courseErv.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        noDataIv.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getCourseInfoDataError(String errorMessage) {
        courseErv.getSwipeToRefresh().setRefreshing(false);
        // Rolls back the failed page so the next load-more asks for it again; a failed refresh
        // stays at page 1.
        if (page > 1) {
            page = page - 1;
        }
        showToast(errorMessage);
    }

    @Override
    public void setPresenter(GetCourseInfoListContract.Presenter presenter) {

    }
}
