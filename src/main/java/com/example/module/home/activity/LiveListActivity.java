/*
 * Shows a paged list of live sessions from a web API, ten rows per page, with pull-to-refresh for
 * the first page and load-more at the bottom of the list. The field currentPage holds the page
 * asked for most recently. A refresh resets it to 1, reaching the end of the list raises it, and a
 * failed later page lowers it again. Each reply compares its own page with that field, so a page
 * replaced by a refresh is ignored. When the adapter reports openLive for an item, LiveAndSignUtil
 * opens that live and reports back through getSignSuccess or getSignFail.
 */
package com.example.module.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.DensityUtil;
import com.example.module.common.utils.LiveAndSignCallBack;
import com.example.module.common.utils.LiveAndSignUtil;
import com.example.module.common.widget.CommItemDecoration;
import com.example.module.home.R;
import com.example.module.home.adapter.LiveAdapter;
import com.example.module.home.data.bean.LiveInfo;
import com.example.module.home.interfaces.SignClickListener;
import com.example.module_video.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveListActivity extends BaseActivity implements LiveAndSignCallBack {
    RelativeLayout backRat;
    RecyclerView liveRv;
    SwipeRefreshLayout liveSrlt;

    LiveAdapter liveItemAdapter;
    LiveAndSignUtil liveAndSignUtil;
    private ImageView noDataIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_list);
        initViews();
        initListener();
        loadDatas();
        initPullRefresh();
        initLoadMore();
    }

    public void initViews() {
        noDataIv = (ImageView) findViewById(R.id.livelist_nodataiv);
        liveRv = findViewById(R.id.liveRv);
        backRat = findViewById(R.id.liveBackRat);
        liveSrlt = findViewById(R.id.liveSrlt);
        // The activity is passed both as context and as the LiveAndSignCallBack that receives the
        // sign results.
        liveAndSignUtil = new LiveAndSignUtil(this, this);
        liveItemAdapter = new LiveAdapter(this);
        liveRv.setAdapter(liveItemAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        liveRv.setLayoutManager(layoutManager);
        liveItemAdapter.setOnSignClick(new SignClickListener() {
            @Override
            public void openLive(String liveId, int position) {
                // The subject is read from the adapter item at the given position, so that
                // position must still point at the same item when the listener fires.
                LiveAndSignUtil.getStudentToken("" + liveId, LiveListActivity.this,liveItemAdapter.getItemLiveBean(position).getSubject());
            }
        });

        //添加分割线
        liveRv.addItemDecoration(CommItemDecoration.createVertical(this, getResources().getColor(R.color.white), DensityUtil.dip2px(LiveListActivity.this, 15)));




        // Posted to the view's queue rather than called inside onCreate, so the spinner comes on
        // after onCreate returns and stays on until the page 1 reply turns it off.
        liveSrlt.post(new Runnable() {
            @Override
            public void run() {
                liveSrlt.setRefreshing(true);
            }
        });
    }


    /**
     * Asks for whatever page currentPage holds. At creation that is page 1, so the reply takes the
     * refresh branch of onSuccess.
     */
    public void loadDatas() {
        requestWebInarList(currentPage);
    }


    public void initListener() {

        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public void initPullRefresh() {
        liveSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The Handler is made on the main thread, where onRefresh runs, so the delayed
                // reload also runs there after 500 ms. The field is reset inside that runnable,
                // not when the pull starts.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        currentPage = 1;
                        requestWebInarList(currentPage);
                    }
                }, 500);

            }
        });
    }


    /**
     * 上拉加载
     */
    int currentPage = 1;

    /**
     * Load-more raises currentPage before each request. That field is what every reply compares
     * against to detect a stale page.
     */
    public void initLoadMore() {
        liveRv.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Updated on every scroll, so the idle check below knows the last adapter position on
            // screen.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // More is loaded only when scrolling has stopped, the last adapter position is
                // visible and no refresh is running. Example: with 11 items and a last visible
                // position of 10, 10 + 1 == 11, so the footer shows load-more and page currentPage
                // + 1 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == liveItemAdapter.getItemCount() && !liveSrlt.isRefreshing()) {
                    liveItemAdapter.changeMoreStatus(LiveAdapter.PULLUP_LOAD_MORE);
                    currentPage++;
                    Log.e("sx", "currentPage==" + currentPage);
                    requestWebInarList(currentPage);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The parameter hides the field. It is the page this request was made for, while
     * LiveListActivity.this.currentPage is the page asked for most recently, and both callbacks
     * compare the two. Each request sends the page number, a fixed row count of 10 and the user's
     * sign as the ASPXAUTH header.
     */
    public void requestWebInarList(int currentPage) {
        String url = "https://portal.example/api/AppLiveTelecast/GetWebInarList";
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("page", currentPage + "");
        stringMap.put("rows", "10");
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().setCacheType(4).build(this).doPostAsync(
                HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), new
                        Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                // The body is parsed twice: as a JSONObject to reach Data.List,
                                // and into HttpResult to read the result type.
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                Log.e("requestWebInarList", info.getRetDetail());
                                HttpResult result = JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                                // A refused request, such as an expired sign, ends like a failed one.
                                if (result.getType() != 1) {
                                    onFailure(info);
                                    return;
                                }
                                // A later page that a pull to refresh has since replaced is dropped.
                                if (currentPage != 1 && currentPage != LiveListActivity.this.currentPage) {
                                    // Example: page 3 is in flight when a refresh sets the field
                                    // to 1. The page 3 reply fails both tests and returns here
                                    // before touching the adapter.
                                    return;
                                }
                                JSONArray array = jsonObject.getJSONObject("Data").getJSONArray("List");
                                List<LiveInfo> liveInfos = JsonUitl.stringToList(array.toString(), LiveInfo.class);
                                // Page 1 goes to AddHeaderItem and ends the spinner. Later pages
                                // go to AddFooterItem, and an empty later page also shows the
                                // end-of-data toast.
                                if (currentPage == 1) {
                                    liveSrlt.setRefreshing(false);
                                    liveItemAdapter.AddHeaderItem(liveInfos);
                                } else {
                                    liveItemAdapter.AddFooterItem(liveInfos);
                                    if(liveInfos.size()==0){
                                        liveItemAdapter.changeMoreStatus(LiveAdapter.NO_LOAD_MORE);
                                        showToast("数据已加载完毕");
                                    }
                                }
                                // Every reply that reaches this point sets the footer to
                                // NO_LOAD_MORE, so the load-more state set by the scroll listener
                                // lasts only while a request is pending.
                                liveItemAdapter.changeMoreStatus(LiveAdapter.NO_LOAD_MORE);
                                // One is subtracted from the adapter count before the empty check,
                                // so the no-data image shows when the adapter holds a single item.
                                setEmptyNoData(liveRv, noDataIv, liveItemAdapter.getItemCount()-1);
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Page 1 stops the refresh spinner. A failed later page is asked
                                // for again at the next load-more, and the footer is reset.
                                Log.e("requestWebInarList", info.getRetDetail());
                                if (currentPage == 1) {
                                    liveSrlt.setRefreshing(false);
                                } else if (currentPage == LiveListActivity.this.currentPage) {
                                    // Example: the field is 3 and the page 3 request fails, so the
                                    // field drops to 2. The next load-more raises it back to 3 and
                                    // asks for page 3 again. A refused reply that onSuccess passes
                                    // here follows the same path.
                                    LiveListActivity.this.currentPage--;
                                    liveItemAdapter.changeMoreStatus(LiveAdapter.NO_LOAD_MORE);
                                }
                            }
                        });
    }

    /**
     * 空view处理
     */
    public void setEmptyNoData(RecyclerView recyclerView, ImageView ivNoData, int listsize) {
        // A size of zero hides the list and shows the image. Any other value, negative included,
        // shows the list.
        if (listsize == 0) {
            recyclerView.setVisibility(View.GONE);
            ivNoData.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            ivNoData.setVisibility(View.GONE);
        }

    }

    @Override
    public void getSignSuccess(String msg) {
        // Both sign outcomes only show the message that LiveAndSignUtil passes back.
        ToastUtil.showToast(msg);
    }

    @Override
    public void getSignFail(String msg) {
        ToastUtil.showToast(msg);
    }
}
