/*
 * Shows a list of topic entries, each of which opens a course channel screen. onCreate reads the
 * ParentCode extra to pick the header text, builds the views and adapter, creates the presenter,
 * and then fills the adapter from three entries built locally. The item click listener maps list
 * positions to channel routes, so it depends on the order in which jiashuju adds rows.
 * showSpecialList applies the same page-1 clear-and-fill steps to rows delivered through the
 * contract, and both fill paths switch between the empty-state image and the list.
 */
package com.example.module.courses.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.MTextView;
import com.example.module.common.utils.ToastUtils;
import com.example.module.courses.R;
import com.example.module.courses.adapter.SpecialListAdapter;
import com.example.module.courses.contract.GetCouresSpecialContract;
import com.example.module.courses.data.bean.SpecialListBean;
import com.example.module.courses.presenter.GetCourseSpecialPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表页
 */
@Route(path = "/courses/SpecialListActivity")
public class SpecialListActivity extends BaseActivity implements GetCouresSpecialContract.View {
    private ImageView noDataIv;
    private EasyRecyclerView specialErv;
    private RelativeLayout specialBackRat;
    private SpecialListAdapter adapter;
    private GetCourseSpecialPresenter presenter;
    /**
     * Page index for the fill logic: only page 1 clears the adapter before adding. Nothing in this
     * class changes it, so each fill replaces the list.
     */
    private int page = 1;
    /**
     * Set to an empty string in onCreate when missing, so the equals check in initViews never sees
     * null.
     */
    private String ParentCode;
    private TextView specialTitleTv;
    private MTextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speciallist);
        this.ParentCode = getIntent().getStringExtra("ParentCode");
        // A missing or empty extra becomes "", which selects the second header text in initViews.
        if (TextUtils.isEmpty(this.ParentCode)) {
            this.ParentCode = "";
        }
        // initViews must run before jiashuju, because jiashuju uses the adapter and the views that
        // initViews assigns.
        initViews();
        initDatas();
        initListers();
        jiashuju();
    }

    // Fills the list with the fixed local topics
    private void jiashuju() {
        List<SpecialListBean> rows = new ArrayList<>();

        // Row order fixes the click mapping in initViews: positions 0, 1 and 2 open the channels
        // for these three titles in this same order.
        rows.add(new SpecialListBean("乡村振兴 ", R.mipmap.xiangcunzhenxing));
        rows.add(new SpecialListBean("基层治理", R.mipmap.jicengzhili));
        rows.add(new SpecialListBean("疫情防控", R.mipmap.yiqingfangkong));
        noDataIv.setVisibility(View.GONE);
        specialErv.setVisibility(View.VISIBLE);

        // On page 1 the adapter is cleared first, so calling this again replaces the rows rather
        // than appending duplicates.
        if (this.page == 1) {
            adapter.clear();
            if (rows.size() == 0) {
                noDataIv.setVisibility(View.VISIBLE);
                specialErv.setVisibility(View.GONE);
            }
        }
        adapter.addAll(rows);
    }

    private void initViews() {
        specialTitleTv = findViewById(R.id.specialTitleTv);
        title = findViewById(R.id.title);
        title.setMText("        基层是党的执政之基、力量之源，基层干部是做好基层工作的中坚力量。为深入学习贯彻习近平总书记关于加强基层基础工作、提高基层治理能力等重要指示精神，贯彻落实党中央关于全面推进乡村振兴、健全党组织领导的城乡基层治理的决策部署，市委组织部深入贯彻落实省、市新时代基层干部主题培训行动计划。本专题课程聚焦全面推进乡村振兴、加强党建引领基层治理，紧扣“产业兴旺、生态宜居、乡风文明、治理有效、生活富裕的乡村振兴总要求”和“构建党组织领导的自治、法治、德治相结合的城乡基层治理体系”，着眼建设政治过硬、本领过硬、作风过硬的乡村振兴干部队伍和讲政治、懂城市、会治理、作风好的城市基层干部队伍，通过《城乡一体化中的乡村治理》、《新城建与智慧城市建设》、《加强基层治理体系和治理能力现代化建设》等课程的教学，着力提高基层干部能力素质、提升基层治理水平，强化突发事件应对能力，为加快全市农业农村现代化、推进基层治理体系和治理能力现代化提供坚强保证。");

        // A ParentCode of exactly "Special" gives the first header; any other value, including the
        // empty default, gives the second.
        if (this.ParentCode.equals("Special")) {
            specialTitleTv.setText("专题");
        } else {
            specialTitleTv.setText("出彩河南");
        }

        noDataIv = findViewById(R.id.noDataIv);
        specialBackRat = findViewById(R.id.specialBackRat);
        specialErv = findViewById(R.id.specialErv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        specialErv.setLayoutManager(manager);
        adapter = new SpecialListAdapter(this);
        specialErv.setAdapter(adapter);
        // The list starts in the empty state, and a later fill call swaps the visibility once rows
        // are added.
        noDataIv.setVisibility(View.VISIBLE);
        specialErv.setVisibility(View.GONE);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Each position sends a fixed title and channel ID with STATE 0. Any position from
                // 2 up, not just 2, falls to the last branch.
                if (position == 0) {
                    ARouter.getInstance().build("/courses/ChannalCourseActivity")
                            .withString("TITLE", "乡村振兴")
                            .withString("CHANNELID", "397")
                            .withInt("STATE", 0)
                            .navigation();
                } else if (position == 1) {
                    ARouter.getInstance().build("/courses/ChannalCourseActivity")
                            .withString("TITLE", "基层治理")
                            .withString("CHANNELID", "398")
                            .withInt("STATE", 0)
                            .navigation();
                } else {
                    ARouter.getInstance().build("/courses/ChannalCourseActivity")
                            .withString("TITLE", "疫情防控")
                            .withString("CHANNELID", "399")
                            .withInt("STATE", 0)
                            .navigation();
                }
            }
        });
    }

    private void initDatas() {
        presenter = new GetCourseSpecialPresenter(this);
    }

    private void initListers() {
        // Tapping the back area closes the activity.
        specialBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void showSpecialList(List<SpecialListBean> rows) {
        // A null result counts as no data. A non-null empty list on page 1 also ends with the
        // empty image showing, after the adapter is cleared.
        if (rows == null) {
            noDataIv.setVisibility(View.VISIBLE);
            specialErv.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            specialErv.setVisibility(View.VISIBLE);

            if (this.page == 1) {
                adapter.clear();
                if (rows.size() == 0) {
                    noDataIv.setVisibility(View.VISIBLE);
                    specialErv.setVisibility(View.GONE);
                }
            }
            adapter.addAll(rows);
        }
    }

    @Override
    public void showSpecialListFail(int Type, String message) {
        // Both failure callbacks show the list's error view and toast the message. The Type code
        // is not read.
        specialErv.showError();
        ToastUtils.showShortToast(message);
    }

    @Override
    public void showSpecialListError(String message) {
        specialErv.showError();
        ToastUtils.showShortToast(message);
    }


    /**
     * The city-topic callbacks and setPresenter have empty bodies, so those results are dropped
     * here.
     */
    @Override
    public void showCitySpecialList(List<SpecialListBean> rows) {

    }

    @Override
    public void showCitySpecialListFail(int Type, String message) {

    }

    @Override
    public void showCitySpecialListError(String message) {

    }

    @Override
    public void setPresenter(GetCouresSpecialContract.Presenter presenter) {

    }
}
