/*
 * Builds a learning app's home screen from a top ad carousel, a training-class image, topic and
 * newest course lists, a live list and a three-column e-book grid. initViews binds the views and
 * wires the click handlers. loadDatas, which pull-to-refresh also calls, creates a presenter and
 * fires its requests, whose results return through the HomeFragmentContract.View callbacks. The
 * book and training-class lists are fetched directly through OkHttpUtil. Most entries send users
 * who are not logged in to the login route, and some post EventChangeFragmnet over EventBus
 * instead of navigating; the EventBus subscription lasts from onStart to onDestroyView.
 */
package com.example.module.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.base.BaseFragment;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.SelectCategoryByTypeBean;
import com.example.module.common.bean.UpdateGrayBean;
import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.DensityUtil;
import com.example.module.common.utils.GrayManager;
import com.example.module.common.utils.LiveAndSignCallBack;
import com.example.module.common.utils.LiveAndSignUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.CommItemDecoration;
import com.example.module.common.widget.HorizontalScrollerView;
import com.example.module.common.widget.RoundImageView;
import com.example.module.home.activity.LiveListActivity;
import com.example.module.home.adapter.HomeBookItemAdapter;
import com.example.module.home.adapter.HomeEntranceAdapter;
import com.example.module.home.adapter.HomeLiveAdapter;
import com.example.module.home.adapter.NewestCourseListAdapter;
import com.example.module.home.adapter.SpecialCourseListAdapter;
import com.example.module.home.data.bean.BookInfoBean;
import com.example.module.home.data.bean.LinkBean;
import com.example.module.home.data.bean.LinkListBean;
import com.example.module.home.data.bean.LiveInfo;
import com.example.module.home.interfaces.SignClickListener;
import com.example.module.home.presenter.HomeFragmentContract;
import com.example.module.home.presenter.HomeFragmentPresenter;
import com.example.module.home.view.AutoRecyclerView;
import com.example.module.trainclass.bean.PxbInfo;
import com.example.module_video.utils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the presenter's view, as a banner click listener and as the LiveAndSignUtil callback.
 * The entrance-item callback is implemented empty.
 */
public class HomeFragment extends BaseFragment implements HomeFragmentContract.View, HomeEntranceAdapter.HomeEntranceListener, OnBannerListener, LiveAndSignCallBack {


    /**
     * Request code used when the topic-list screen is started from SpecialImage; it is passed with
     * the holding activity, so the result does not arrive in this fragment.
     */
    private final int REQUEST_SPECIAL_CODE = 100;

    /**
     * Assigned by setPresenter, but loadDatas replaces it with a fresh HomeFragmentPresenter on
     * every load or refresh.
     */
    private HomeFragmentContract.Presenter homeFragmentPresenter;

    private EasyRecyclerView mNewestCourseErv;
    private TextView newestCourseMoreTv;// 最新课程更多
    private AutoRecyclerView SpecialCoursesErv;
    private TextView SpecialCoursesMoreTv;// 专题培训更多

    private NewestCourseListAdapter mNewestCourseListAdapter;// 最新课程
    private SpecialCourseListAdapter mSpecialCourseListAdapter;// 专题培训


    private LinearLayout pxLat;//  网络培训
    private LinearLayout rankLat;//  我的学习
    private LinearLayout courseLat;//  网络直播
    private TextView newestPxMoreTv;// 新培训更多
    private TextView newLiveMoreTv;// 新直播更多
    private SwipeRefreshLayout homeSRl;
    private TextView moreBookTv;// 电子书更多


    private HomeBookItemAdapter homeBookItemAdapter;

    /**
     * Cached root view: onCreateView inflates it only once and hands back the same hierarchy on
     * later calls. handleGray also uses it as the target of the saturation change.
     */
    private View view;

    private RecyclerView homeBookRv;
    /**
     * Set true in onActivityCreated and false in onDestroyView; isActive does not read it.
     */
    private boolean mActive;


    //直播
    private HorizontalScrollerView liveRV;

    //广告栏
    private Banner mBanner,mBannertop;

    private List<String> list_path;

