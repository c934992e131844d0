/*
 * Shows a paged, vertically scrolling list of training classes loaded from the training API, and
 * shows a placeholder image instead when the list is empty. A Pxevent carrying a type id and join
 * status, or the host activity's pull-to-refresh, starts again at page 1. Scrolling to the end of
 * the list fetches the next page. getPxList posts the request asynchronously, and its callback
 * hands the results to the adapter and updates the empty state. The event handlers, the refresh
 * listener and the scroll listener all share currentPage, joinStatus and typeId. initViews must
 * run before initListrener, because the listeners use pxRv and pxActivity.
 */
package com.example.module.trainclass.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.trainclass.R;
import com.example.module.trainclass.activity.PxActivity;
import com.example.module.trainclass.adapter.PxItemAdapter;
import com.example.module.trainclass.bean.PxbInfo;
import com.example.module.trainclass.event.Pxevent;
import com.example.module.trainclass.event.Screenevent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class PxFragment extends Fragment {
    /**
     * Set in initViews from the host activity, and used by initListrener to attach the
     * pull-to-refresh callback.
     */
    PxActivity pxActivity;
    RecyclerView pxRv;
    PxItemAdapter pxItemAdapter;
    /**
     * The join status from the last Pxevent, reused by refresh and by load-more; it stays null
     * until the first event arrives.
     */
    String joinStatus;
    /**
     * The type id from the last Pxevent, reused by refresh and by load-more; it stays 0 until the
     * first event arrives.
     */
    int typeId;
    ImageView noDataIv;
    //页码
    private int currentPage = 1;
    /**
     * Kept across onCreateView calls, so the layout is inflated only once per fragment instance.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_px, container, false);
        }
        // initViews runs on every onCreateView, even when the cached view is reused, so each call
        // attaches a new adapter to the list.
        initViews();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListrener();
        // Registration comes after the listeners are set up, so any Pxevent posted before this
        // point never reaches the fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onActivityCreated, so events stop reaching the fragment
        // once its view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A new filter always restarts at page 1, and it passes no SwipeRefreshLayout because there is
     * no spinner to stop.
     */
    @Subscribe
    public void onEventMainThread(Pxevent event) {
        typeId = event.getTypeId();
        currentPage = 1;
        joinStatus = event.getStatus();
        getPxList(currentPage, joinStatus, typeId, null);
    }

    @Subscribe
    public void onEventMainThread(Screenevent event) {
        // Only Screenevents whose type is "PxActivity" change the adapter's screen flag; all
        // others are ignored.
        if (event.getType().equals("PxActivity")) {
            pxItemAdapter.setIsShowScreen(event.isShow());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void initViews() {
        noDataIv = (ImageView) view.findViewById(R.id.px_noDataIv);

        // The cast ties this fragment to PxActivity; hosting it in any other activity throws
        // ClassCastException here.
        pxActivity = (PxActivity) getActivity();

        pxRv = (RecyclerView) view.findViewById(R.id.pxRv);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        pxRv.setItemAnimator(new DefaultItemAnimator());
        pxRv.setLayoutManager(mLinearLayoutManager);

        pxItemAdapter = new PxItemAdapter(getActivity());
        pxRv.setAdapter(pxItemAdapter);
        // The fragment sets status 0 when a next-page load starts and status 2 after every
        // response, so the list starts in the after-response state.
        pxItemAdapter.changeMoreStatus(2);
    }

    public void initListrener() {
        // The position argument is ignored. Refresh always reloads page 1 with the current filter,
        // and it passes the layout so the callback can stop the spinner.
        pxActivity.setPxRefresh(new PxActivity.PxRefreshListener() {
            @Override
            public void onPxRefresh(int position, SwipeRefreshLayout swipeRefreshLayout) {
                currentPage = 1;
                getPxList(currentPage, joinStatus, typeId, swipeRefreshLayout);
            }
        });
        initLoadMoreListener();
    }

    //上拉加载更多
    private void initLoadMoreListener() {
        pxRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // lastVisibleItem and lastDy are written by onScrolled and read when scrolling stops,
            // which carries the last scroll step over to the idle check.
            int lastVisibleItem;
            int lastDy;

            // A load is triggered only when three conditions all hold: scrolling has stopped, the
            // last adapter position is visible, and the final scroll step was more than 5 px
            // toward the end. For example, with getItemCount 11 and last visible position 10, 10 +
            // 1 == 11 passes. A stop after scrolling back up, or after a nudge of 5 px or less,
            // loads nothing.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当屏幕停止滚动，加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == pxItemAdapter.getItemCount() && lastDy > 5) {
                    pxItemAdapter.changeMoreStatus(0);
                    // The page is advanced before the request; a failed load steps it back.
                    currentPage += 1;
                    getPxList(currentPage, joinStatus, typeId, null);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dy:y轴移动距离
                //dx：x轴移动距离
                lastDy = dy;
                //获取最后一个可见的ItemPosition
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The position comes from the LinearLayoutManager set in initViews; the cast fails
                // if that manager is ever replaced with a different type.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Posts one page request and routes the answer into the adapter. When page is 1 the results go
     * to AddHeaderItem; otherwise they go to AddFooterItem. swipeRefreshLayout may be null, and it
     * is only touched to stop its spinner.
     */
    public void getPxList(final int page, String JoinStatus, int TypeId, final SwipeRefreshLayout swipeRefreshLayout) {
        String url="https://training.example/api/mobile/GetTrainingClass?";
        //请求头
        Map<String,String> map=new HashMap<>();
        // The + "" turns the sign into a string, so a null sign is sent as the text "null".
        map.put("ASPXAUTH",User.getInstance().getSign()+"");
        //请求参数
        Map<String,String> stringMap=new HashMap<>();
        stringMap.put("TypeId", TypeId+"");
        stringMap.put("JoinStatus", JoinStatus);
        stringMap.put("Page", page+"");
        // The page size is fixed at 10 for every request from this screen.
        stringMap.put("Rows", "10");
        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        Log.e("getPxList", info.getRetDetail());
                        // The spinner is stopped before parsing, so it also stops when the body is
                        // a 401 or fails to parse.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        String type = jsonObject.optString("Type");
                        // A Type of "401" ends handling here, before the adapter's more-status or
                        // the empty-state image are updated.
                        if ("401".equals(type)){
                            return;
                        }
                        // getJSONObject and getJSONArray throw if Data or List is missing;
                        // onSuccess passes that exception out to the HTTP callback, skipping the
                        // updates below.
                        JSONObject dataObj = jsonObject.getJSONObject("Data");
                        JSONArray pxListJsonArray = dataObj.getJSONArray("List");
                        List<PxbInfo> pxbInfos = JsonUitl.stringToList(pxListJsonArray.toString(), PxbInfo.class);
                        if (page == 1){
                            pxItemAdapter.AddHeaderItem(pxbInfos);
                        }else {
                            pxItemAdapter.AddFooterItem(pxbInfos);
                            // An empty later page does not step currentPage back, so the next
                            // scroll to the end asks for the following page number.
                            if (pxbInfos.size() == 0) {
                                pxItemAdapter.changeMoreStatus(2);
                                Toast.makeText(getActivity(), "数据已加载完毕", Toast.LENGTH_SHORT).show();
                            }
                        }
                        pxItemAdapter.changeMoreStatus(2);
                        // One adapter row is not counted as data, so an adapter count of 1 gives 0
                        // and shows the no-data image.
                        setEmptyNoData(pxRv, noDataIv, pxItemAdapter.getItemCount() - 1);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.e("getPxList", info.getRetDetail());
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // A failed next page is asked for again by the next scroll to the end.
                        if (page > 1 && page == currentPage) {
                            // The page == currentPage test skips this step when a newer request
                            // has already moved currentPage. For example, if page 3 fails after a
                            // refresh has reset currentPage to 1, currentPage stays at 1.
                            currentPage -= 1;
                        }
                        pxItemAdapter.changeMoreStatus(2);
                        setEmptyNoData(pxRv, noDataIv, pxItemAdapter.getItemCount() - 1);
                    }
                });
    }

    /**
     * Only a totalCount of exactly 0 hides the list and shows the image; any other value,
     * including a negative one, shows the list.
     */
    public void setEmptyNoData(RecyclerView pxRv, ImageView noDataIv, int totalCount) {
        //当数据为空时，显示提示图片
        if (totalCount == 0) {
            pxRv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            pxRv.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
        }
    }
}
