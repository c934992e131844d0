/*
 * Shows a sliding left menu holding a channel tree, beside a paged course list for the chosen
 * channel. loadDatas creates both presenters and requests the channels. The flat channel list that
 * comes back is built into a tree of up to three levels. A click on a node sets channelId and
 * reloads page 1. currentPage is shared by onResume, onRefresh, onLoadMore and onChannelClick:
 * results for page 1 replace the list, later pages append, and a failed load rolls the page back.
 * initViews and loadDatas must run before onActivityCreated and onResume, because those use the
 * views and presenters they set.
 */
package com.example.module.courses;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.slidingmenu.SlidingMenu;
import com.example.module.common.treeview.MyNodeViewFactory;
import com.example.module.common.treeview.TreeNode;
import com.example.module.common.treeview.TreeView;
import com.example.module.common.treeview.TreeViewAdapter;
import com.example.module.common.treeview.TreeViewCallBack;
import com.example.module.common.utils.ToastUtils;
import com.example.module.courses.activity.SearchActivity;
import com.example.module.courses.adapter.ChannalCourseAdapter;
import com.example.module.courses.contract.GetCourseChannalContract;
import com.example.module.courses.contract.GetCourseInfoListContract;
import com.example.module.courses.data.bean.CourseChannelBean;
import com.example.module.courses.presenter.GetCourseChannalPresenter;
import com.example.module.courses.presenter.GetCourseInfoListPresenter;

import java.util.List;

/**
 * The fragment is itself the listener handed to both presenters, the tree adapter, the refresh
 * layout and the load-more footer.
 */
