/*
 * Lists the user's courses ten rows a page, with pull-to-refresh and load-more, and posts each
 * request directly through OkHttpUtil. A refresh asks for page 1 and load-more asks for
 * currentPage + 1. When a reply has Type 1, its Data.List is parsed into CourseInfoBean rows: page
 * 1 replaces the adapter's rows and later pages are appended. Any other Type, or a failed request,
 * stops the refresh spinner and toasts the message.
 */
package com.example.module.me.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.courses.adapter.ChannalCourseAdapter;
import com.example.module.me.Constants;
import com.example.module.me.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的课程：分页列出用户的课程，点击按课程类型打开
 */
public class MyCourseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Sent as the Rows parameter with every request.
     */
    private static final int ROWS = 10;
    private EasyRecyclerView myCourseRv;
    private ChannalCourseAdapter adapter;
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        ((TextView) findViewById(R.id.titleTv)).setText("我的课程");
        findViewById(R.id.backTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myCourseRv = findViewById(R.id.myCourseRv);
        myCourseRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChannalCourseAdapter(this);
        myCourseRv.setAdapter(adapter);
        myCourseRv.setRefreshListener(this);
        myCourseRv.setOnLoadMoreListener(R.layout.layout_load_more_common, adapter, this);
        // The first load goes through the same path as a refresh, so page 1 clears the adapter
        // before filling it.
        getUserCourseList(1);
    }

    @Override
    public void onRefresh() {
        getUserCourseList(1);
    }

    @Override
    public void onLoadMore() {
        // currentPage is not advanced here. For example, with pages 1 and 2 loaded this asks for
        // 3, and currentPage becomes 3 only in onSuccess.
        getUserCourseList(currentPage + 1);
    }

    private void getUserCourseList(final int page) {
        Map<String, String> params = new HashMap<>();
        // Page and row count are sent as decimal strings, for example "3" and "10".
        params.put("Page", "" + page);
        params.put("Rows", "" + ROWS);
        Map<String, String> map = new HashMap<>();
        // The sign from the shared User goes in the ASPXAUTH header; if the sign is null, the
        // header value is the string "null".
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(Constants.GET_USER_COURSE_INFO_LIST).addHeads(map).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                // The spinner stops before any parsing, so it also stops when the reply turns out
                // to be an error.
                myCourseRv.getSwipeToRefresh().setRefreshing(false);
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                // Type 1 is the only success value. optInt gives 0 when Type is missing, so a
                // reply without it counts as a failure and its Message is toasted.
                if (jsonObject.optInt("Type") != 1) {
                    showToast(jsonObject.optString("Message"));
                    return;
                }
                // getJSONObject and getJSONArray throw if Data or List is missing, and the
                // exception leaves onSuccess before currentPage or the adapter changes.
                List<CourseInfoBean> list = JsonUitl.stringToList(jsonObject.getJSONObject("Data").getJSONArray("List").toString(), CourseInfoBean.class);
                // the page counts only once it has arrived, so a failed page is asked for again
                currentPage = page;
                // Page 1 comes from onCreate or a refresh, so the old rows are cleared; higher
                // pages only append.
                if (page == 1) {
                    adapter.clear();
                }
                adapter.addAll(list);
            }

            @Override
            public void onFailure(HttpInfo info) {
                // The spinner stops here too, so a failed refresh does not leave it spinning; the
                // failure text is then shown as given.
                myCourseRv.getSwipeToRefresh().setRefreshing(false);
                showToast(info.getRetDetail());
            }
        });
    }
}
