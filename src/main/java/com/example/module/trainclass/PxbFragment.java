/*
 * Shows training classes as a paged list under one tab per class type, with a drop-down panel that
 * filters by join status. Loading fetches only the types, adding a tab for each; the class list
 * loads when a tab is selected, a filter is picked, or a refresh or load-more fires. TypeId,
 * JoinStatus and page are shared state that every getPxList request reads, and tab, filter and
 * refresh handlers reset page to 1 before asking. Each reply is dropped unless page still equals
 * the page it asked for, so a slow older reply cannot overwrite newer rows.
 */
package com.example.module.trainclass;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.xtablayoutview.XTabLayout;
import com.example.module.trainclass.activity.PXBSearchActivity;
import com.example.module.trainclass.adapter.PxbListAdapter;
import com.example.module.trainclass.adapter.ScreenAdapter;
import com.example.module.trainclass.bean.FilterEntity;
import com.example.module.trainclass.bean.PxbInfo;
import com.example.module.trainclass.bean.TrainClass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PxbFragment extends BaseFragment  implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener{
    /**
     * show toggles on this flag and hide always clears it, so a second tap on screenTV closes the
     * panel.
     */
    boolean isShow = false;// 筛选框是否展开
    ImageView searchRat;
    private ImageView noDataIv;
    View viewMaskBg;// 筛选弹出的背景
    TextView screenTV;
    ListView lv_screen;// 筛选ListView
    LinearLayout llContentListView;// 内容
    ScreenAdapter screenAdapter;

    XTabLayout tabLat;

    private EasyRecyclerView pxRv;
    private PxbListAdapter pxbListAdapter;

    List<FilterEntity> filterEntityList;
    /**
     * Holds the types in tab order, so a tab's position indexes its TypeId; it stays null until a
     * type reply is parsed.
     */
    List<TrainClass> trainClasslist;

    /**
     * panelHeight is measured on each show's layout pass and reused by hide; page is the page
     * number the next getPxList asks for.
     */
    private int panelHeight, page = 1;
    /**
     * Both are sent with every list request; the initial empty JoinStatus equals the value of the
     * first filter entry, which starts selected.
     */
    private String JoinStatus = "", TypeId = "";

    public static PxbFragment newInstance() {
        return new PxbFragment();
    }

    /**
     * Only inflates here; view lookups wait for initViews, which reads them through getView().
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_pxb, container, false);
    }

    /**
     * Must run after the view exists because every lookup uses getView(); initListener and
     * setScreenAdapter run last since they attach to the views found here.
     */
    @Override
    public void initViews() {
        searchRat = getView().findViewById(R.id.searchRat);
        viewMaskBg = getView().findViewById(R.id.view_mask_bg);
        // The mask and the filter panel start hidden and become visible only through show.
        viewMaskBg.setVisibility(View.GONE);

        lv_screen = getView().findViewById(R.id.lv_screen);
        screenTV = getView().findViewById(R.id.screenTV);

        llContentListView = ((LinearLayout) getView().findViewById(R.id.ll_content_list_view));
        llContentListView.setVisibility(View.GONE);

        tabLat = getView().findViewById(R.id.flg_tabs);

        pxRv = ((EasyRecyclerView) getView().findViewById(R.id.pxRv));
        noDataIv = getView().findViewById(R.id.noDataIv);

        pxbListAdapter = new PxbListAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        pxRv.setLayoutManager(linearLayoutManager);
        pxRv.setAdapter(pxbListAdapter);
        pxRv.setRefreshingColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        pxRv.setOnLoadMoreListener(R.layout.layout_load_more_common, pxbListAdapter, this);
        pxRv.setRefreshListener(this);

        initListener();
        setScreenAdapter();
    }

    /**
     * Only the type list is requested here; the class list waits for a tab, filter or refresh.
     */
    @Override
    public void loadDatas() {
        getTrainClassList();
    }

    public void initListener() {
        screenTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show();
            }
        });

        searchRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PXBSearchActivity.class);
                startActivity(intent);
            }
        });

        viewMaskBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        tabLat.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                int position = tab.getPosition();
                page = 1;
                // The position indexes trainClasslist safely because tabs are added only from that
                // list and in its order; page is reset first so the reply takes the first-page
                // branch and clears the old rows.
                TypeId = "" + trainClasslist.get(position).getTypeId();
                pxRv.showProgress();
                getPxList();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {/*不需要改变*/}

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {/*不需要改变*/}
        });
    }

    /**
     * 获取培训班的类型列表
     */
    public void getTrainClassList() {

        String url = Constants.TRAIN_TYPE_LIST;

        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().addHeads(map).setUrl(url).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String result = info.getRetDetail();
                Log.e("getTrainClassList", result);

                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.optString("Type");
                // A 401 reply opens the re-login dialog and leaves the tabs and empty image as
                // they were.
                if ("401".equals(type)) {
                    AlertDialogUtils.show401Dialog(null, getContext(), false);
                    return;
                }

                // getJSONObject and getJSONArray throw when Data or TrainClassList is missing, and
                // the exception leaves through onSuccess's throws clause.
                JSONObject objectData = jsonObject.getJSONObject("Data");
                JSONArray jsonArray = objectData.getJSONArray("TrainClassList");

                // Tabs are appended to whatever the layout already holds; onRefresh repeats this
                // request only while trainClasslist is still null.
                trainClasslist = JsonUitl.stringToList(jsonArray.toString(), TrainClass.class);
                if (trainClasslist != null && trainClasslist.size() > 0) {
                    noDataIv.setVisibility(View.GONE);
                    for (int i = 0; i < trainClasslist.size(); i++) {
                        tabLat.addTab(tabLat.newTab().setText(trainClasslist.get(i).getTypeName()));
                    }
                } else {
                    noDataIv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                String result = info.getRetDetail();
                Log.e("getTrainClassList", result);
                // No tabs: the empty image shows and a pull-to-refresh asks for the types again.
                noDataIv.setVisibility(View.VISIBLE);
                ToastUtils.showShortToast("请检查网络");
            }
        });
    }

    /**
     * 获取培训班列表
     */
    public void getPxList() {
        String url = Constants.GET_TRAIN_CLASS;

        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map<String, String> maps = new HashMap<>();
        maps.put("TypeId", "" + TypeId);
        maps.put("JoinStatus", JoinStatus);
        maps.put("Page", "" + page);//开始页码
        maps.put("Rows", "10");//每页数量
        // Captured so the callbacks can spot a stale reply: a load-more for page 3 followed by a
        // refresh that sets page to 1 makes the page-3 reply see 3 != 1 and be ignored.
        final int requestPage = page;

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(maps).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String result = info.getRetDetail();
                JSONObject jsonObject = new JSONObject(result);
                String type = jsonObject.optString("Type");

                if ("401".equals(type)) {
                    AlertDialogUtils.show401Dialog(null, getContext(), false);
                    return;
                }
                // A tab, filter or refresh since this request restarted paging; its page is stale.
                if (requestPage != page) {
                    return;
                }

                JSONObject objectData = jsonObject.getJSONObject("Data");
                JSONArray jsonArray = objectData.getJSONArray("List");
                List<PxbInfo> pxbInfos = JsonUitl.stringToList(jsonArray.toString(), PxbInfo.class);

                // Only a first-page reply clears the adapter and decides the empty image; later
                // pages just append, so page 1 with no rows shows the image while page 2 with no
                // rows leaves it alone.
                if (page == 1) {
                    if (pxbInfos.size() < 1) {
                        noDataIv.setVisibility(View.VISIBLE);
                    } else {
                        noDataIv.setVisibility(View.GONE);
                    }
                    pxbListAdapter.clear();
                }

                pxbListAdapter.addAll(pxbInfos, true);

            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A stale failure is dropped like a stale success, so it cannot lower a page
                // number that a newer request now owns.
                if (requestPage != page) {
                    return;
                }
                // A failed next page steps back and ends the footer's loading (a refresh pages
                // again); a failed first page shows the list's error.
                if (page > 1) {
                    // For example, a load-more that raised page to 3 and failed sets it back to 2,
                    // so the next load-more asks for page 3 again.
                    page--;
                    pxbListAdapter.addAll(new ArrayList<PxbInfo>(), true);
                    ToastUtils.showShortToast("请检查网络");
                } else {
                    pxRv.showError();
                }
            }
        });
    }

    /**
     * Builds the four fixed filter entries, whose values are sent as JoinStatus; only the first
     * starts selected.
     */
    public void setScreenAdapter() {

        filterEntityList = new ArrayList<>();
        filterEntityList.add(new FilterEntity(R.mipmap.normal, "默认", "", true));
        filterEntityList.add(new FilterEntity(R.mipmap.green_face, "已报名", "Join", false));
        filterEntityList.add(new FilterEntity(R.mipmap.shenhezhong, "审核中", "UnAudit", false));
        filterEntityList.add(new FilterEntity(R.mipmap.red_face, "未报名", "UnJoin", false));

        screenAdapter = new ScreenAdapter(getActivity(), filterEntityList);
        lv_screen.setAdapter(screenAdapter);
        lv_screen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clears every entry before marking the tapped one, so exactly one entry shows as
                // selected.
                for (int j = 0; j < filterEntityList.size(); j++) {
                    filterEntityList.get(j).setSelected(false);
                }
                filterEntityList.get(i).setSelected(true);
                screenAdapter.notifyDataSetChanged();

                JoinStatus = filterEntityList.get(i).getValue();
                // page is reset before the request so its reply clears the old rows; hide runs
                // after the request starts, so the panel closes while the list loads.
                page = 1;
                getPxList();
                hide();
            }
        });
    }

    /**
     * When the panel is open this delegates to hide; otherwise it makes the panel visible and
     * defers the slide-in until layout has given the panel a height.
     */
    public void show() {
        if (isShow) {
            hide();
        } else {
            llContentListView.setVisibility(View.VISIBLE);
            viewMaskBg.setVisibility(View.VISIBLE);
            // The height is unknown before layout, so the animation starts in a one-shot
            // global-layout listener instead of here.
            llContentListView.getViewTreeObserver().addOnGlobalLayoutListener(panelSlideInListener);
            rotateArrowUpAnimation();
            isShow = true;
        }
    }

    /**
     * The mask disappears at once while the panel slides up by panelHeight over 200 ms; before any
     * show panelHeight is 0, so the slide moves nothing.
     */
    public void hide() {
        isShow = false;
        viewMaskBg.setVisibility(View.GONE);
        rotateArrowDownAnimation();
        ObjectAnimator.ofFloat(llContentListView, "translationY", 0, -panelHeight)
                .setDuration(200)
                .start();
    }

    /*
    * 筛选面板展开动画
    * */
    private ViewTreeObserver.OnGlobalLayoutListener panelSlideInListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Removing the listener first keeps later layout passes from restarting the slide-in.
            llContentListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            panelHeight = llContentListView.getHeight();

            // Starting at -panelHeight puts the panel fully above its slot, so a 300-pixel panel
            // slides from -300 to 0 in 200 ms.
            ObjectAnimator.ofFloat(llContentListView, "translationY", -panelHeight, 0)
                    .setDuration(200)
                    .start();
        }
    };

    /**
     * Swaps the right-hand drawable of screenTV for the pull-up image at once; setBounds is needed
     * because setCompoundDrawables draws nothing without bounds.
     */
    public void rotateArrowUpAnimation() {

        Drawable myDrawable = getResources().getDrawable(R.mipmap.pull_up);
        myDrawable.setBounds(0, 0, myDrawable.getMinimumWidth(), myDrawable.getMinimumHeight());
        screenTV.setCompoundDrawables(null, null, myDrawable, null);
    }

    /**
     * Restores the pull-down image the same way when the panel closes.
     */
    public void rotateArrowDownAnimation() {
        Drawable myDrawable = getResources().getDrawable(R.mipmap.pull_down);
        myDrawable.setBounds(0, 0, myDrawable.getMinimumWidth(), myDrawable.getMinimumHeight());
        screenTV.setCompoundDrawables(null, null, myDrawable, null);
    }

    /**
     * Pull-to-refresh either retries the type request or restarts the class list at page 1.
     */
    @Override
    public void onRefresh() {
        // The type list failed (no types, empty image shown): ask for the types again.
        if (trainClasslist == null && noDataIv.getVisibility() == View.VISIBLE) {
            // A parsed but empty type list leaves trainClasslist non-null, so in that case refresh
            // reloads the class list rather than the types.
            pxRv.showRecycler();
            noDataIv.setVisibility(View.GONE);
            getTrainClassList();
            return;
        }
        page = 1;
        getPxList();
    }

    @Override
    public void onLoadMore() {
        page++;
        getPxList();
    }
}