public class StudyFragment extends BaseFragment implements GetCourseChannalContract.View, TreeViewCallBack, GetCourseInfoListContract.View, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    private View mView;

    private SlidingMenu study_slidingmenulayout;
    private RelativeLayout rl_mulu;
    private ImageView iv_search, noDataIv;
    private TextView tv_title;


    //菜单
    private SwipeRefreshLayout study_leftSrlt;
    private RecyclerView study_leftrcyView;
    /**
     * These node fields are only scratch slots for parseData, and afterwards hold just the last
     * nodes it built.
     */
    private TreeNode treeNode, treeNode1, treeNode2;
    private TreeView treeView;
    private TreeViewAdapter adapter;
    private GetCourseChannalPresenter courseChannalPresenter;


    //课程列表
    private EasyRecyclerView course_recycler;
    private ChannalCourseAdapter channalAdapter;
    private GetCourseInfoListPresenter courseInfoListPresenter;

    /**
     * Pages start at 1. Every reload sets this to 1, onLoadMore raises it before requesting, and
     * an error lowers it again.
     */
    private int currentPage = 1;
    /**
     * Every course request asks for 10 rows.
     */
    private int ROWS = 10;
    /**
     * An empty string means no channel has been chosen yet, and it is sent unchanged in the
     * request.
     */
    private String channelId = "";

    public static StudyFragment newInstance() {
        return new StudyFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1 of the current channel. This needs courseInfoListPresenter
        // from loadDatas, or the call throws.
        currentPage = 1;
        courseInfoListPresenter.getCourseInfoList("", "", currentPage, ROWS, channelId, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are looked up later through getView(), so no lookups happen here.
        mView = inflater.inflate(R.layout.fragment_course, container, false);
        return mView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initSlidingMenu must run before initListeners, because it finds study_leftSrlt, on which
        // initListeners sets a listener.
        initSlidingMenu();
        initCourseList();
        initListeners();
    }


    /**
     * 初始化课程列表
     */
    private void initCourseList() {
        // Pull-to-refresh on the course list calls this fragment's onRefresh.
        course_recycler.setRefreshListener(this);
        course_recycler.getSwipeToRefresh().setColorSchemeColors(Color.RED);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        course_recycler.setLayoutManager(linearLayoutManager);
        channalAdapter = new ChannalCourseAdapter(getActivity());
        // This registers the load-more footer and onLoadMore. The adapter is attached to the
        // recycler only after the first successful load.
        course_recycler.setOnLoadMoreListener(R.layout.layout_load_more_common, channalAdapter, this);
    }


    /**
     * 初始化左侧菜单
     */
    private void initSlidingMenu() {
        study_slidingmenulayout.setMode(SlidingMenu.LEFT);// 设置左滑菜单
        study_slidingmenulayout.setShadowWidthRes(R.dimen.size_15dp);// 设置阴影的宽度
        study_slidingmenulayout.setShadowDrawable(R.drawable.shadow);  // 设置滑动阴影的图像
        study_slidingmenulayout.setMenu(R.layout.item_study_leftmenu);  // 设置菜单布局
        // These lookups come after setMenu, which supplies the menu layout that holds these ids.
        study_leftSrlt = getView().findViewById(R.id.study_leftSrlt);
        study_leftSrlt.setColorSchemeColors(Color.RED);
        study_leftrcyView = getView().findViewById(R.id.study_leftrcyView);
        noDataIv = getView().findViewById(R.id.noDataIv);
    }

    @Override
    public void initViews() {
        // These are the ids used by initSlidingMenu, initCourseList and initListeners, so this
        // must run first.
        rl_mulu = getView().findViewById(R.id.study_mulu);
        tv_title = getView().findViewById(R.id.study_title);
        iv_search = getView().findViewById(R.id.study_search);
        study_slidingmenulayout = getView().findViewById(R.id.study_slidingmenulayout);
        course_recycler = getView().findViewById(R.id.course_recycler);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void loadDatas() {
        // The channels are requested at once. The course-list presenter is only created here, and
        // its first request comes from onResume.
        courseChannalPresenter = new GetCourseChannalPresenter(this);
        courseChannalPresenter.getCourseChannal();
        courseInfoListPresenter = new GetCourseInfoListPresenter(this);
    }

    public void initListeners() {
        study_leftSrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling the menu down fetches the channels again, and a successful result
                // rebuilds the whole tree.
                courseChannalPresenter.getCourseChannal();
            }
        });

        rl_mulu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                study_slidingmenulayout.toggle();
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_search = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent_search);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    //-----------------------------获取通道课程开始----------------------------

    @Override
    public void getChannalDataSuccess(List<CourseChannelBean> courseInfoBeanList) {
        // The success and error callbacks both stop the menu spinner, so it never stays spinning
        // after a reply.
        if (study_leftSrlt.isRefreshing()) {
            study_leftSrlt.setRefreshing(false);
        }

        // A null list leaves the current tree as it is.
        if (courseInfoBeanList != null) {
            parseData(courseInfoBeanList);
        }
    }

    @Override
    public void getChannalDataError(String errorMessage) {
        if (study_leftSrlt.isRefreshing()) {
            study_leftSrlt.setRefreshing(false);
        }
        ToastUtils.showShortToast(errorMessage);
    }

    @Override
    public void setPresenter(GetCourseInfoListContract.Presenter presenter) {

    }

    @Override
    public void onChannelClick(TreeNode node) {
        if (node != null) {
            // The numeric channel id becomes a string by concatenating an empty string. Later
            // refreshes and load-mores reuse it.
            channelId = node.getChannelId() + "";
            currentPage = 1;
            courseInfoListPresenter.getCourseInfoList("", "", currentPage, ROWS, channelId, "");
            tv_title.setText(node.getValue().toString());
            // A leaf closes the menu and shows the list spinner. A parent still loads its courses
            // but leaves the menu open.
            if (!node.hasChild()) {
                //点击叶子节点后关闭侧边栏
                study_slidingmenulayout.toggle();
                // The spinner is set by hand because this request did not come from a pull. The
                // course callbacks clear it.
                course_recycler.getSwipeToRefresh().setRefreshing(true);
            }
        }
    }

    /**
     * 解析树状图数据
     *
     * @param list
     */
    private void parseData(List<CourseChannelBean> list) {

        // Each pass scans the whole flat list for children. For example, A(id 1, parent 0), B(id
        // 2, parent 1) and C(id 3, parent 2) give root→A→B→C. A node whose parent is not reached
        // through these three scans is left out.
        TreeNode root = TreeNode.root();
        //一级目录
        for (int i = 0; i < list.size(); i++) {
            final CourseChannelBean tree = list.get(i);
            // A parent id of 0 marks a top-level channel.
            if (tree.getParentId() == 0) {
                //添加一级目录的根节点
                treeNode = new TreeNode(new String(tree.getChannelName()));
                treeNode.setChannelId(tree.getChannelId());
                treeNode.setLevel(0);
                //二级目录
                for (int j = 0; j < list.size(); j++) {
                    if (tree.getChannelId() == list.get(j).getParentId()) {
                        //添加二级目录的根节点
                        treeNode1 = new TreeNode(new String(new String(list.get(j).getChannelName())));
                        treeNode1.setChannelId(list.get(j).getChannelId());
                        treeNode1.setLevel(1);
                        //三级目录
                        for (int k = 0; k < list.size(); k++) {
                            // Third-level nodes are searched for but get no children of their own.
                            if (list.get(j).getChannelId() == list.get(k).getParentId()) {
                                treeNode2 = new TreeNode(new String(new String(list.get(k).getChannelName())));
                                treeNode2.setLevel(2);
                                treeNode2.setChannelId(list.get(k).getChannelId());

                                //将子节点（三级目录） 放到父节点（二级目录）上
                                treeNode1.addChild(treeNode2);
                            }
                        }
                        //将子节点（二级目录） 放到父节点（一级目录）上
                        treeNode.addChild(treeNode1);
                    }
                }
                //将一级树节点加入根目录下
                root.addChild(treeNode);
                // Each top-level channel name is logged under the tag "root".
                Log.e("root", treeNode.getValue().toString());
            }
        }
        MyNodeViewFactory myNodeViewFactory = new MyNodeViewFactory();
        // A new TreeView and adapter replace the old ones on every call, so the tree's open or
        // closed state is lost.
        treeView = new TreeView(root, getActivity(), myNodeViewFactory);
        study_leftrcyView.setMotionEventSplittingEnabled(false);
        study_leftrcyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment is passed as the tree callback, so clicks reach onChannelClick.
        adapter = new TreeViewAdapter(getActivity(), root, myNodeViewFactory, this);
        adapter.setTreeView(this.treeView);
        study_leftrcyView.setAdapter(adapter);
    }
    //-----------------------------获取通道课程结束----------------------------

    @Override
    public void getCourseInfoDataSuccess(List<CourseInfoBean> courseInfoBeanList) {
        if (course_recycler.getSwipeToRefresh().isRefreshing()) {
            course_recycler.getSwipeToRefresh().setRefreshing(false);
        }

        // Page 1 replaces the list and later pages append to it.
        if (currentPage == 1) {
            channalAdapter.clear();
        }

        channalAdapter.addAll(courseInfoBeanList);
        // The adapter is attached only once, on the first successful load.
        if (course_recycler.getAdapter() == null) {
            course_recycler.setAdapter(channalAdapter);
        }

        // The count is reduced by one before the check. An empty adapter gives 0 − 1 = −1 and
        // shows the no-data image, while one item gives 0 and shows the list.
        setEmptyNoData(course_recycler, noDataIv, channalAdapter.getItemCount() - 1);
    }

    @Override
    public void getCourseInfoDataError(String errorMessage) {
        if (course_recycler.getSwipeToRefresh().isRefreshing()) {
            course_recycler.getSwipeToRefresh().setRefreshing(false);
        }
        // The failed page is asked for again by the next load-more.
        if (currentPage > 1) {
            // Page 1 is never lowered, so the page stays at 1 or more. For example, a load-more
            // that raised it from 2 to 3 and then failed puts it back at 2.
            currentPage = currentPage - 1;
        }
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
        // After an error the list stays visible if it still has items from earlier loads.
        setEmptyNoData(course_recycler, noDataIv, channalAdapter.getItemCount() - 1);
    }


    public void setEmptyNoData(EasyRecyclerView easyRecyclerView, ImageView noDataImg, int itemCount) {
        // A negative value only comes from an empty adapter, given the −1 the callers apply.
        if (itemCount < 0) {
            easyRecyclerView.setVisibility(View.GONE);
            noDataImg.setVisibility(View.VISIBLE);
        } else {
            easyRecyclerView.setVisibility(View.VISIBLE);
            noDataImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads page 1 of the current channel, and the success callback then
        // clears the old items.
        currentPage = 1;
        courseInfoListPresenter.getCourseInfoList("", "", currentPage, ROWS, channelId, "");
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, and a failure moves it back down in
        // getCourseInfoDataError.
        currentPage = currentPage + 1;
        courseInfoListPresenter.getCourseInfoList("", "", currentPage, ROWS, channelId, "");
    }
}