    private List<String> list_title;

    /**
     * Image paths for the top carousel, rebuilt by showRollList. They share indices with
     * list_toptitle, so entry i of both lists comes from the same LinkBean.
     */
    private List<String> list_toppath;

    private List<String> list_toptitle;

    /**
     * Holds the LinkBean list from the latest roll-list response; showRollList swaps in the
     * response's own list object.
     */
    private List<LinkBean> linkBeanList;

    private HomeLiveAdapter homeLiveAdapter;

    private ImageView banner_image;

    /**
     * Training classes from getPxList. It stays null until the first successful response, and
     * index 0 feeds banner_image and its click handler.
     */
    List<PxbInfo> pxbInfoBeanList;

    private ImageView SpecialImage;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the fragment returns to the foreground. EventBus throws if
        // an already registered subscriber registers again, so the check keeps repeated starts
        // safe.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On recreation the inflater is skipped and the earlier views, with their adapters and
        // listeners, are returned unchanged.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActive = true;
    }

    /**
     * Delivered on the main thread. Any flag other than "0", including null because the comparison
     * is called on the literal, passes saturation 0 for the whole root view; exactly "0" passes
     * saturation 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGray(UpdateGrayBean updateGrayBean) {
        if (!"0".equals(updateGrayBean.getIsGray())) {
            GrayManager.getInstance().saturationView(view, 0);

        } else {
            GrayManager.getInstance().saturationView(view, 1);
        }
    }


    /**
     * Every lookup goes through getView(), so this must run after onCreateView has returned the
     * layout, or the first findViewById call throws a NullPointerException.
     */
    @Override
    public void initViews() {
        SpecialImage=(ImageView) getView().findViewById(R.id.SpecialImage);
        pxLat = (LinearLayout) getView().findViewById(R.id.pxLat);//  网络培训
        rankLat = (LinearLayout) getView().findViewById(R.id.rankLat);//  我的学习
        courseLat = (LinearLayout) getView().findViewById(R.id.courseLat);//  网络直播
        homeSRl = (SwipeRefreshLayout) getView().findViewById(R.id.homeSRl);
        moreBookTv = (TextView) getView().findViewById(R.id.moreBookTv);// 电子书更多
        banner_image = (ImageView) getView().findViewById(R.id.banner_image);

        // Configures both carousels and creates the lists that showRollList later clears, so it
        // has to run before any roll-list result arrives.
        initBanner();

//专题培训
        SpecialCoursesErv = (AutoRecyclerView) getView().findViewById(R.id.SpecialCoursesErv);
        // Every topic-list item gets a 15 dp left inset and a 1 dp bottom gap, each converted to
        // pixels by DensityUtil at layout time.
        SpecialCoursesErv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = DensityUtil.dip2px(getContext(), 15);//线之间距留白
                outRect.bottom = DensityUtil.dip2px(getContext(), 1);//线高度
            }
        });
        mSpecialCourseListAdapter = new SpecialCourseListAdapter(getContext());
        SpecialCoursesErv.setAdapter(mSpecialCourseListAdapter);


