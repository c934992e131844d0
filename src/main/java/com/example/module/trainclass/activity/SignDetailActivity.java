/*
 * Lists sign-in records for one training, whose id comes from the intent key "PXB_ID", and lets
 * the user sign in by getting a location fix and then scanning a QR code. Records come through
 * PxbDetailPresenter with a page counter that refresh resets and load-more raises. Sign-in runs in
 * a fixed order. The scanner icon starts a single location request; the listener stores the
 * coordinates and address and opens the scanner for a result; onActivityResult then sends the
 * sign-in with the stored location when the scan succeeds. The presenter answers through
 * onSignSuccess, loadSignInfoSuccess and onError.
 */
package com.example.module.trainclass.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.trainclass.R;
import com.example.module.trainclass.adapter.NewSignInfoAdapter;
import com.example.module.trainclass.bean.PxbInfo;
import com.example.module.trainclass.bean.SignData;
import com.example.module.trainclass.contract.PxbDetailContract;
import com.example.module.trainclass.presenter.PxbDetailPresenter;

import java.util.List;

public class SignDetailActivity extends BaseActivity implements PxbDetailContract.View,
RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{

    private Context mContext;

    private RelativeLayout backRat;
    private ImageView scannerIV;
    private EasyRecyclerView noticeErv;
    private ImageView noDataIv;
    private NewSignInfoAdapter adapter;

    private int PXB_ID = -1;
    private int page = 1;
    private int ROWS = 10;

    private PxbDetailPresenter presenter;

    /**
     * Stays null when construction fails in initLocation. The scanner click checks for that before
     * starting a fix.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private MyAMapLocationListener mAMapLocationListener;

    /**
     * Request code used when the scanner opens. onActivityResult acts only on results tagged with
     * it.
     */
    private final int REQUEST_SCAN_CODE = 100;

    /**
     * Filled by the location listener. This class opens the scanner only after a successful fix,
     * so the sign-in sends the coordinates and address from that fix.
     */
    private double latitude = 0, longitude = 0;
    private String address;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signdetail);
        // initLocation runs after initDatas because it passes mContext, which initDatas assigns.
        initDatas();
        initLocation();
        initViews();
        initListener();
        loadData();
    }


    private void initDatas(){
        mContext = SignDetailActivity.this;

        PXB_ID = getIntent().getIntExtra("PXB_ID",-1);

        presenter = new PxbDetailPresenter(this);
    }
    private void initViews() {
        backRat = findViewById(R.id.backRat);
        scannerIV = findViewById(R.id.scannerIV);
        noDataIv = findViewById(R.id.noDataIv);
        noticeErv = findViewById(R.id.noticeErv);
        noticeErv.setRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        noticeErv.setLayoutManager(linearLayoutManager);
        adapter = new NewSignInfoAdapter(mContext);

        // Sets the footer layout shown once the adapter is told there are no more items.
        adapter.setNoMore(R.layout.layout_load_no_more);
        noticeErv.setAdapter(adapter);
        noticeErv.setOnLoadMoreListener(R.layout.layout_load_more_common, adapter, this);

    }
    private void initListener() {

        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        scannerIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping shows a toast when the location client could not be created. Otherwise
                // it starts one fix, and the scanner opens only from the location callback.
                if (mLocationClient == null) {
                    ToastUtils.showShortToast("定位失败,请重新扫描二维码");
                    return;
                }
                mLocationClient.startLocation();
            }
        });
    }

    private void loadData(){
        // List requests always pass false as the second argument, along with the current page and
        // ten rows.
        presenter.getSignListInfo(PXB_ID,false,page,ROWS);

    }



    @Override
    public void loadDetailsInfoSuccess(PxbInfo pxbInfo) {

    }

    @Override
    public void onSignSuccess() {
        ToastUtils.showLongToast("签到成功");
    }

    @Override
    public void loadSignInfoSuccess(List<SignData> signDataList) {
        // Null shows the empty image. On page 1 the old rows are cleared and an empty first page
        // also shows the empty image; later pages append.
        if (signDataList == null){
            noDataIv.setVisibility(View.VISIBLE);
            noticeErv.setVisibility(View.GONE);
        }else{
            noDataIv.setVisibility(View.GONE);
            noticeErv.setVisibility(View.VISIBLE);

            if (page == 1){
                adapter.clear();

                if (signDataList.size() == 0){
                    noDataIv.setVisibility(View.VISIBLE);
                    noticeErv.setVisibility(View.GONE);
                }

            }

            adapter.addAll(signDataList);
        }
    }

    @Override
    public void onStudentUpSuccess() {

    }

    @Override
    public void onStudentDownSuccess() {

    }


    @Override
    public void onError(int code, String msg) {

        // A 401 shows the shared dialog, kept in alertDialog for onDestroy to close. Other codes
        // toast the message.
        if (code == 401){
            alertDialog = AlertDialogUtils.show401Dialog(alertDialog,SignDetailActivity.this,true);
        }else {
            ToastUtils.showShortToast(msg);
        }

    }
    AlertDialog alertDialog;


    @Override
    public void setPresenter(PxbDetailContract.Presenter presenter) {

    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes loadSignInfoSuccess clear the adapter before it adds the fresh
        // rows.
        page = 1;
        presenter.getSignListInfo(PXB_ID,false,page,ROWS);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request so the result is appended to the current rows.
        page ++;
        presenter.getSignListInfo(PXB_ID,false,page,ROWS);
    }
    /**
     * Both privacy calls run before the client is constructed. If construction throws, the method
     * returns early and leaves mLocationClient null, with no listener or options set.
     */
    private void initLocation(){
        AMapLocationClient.updatePrivacyShow(mContext,true,true);
        AMapLocationClient.updatePrivacyAgree(mContext,true);
        try {
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        //设置定位回调监听
        mAMapLocationListener = new MyAMapLocationListener();
        mLocationClient.setLocationListener(mAMapLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One-shot mode with the latest fix means each startLocation yields a single result.
        // setNeedAddress makes that result carry a text address.
        mLocationOption.setOnceLocation(true);//可选，设置是否单次定位
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mLocationClient.setLocationOption(mLocationOption);
    }

    class MyAMapLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // The client is stopped before the result is examined, whether the fix succeeded or
            // failed.
            mLocationClient.stopLocation();//停止定位
            if (aMapLocation != null) {
                // Error code 0 marks a successful fix, and only then are the coordinates stored
                // and the scanner opened. A null location does nothing and shows no message.
                if (aMapLocation.getErrorCode() == 0) {
                    aMapLocation.getLocationType();//获取当前定位结果来源
                    latitude = aMapLocation.getLatitude();//获取纬度
                    longitude = aMapLocation.getLongitude();//获取经度
                    aMapLocation.getAccuracy();//获取精度信息
                    address = aMapLocation.getAddress();
                    // mContext is this activity, so the cast holds. Navigating for a result with
                    // REQUEST_SCAN_CODE sends the scan outcome back to onActivityResult.
                    ARouter.getInstance().build("/scan/CaptureActivity").navigation((Activity) mContext,REQUEST_SCAN_CODE);


                } else {
                    ToastUtils.showShortToast("定位失败,请重新扫描二维码");
                }
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed scans return here without a message, so the inner RESULT_OK check
        // always passes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_SCAN_CODE:
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        ToastUtils.showShortToast("解析二维码失败,请扫描正确的二维码");

                        return;
                    }
                    // A result_type of 1 signs in with the type "Other", passing longitude, then
                    // latitude, then the address; a result_type of 0 shows a parse-failure toast;
                    // any other value does nothing. A missing key reads as 0.
                    if (bundle.getInt("result_type") == 1) {
                        bundle.getString("result_string");
                    presenter.onSign(PXB_ID, "Other",longitude,latitude,address);
                    } else if (bundle.getInt("result_type") == 0) {
                        ToastUtils.showShortToast("解析二维码失败,请扫描正确的二维码");
                    }
                }
            }
            break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog!=null&&alertDialog.isShowing()){
            alertDialog.dismiss();
        }
        // Releases the location client if it was created.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }
}
