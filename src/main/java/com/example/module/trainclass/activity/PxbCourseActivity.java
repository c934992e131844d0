/*
 * Shows the paged course list of one training, with pull-to-refresh, load-more and a two-way
 * segment filter; the id arrives under the intent key "TrainingId". Every request goes through
 * PxbCoursePresenter with the current page, ten rows and a type string. The presenter answers
 * through loadCourseListSuccess or onError. The page field is shared state: refresh and segment
 * changes reset it to 1, load-more raises it, an error undoes a raise, and the success handler
 * uses it to decide between replacing and appending.
 */
package com.example.module.trainclass.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.SegmentControlView;
import com.example.module.trainclass.R;
import com.example.module.trainclass.adapter.PxbCourseDetailAdapter;
import com.example.module.trainclass.bean.CourseInfo;
import com.example.module.trainclass.contract.PxbCourseListContract;
import com.example.module.trainclass.presenter.PxbCoursePresenter;

import java.util.List;

@Route(path = "/trainclass/PxbCourseActivity")
public class PxbCourseActivity extends BaseActivity implements PxbCourseListContract.View , RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener{

    private Context mContext;

    private RelativeLayout backRat;

    private SegmentControlView mycourse_segmentCv;
    private EasyRecyclerView noticeErv;
    private PxbCourseDetailAdapter adapter;
    private ImageView noDataIv;

    /**
     * Stays -1 when the launching intent carries no id, and is passed to the presenter unchanged.
     */
    private int TrainingId = -1;
    private int page = 1;
    private int ROWS = 10;

    private PxbCoursePresenter presenter;

    /**
     * Filter sent with every request as the text "true" or "false". It starts as "true" to match
     * the first segment.
     */
    private String type = "true";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pxbcourse);
        // initDatas must run first because the presenter it creates is used by the listeners and
        // by loadDatas. initViews must come before loadDatas so the adapter and empty image exist
        // when results arrive.
        initDatas();
        initViews();
        initListener();
        loadDatas();
    }

    private void initDatas(){
        mContext = PxbCourseActivity.this;

        TrainingId = getIntent().getIntExtra("TrainingId",-1);

        presenter = new PxbCoursePresenter(this);
    }
    private void initViews() {

        backRat = findViewById(R.id.backRat);
        mycourse_segmentCv = findViewById(R.id.mycourse_segmentCv);

        noDataIv = findViewById(R.id.noDataIv);
        noticeErv = findViewById(R.id.noticeErv);
        noticeErv.setRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        noticeErv.setLayoutManager(linearLayoutManager);
        adapter = new PxbCourseDetailAdapter(mContext);
        noticeErv.setAdapter(adapter);
        // Load-more is tied to the adapter, so reaching the end of its rows calls onLoadMore on
        // this activity.
        noticeErv.setOnLoadMoreListener(R.layout.layout_load_more_common, adapter, this);

    }
    private void initListener() {

        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mycourse_segmentCv.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int newSelectedIndex) {
                // Switching segments restarts at page 1 so the response replaces the list instead
                // of appending to it. The first segment requests type "true" and every other segment
                // requests "false".
                page = 1;
                if (newSelectedIndex == 0){
                    type = "true";
                }else{
                    type = "false";
                }
                presenter.getPxbCourseList(TrainingId,page,ROWS,type);
            }
        });
    }
    private void loadDatas(){
        // The loading dialog inherited from the base activity is shown only for this first load.
        // Both the result handler and the error handler dismiss it if it is still showing.
        dialog.show();
        presenter.getPxbCourseList(TrainingId,page,ROWS,type);
    }

    /**
     * 课程列表
     * @param courseInfoList
     */
    @Override
    public void loadCourseListSuccess(List<CourseInfo> courseInfoList) {
        if (dialog.isShowing()){
            dialog.dismiss();
        }
        // A null list shows the empty image and hides the list without touching the adapter.
        if (courseInfoList == null){
            noDataIv.setVisibility(View.VISIBLE);
            noticeErv.setVisibility(View.GONE);
        }else{
            noDataIv.setVisibility(View.GONE);
            noticeErv.setVisibility(View.VISIBLE);

            // On page 1 the old rows are cleared, so a refresh or segment switch replaces the
            // list; later pages append. An empty first page shows the empty image in place of the
            // list.
            if (page == 1){
                adapter.clear();

                if (courseInfoList.size() == 0){
                    noDataIv.setVisibility(View.VISIBLE);
                    noticeErv.setVisibility(View.GONE);
                }

            }
            // For an empty list this adds nothing, so the empty first page ends with a cleared
            // adapter.
            adapter.addAll(courseInfoList);
        }
    }




    @Override
    public void onError(int code, String msg) {
        if (dialog.isShowing()){
            dialog.dismiss();
        }
        // A failed next page is not counted as loaded.
        if (page > 1) {
            page--;
        }
        // A 401 shows a dialog built by AlertDialogUtils, and the returned dialog is kept in
        // alertDialog so onDestroy can close it. Other codes show msg as a short toast.
        if (code == 401){
            alertDialog = AlertDialogUtils.show401Dialog(alertDialog,PxbCourseActivity.this,true);
        }else {
            ToastUtils.showShortToast(msg);
        }
    }
    AlertDialog alertDialog;
    @Override
    public void setPresenter(PxbCourseListContract.Presenter presenter) {

    }



    @Override
    public void onRefresh() {
        page = 1;
        presenter.getPxbCourseList(TrainingId,page,ROWS,type);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request so the success handler sees page > 1 and appends.
        // For example, on page 2 a failed load-more sets page to 3, and onError brings it back to
        // 2.
        page ++;
        presenter.getPxbCourseList(TrainingId,page,ROWS,type);

    }
    protected void onDestroy() {
        super.onDestroy();
        // Closes a 401 dialog that is still showing so it does not outlive the activity.
        if (alertDialog!=null&&alertDialog.isShowing()){
            alertDialog.dismiss();
        }

    }

}