//最新课程
        mNewestCourseErv = (EasyRecyclerView) getView().findViewById(R.id.newestCourseErv);
        mNewestCourseErv.setLayoutManager(new VerticalScrollLinearLayoutManager(getContext()));
        mNewestCourseListAdapter = new NewestCourseListAdapter(getContext());
        mNewestCourseErv.setAdapterWithProgress(mNewestCourseListAdapter);


        newestCourseMoreTv = (TextView) getView().findViewById(R.id.newestCourseMoreTv);// 最新课程更多
        SpecialCoursesMoreTv = (TextView) getView().findViewById(R.id.SpecialCoursesMoreTv);// 专题培训更多

        newestPxMoreTv = (TextView) getView().findViewById(R.id.newestPxMoreTv);// 新培训更多
        newLiveMoreTv = (TextView) getView().findViewById(R.id.newLiveMoreTv);// 新直播更多

        homeBookRv = (RecyclerView) getView().findViewById(R.id.homeBookRv);//电子图书
        // Three columns, which matches the pageCount of 3 in getBookList, so one page of books
        // fills a single row.
        GridLayoutManager lm = new GridLayoutManager(getActivity(), 3);
        homeBookItemAdapter = new HomeBookItemAdapter(getActivity());

        homeBookRv.setAdapter(homeBookItemAdapter);
        homeBookRv.setLayoutManager(lm);


        // This fragment receives the sign results through getSignSuccess and getSignFail. The
        // live-item handler below calls the static getStudentToken instead of using this instance.
        liveAndSignUtil = new LiveAndSignUtil(getContext(), this);

        liveRV = (HorizontalScrollerView) getView().findViewById(R.id.liveRV);//直播列表

        homeLiveAdapter = new HomeLiveAdapter(getContext());
        liveRV.setAdapter(homeLiveAdapter);
        liveRV.addItemDecoration(CommItemDecoration.createHorizontal(getActivity(), getResources().getColor(R.color.white), DensityUtil.dip2px(getActivity(), 15)));

        // Reads the subject from the adapter at the clicked position, so postion must still be a
        // valid index when the click is delivered. The id is turned into a string by prefixing an
        // empty string.
        homeLiveAdapter.setOnSignClick(new SignClickListener() {
            @Override
            public void openLive(String id,int postion) {
                LiveAndSignUtil.getStudentToken("" + id, getActivity(),homeLiveAdapter.getItemLiveBean(postion).getSubject());
            }
        });


        // Logged-in users get tab index 1 posted to whichever subscriber handles
        // EventChangeFragmnet. newestCourseMoreTv posts the same index, while pxLat and
        // newestPxMoreTv post 2.
        courseLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//网络直播
                if (!User.getInstance().isLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                } else {
                    EventBus.getDefault().post(new EventChangeFragmnet(1));
                }
            }
        });
        pxLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//网络培训
                if (!User.getInstance().isLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                } else {
                    EventBus.getDefault().post(new EventChangeFragmnet(2));

                }
            }
        });

        // Unlike the two entries above, this one navigates to the ranking route directly instead
        // of posting a tab change.
        rankLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//我的学习
                if (!User.getInstance().isLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                } else {
                    ARouter.getInstance().build("/module_me/RankingActivity").navigation();

                }
            }
        });


        // The e-book list opens without a login check.
        moreBookTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//电子图书更多
                ARouter.getInstance().build("/ebook/BookListActivity").navigation();
            }
        });

        // A refresh reruns every request. The spinner stops in the first presenter callback to
        // arrive, whether it succeeds or fails; the book and training-class requests never touch
        // it.
        homeSRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//刷新
                loadDatas();

            }
        });


        newestCourseMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//最新课程
                if (!User.getInstance().isLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                } else {
                    EventBus.getDefault().post(new EventChangeFragmnet(1));
                }
            }
        });


        newestPxMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//新培训
                if (!User.getInstance().isLogin()) {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                } else {
                    EventBus.getDefault().post(new EventChangeFragmnet(2));

                }
            }
        });
        // Opens the live list with a plain Intent, not an ARouter route, and without a login
        // check.
        newLiveMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//新直播
                Intent intent = new Intent(getActivity(), LiveListActivity.class);
                startActivity(intent);
            }
        });
        SpecialImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logged-in users reach the topic list. The "ParentCode" extra tells that
                // screen to show the "Special" category.
                if (User.getInstance().isLogin()) {
                    // Passing the holding activity and REQUEST_SPECIAL_CODE makes ARouter start the
                    // screen for a result. That result goes to the activity's onActivityResult,
                    // not to this fragment's.
                    ARouter.getInstance().build("/courses/SpecialListActivity")
                            .withCharSequence("ParentCode", "Special")
                            .navigation(getHoldingActivity(), REQUEST_SPECIAL_CODE);

                } else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }
            }
        });


        banner_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same rule as OnBannerClick, but always uses the first class, because
                // getPxList requests a single row.
                if (User.getInstance().isLogin()) {
                    // 培训班数据尚未加载或为空
                    if (pxbInfoBeanList == null || pxbInfoBeanList.isEmpty()) {
                        return;
                    }
                    // Only a class whose status is exactly "Join" opens its detail screen, with
                    // the class id passed as PXB_ID. Any other status shows a toast that refuses
                    // entry.
                    if ("Join".equals(pxbInfoBeanList.get(0).getStatus())) {
                        ARouter.getInstance().build("/trainclass/PxDetailActivity").withInt("PXB_ID", pxbInfoBeanList.get(0).getId()).navigation();
                    } else {
                        ToastUtils.showShortToast("尚不允许进入该班级");

                    }

                } else {
                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                }
            }
        });


    }

    /**
     * Both carousels get identical settings: style 5, a 3000 ms pause between slides, autoplay and
     * indicator gravity 6. Only mBannertop is later filled with images, and only mBanner gets the
     * click listener.
     */
    private void initBanner() {
        linkBeanList = new ArrayList<LinkBean>();
        list_toppath = new ArrayList<String>();
        list_toptitle = new ArrayList<String>();
        // The three lists are created here so showRollList can clear them without a null check.
        mBannertop = (Banner) getView().findViewById(R.id.banner_tob);

        //设置banner样式
        mBannertop.setBannerStyle(5);

        //设置banner加载方式
        mBannertop.setImageLoader(new RollImageLoadertop());

        //设置banner动画效果
        mBannertop.setBannerAnimation(Transformer.Default);

        //设置轮播间隔时间
        mBannertop.setDelayTime(3000);

        //设置是否自动轮播（不设置则默认自动）
        mBannertop.isAutoPlay(true);

        //设置指示器的位置（当banner模式中有指示器时）
        mBannertop.setIndicatorGravity(6);


        mBanner = (Banner) getView().findViewById(R.id.banner_home);

        //设置banner样式
        mBanner.setBannerStyle(5);

        //设置banner加载方式
        mBanner.setImageLoader(new RollImageLoader());

        //设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Default);

        //设置轮播间隔时间
        mBanner.setDelayTime(3000);

        //设置是否自动轮播（不设置则默认自动）
        mBanner.isAutoPlay(true);

        //设置指示器的位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);


        // Clicks on this carousel arrive in OnBannerClick with the index of the clicked slide.
        mBanner.setOnBannerListener(this);

    }

    /**
     * The clicked position is used as an index into pxbInfoBeanList, so slide order has to match
     * that list. Entry is allowed only for status "Join"; logged-out users go to login.
     */
    @Override
    public void OnBannerClick(int position) {
        if (User.getInstance().isLogin()) {
            if ("Join".equals(pxbInfoBeanList.get(position).getStatus())) {
                ARouter.getInstance().build("/trainclass/PxDetailActivity").withInt("PXB_ID", pxbInfoBeanList.get(position).getId()).navigation();
            } else {
                ToastUtils.showShortToast("尚不允许进入该班级");

            }

        } else {
            ARouter.getInstance().build("/main/LoginActivity").navigation();
        }
    }

    /**
     * Loader for the top carousel. Each slide is a RoundImageView, and each path is cast to String
     * before Glide loads it, so the image list must hold strings only, as showRollList supplies.
     */
    class RollImageLoadertop extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load((String) path).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            return new RoundImageView(context);
        }

    }

    /**
     * Same behaviour as RollImageLoadertop, used for the lower carousel.
     */
    class RollImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load((String) path).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            return new RoundImageView(context);
        }

    }

    /**
     * Created in initViews and kept so the sign callbacks reach this fragment.
     */
    LiveAndSignUtil liveAndSignUtil;

    @Override
    public void getSignSuccess(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void getSignFail(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns false whatever state the fragment is in.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserGrade(UserInfo userInfo) {
    }

    /**
     * Posts an empty Keyword, bookTypeId 1, page 1 and pageCount 3, then parses Data.List into
     * BookInfoBean objects and hands them to the grid adapter.
     */
    public void getBookList() {
        String url = "https://learning-portal.example/api/mobile/GetBookInfoList?";

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Keyword", "");
        stringMap.put("bookTypeId", "1");
        stringMap.put("pageCount", "3");
        stringMap.put("page", "1");

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(url).addParams(stringMap).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String result = info.getRetDetail();
                        // Logs the whole response body at error level even when the call succeeds.
                        Log.e("getBookList", result);
                        JSONObject reusltObject = new JSONObject(result);
                        // A response without a Data object or a List array makes getJSONObject or
                        // getJSONArray throw, which the callback's throws clause lets escape into
                        // OkHttpUtil.
                        JSONArray jsonArray = reusltObject.getJSONObject("Data").getJSONArray("List");
                        List<BookInfoBean> bookLists = JsonUitl.stringToList(jsonArray.toString(), BookInfoBean.class);
                        homeBookItemAdapter.AddHeaderItem(bookLists);

                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A failed request is only logged, so the grid keeps whatever it showed
                        // before.
                        Log.e("getBookList", info.getRetDetail());
                    }
                }
        );

    }
    /**
     * Fetches training classes with the user's sign sent as the ASPXAUTH header. Concatenating
     * with an empty string turns a null sign into the text "null" instead of throwing. Rows 1 asks
     * for a single class.
     */
    public void getPxList() {
        String url = "https://learning-portal.example/api//mobile/GetTrainingClass?";
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("JoinStatus", "");
        stringMap.put("Page", "1");
        stringMap.put("Rows", "1");

        OkHttpUtil.Builder().build(this).doPostAsync(

                HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String result = info.getRetDetail();
                        Log.e("getPxList", result);
                        JSONObject reusltObject = new JSONObject(result);
                        reusltObject.optString("Type");
                        JSONArray jsonArray = reusltObject.getJSONObject("Data").getJSONArray("List");
                        // This replaces the list that the click handlers read. Until it is
                        // assigned, banner_image clicks return early.
                        pxbInfoBeanList = JsonUitl.stringToList(jsonArray.toString(), PxbInfo.class);
                        // Only a non-empty result loads the first class's image, so an empty list
                        // leaves the previous image in place.
                        if (pxbInfoBeanList != null && !pxbInfoBeanList.isEmpty()) {
                            Glide.with(getActivity()).load(pxbInfoBeanList.get(0).getImg()).into(banner_image);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.e("getPxList", info.getRetDetail());
                    }
                }
        );

    }

    /**
     * Each call creates a new presenter and calls start before the four requests. Their responses
     * can arrive in any order, each through its own view callback.
     */
    @Override
    public void loadDatas() {
        //model层请求 传入监听
        homeFragmentPresenter = new HomeFragmentPresenter(this);
        homeFragmentPresenter.start();
        homeFragmentPresenter.getRecommendCourseListRequest();// 推荐课程列表
        // Category type "2" selects the list shown in the topic section, which comes back through
        // showPagelectCategoryByType.
        homeFragmentPresenter.getPagelectCategoryByType("2");// 推荐课程类型列表
        homeFragmentPresenter.getRollListRequest();// 广告栏
        homeFragmentPresenter.requestWebInarList();
        getBookList();//电子图书
        // These two requests bypass the presenter and update their views from their own callbacks.
        getPxList();

    }

    @Override
    public void onHomeEntranceItemClick(int position) {
    }

    /**
     * Rebuilds the top carousel from the response's links, taking an icon path and a name from
     * each. The banner's own comments note that start has to be its last call.
     */
    @Override
    public void showRollList(LinkListBean info) {//广告栏
        // Clearing linkBeanList empties the previous response's list before the new one replaces
        // it. The two path lists are cleared so a refresh does not append duplicates.
        linkBeanList.clear();
        list_toppath.clear();
        list_toptitle.clear();
        linkBeanList = info.getData();
        for (LinkBean linkBean : linkBeanList) {
            list_toppath.add(linkBean.getIcon());
            list_toptitle.add(linkBean.getName());

        }
        //设置轮播要显示的item图片集合
        mBannertop.setImages(list_toppath);
        //设置标题集合（当banner样式有显示title时）
        mBannertop.setBannerTitles(list_toptitle);

        //banner设置方法全部调用完毕时最后调用
        mBannertop.start();

    }

    /**
     * A failed or broken roll-list request leaves the carousel as it was and does not stop the
     * refresh spinner.
     */
    @Override
    public void showRollListFail(int code, String failInfo) {

    }

    @Override
    public void showRollListError(String error) {

    }

    /**
     * Stops the spinner, then replaces the newest-course list: clear removes the old items before
     * addAll, so a refresh does not stack duplicates.
     */
    @Override
    public void showRecommendCourseList(List<CourseInfoBean> list) {
        // 推荐课程
        if (homeSRl.isRefreshing()) {
            homeSRl.setRefreshing(false);
        }
        Log.e("showRecommendCourseList", "" + list.size());
        mNewestCourseListAdapter.clear();
        mNewestCourseListAdapter.addAll(list, true);

    }

    /**
     * The Fail and Error callbacks here and below only stop the spinner, so a failed request never
     * leaves the refresh indicator running.
     */
    @Override
    public void showRecommendCourseListFail(int code, String failInfo) {
        if (homeSRl.isRefreshing()) {
            homeSRl.setRefreshing(false);
        }
    }

    @Override
    public void showRecommendCourseListError(String error) {
        if (homeSRl.isRefreshing()) {
            homeSRl.setRefreshing(false);
        }
    }

    /**
     * The returned courses are not displayed; the callback only ends the refresh state.
     */
    @Override
    public void showOtherCourseList(List<CourseInfoBean> list) {
        if (homeSRl.isRefreshing()) {
            homeSRl.setRefreshing(false);
        }

    }

    @Override
    public void showOtherCourseListFail(int code, String failInfo) {
        if (homeSRl.isRefreshing()) {
            homeSRl.setRefreshing(false);
        }
    }

    @Override
    public void showOtherCourseListError(String error) {
        if (homeSRl.isRefreshing()) {
            homeSRl.setRefreshing(false);
        }
    }

    /**
     * Replaces the topic list the same way showRecommendCourseList replaces the newest courses,
     * clearing before adding.
     */
    @Override
    public void showPagelectCategoryByType(List<SelectCategoryByTypeBean> beanList) {
        //显示专题培训
        if (homeSRl.isRefreshing()) {
            homeSRl.setRefreshing(false);
        }
        Log.e("showRecommendCourseList", "" + beanList.size());
        mSpecialCourseListAdapter.clear();
        mSpecialCourseListAdapter.addAll(beanList, true);
    }

    @Override
    public void showPagelectCategoryByTypeFail(int code, String failInfo) {
        if (homeSRl.isRefreshing()) {
            homeSRl.setRefreshing(false);
        }
    }

    @Override
    public void showPagelectCategoryByTypeError(String error) {
        if (homeSRl.isRefreshing()) {
            homeSRl.setRefreshing(false);
        }
    }

    /**
     * Only a non-null, non-empty result reaches the live adapter. An empty or null response leaves
     * the items already shown untouched.
     */
    @Override
    public void onGetWebInarListSuccess(List<LiveInfo> webInarListRespons) {

        if (homeSRl.isRefreshing()) {
            homeSRl.setRefreshing(false);
        }
        if (webInarListRespons != null && webInarListRespons.size() > 0) {
            homeLiveAdapter.AddItem(webInarListRespons);
        }
    }

    @Override
    public void onGetWebInarListFailure(int code, String failInfo) {
        if (homeSRl.isRefreshing()) {
            homeSRl.setRefreshing(false);
        }
    }

    @Override
    public void onGetWebInarListError(String error) {
        if (homeSRl.isRefreshing()) {
            homeSRl.setRefreshing(false);
        }
    }

    /**
     * Whatever is assigned here is replaced by the presenter that loadDatas creates.
     */
    @Override
    public void setPresenter(HomeFragmentContract.Presenter presenter) {
        homeFragmentPresenter = presenter;
    }

    /**
     * Unregistering here pairs with the registration in onStart, so the next onStart registers
     * again. The cached root view survives, and onCreateView returns it on recreation.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActive = false;
        EventBus.getDefault().unregister(this);//注销事件订阅
    }


}
