/*
 * Loads the user's course play history in a single request and shows it as two groups. The first
 * group holds courses whose days value from TimeUtil is below 1, and the second holds all the
 * others. A refresh repeats the whole request, with no paging. histotyCourseBeanList is the shared
 * list of groups: each successful reply clears and refills it before handing it to the adapter. A
 * reply whose Type is the string 401 opens the logout dialog instead of filling the list.
 */
package com.example.module.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.DialogShowUtils;
import com.example.module.common.utils.TimeUtil;
import com.example.module.home.R;
import com.example.module.home.adapter.HistoryEntityAdapter;
import com.example.module.home.data.bean.HistotyCourseBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayHistoryActivity extends BaseActivity {
    RelativeLayout backRat;
    SwipeRefreshLayout historySrlt;
    RecyclerView historyRv;
    ImageView noDataIv;
    LinearLayoutManager mLinearLayoutManager;
    HistoryEntityAdapter historyEntityAdapter;

    /**
     * Holds the groups given to the adapter. It is reused across loads and cleared at the start of
     * every successful reply, before the 401 check.
     */
    List<HistotyCourseBean> histotyCourseBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initView();
        loadDatas();
        initListener();
    }

    private void initView() {
        noDataIv = findViewById(R.id.noDataIv);
        backRat = findViewById(R.id.backRat);
        historySrlt = findViewById(R.id.historySrlt);
        historyRv = findViewById(R.id.historyRv);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        historyRv.setItemAnimator(new DefaultItemAnimator());
        historyRv.setLayoutManager(mLinearLayoutManager);
        // The adapter receives the application context, not the activity.
        historyEntityAdapter = new HistoryEntityAdapter(getApplicationContext());
        historyRv.setAdapter(historyEntityAdapter);
        historySrlt.setRefreshing(true);
    }


    public void initListener() {

        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initPullRefresh();
    }

    public void loadDatas() {
        getHistoryList();
    }

    public void initPullRefresh() {
        historySrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull reloads 500 ms later on a main-thread Handler and sends the same full
                // request again.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        getHistoryList();
                    }
                }, 500);
            }
        });
    }


    public void getHistoryList() {
        // The request carries the user's sign as the ASPXAUTH header and asks for Type All.
        String url = "https://portal.example/api/mobile/GetHistoryCourse?";
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Type", "All");
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), new
                        Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                // The spinner is stopped before any parsing, so it ends even if
                                // parsing the body throws.
                                if (historySrlt.isRefreshing()) {
                                    historySrlt.setRefreshing(false);
                                }
                                List<CourseInfoBean> TodayList = new ArrayList<>();
                                List<CourseInfoBean> YesterdayList = new ArrayList<>();
                                List<CourseInfoBean> EarlierList = new ArrayList<>();
                                histotyCourseBeanList.clear();
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                String type = jsonObject.optString("Type");
                                // A missing Type does not equal 401 and takes the list branch.
                                if ("401".equals(type)) {
                                    DialogShowUtils.showLoginOutDialog(PlayHistoryActivity.this);
                                } else {
                                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                                    List<CourseInfoBean> courseInfoList = JsonUitl.stringToList(jsonArray.toString(), CourseInfoBean.class);
                                    // A null or empty list shows the no-data image, yet two empty
                                    // groups are still set on the adapter below.
                                    if (courseInfoList != null && courseInfoList.size() > 0) {
                                        noDataIv.setVisibility(View.GONE);
                                        historyRv.setVisibility(View.VISIBLE);
                                        for (CourseInfoBean courseInfo : courseInfoList) {
                                            // Example of the grouping: a days value of 0.4 goes to
                                            // the first group, and 1.0 or 3.2 goes to the second.
                                            // A negative value also lands in the first group.
                                            double days = TimeUtil.daysBetween(courseInfo.getActiveDate(), TimeUtil.getNowTime());
                                            if (days <1) {
                                                TodayList.add(courseInfo);
                                            }
                                            else {
                                                EarlierList.add(courseInfo);
                                            }
                                        }
                                    } else {
                                        noDataIv.setVisibility(View.VISIBLE);
                                        historyRv.setVisibility(View.GONE);
                                    }
                                    // Both groups are always added in this order, even when one or
                                    // both are empty.
                                    histotyCourseBeanList.add(new HistotyCourseBean("今天", TodayList));
                                    histotyCourseBeanList.add(new HistotyCourseBean("更早", EarlierList));
                                    historyEntityAdapter.setData(histotyCourseBeanList);
                                }

                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // A failure ends the spinner and swaps the list for the no-data
                                // image. The groups already in the adapter are left as they were.
                                if (historySrlt.isRefreshing()) {
                                    historySrlt.setRefreshing(false);
                                }
                                noDataIv.setVisibility(View.VISIBLE);
                                historyRv.setVisibility(View.GONE);

                            }
                        });
    }


}
