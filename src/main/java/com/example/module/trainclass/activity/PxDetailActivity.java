/*
 * Shows one training class's summary and the first page of its courses, for an integer id passed
 * in the launching intent under "PXB_ID". onCreate binds the views, then initDatas reads the id
 * and fires two separate asynchronous POSTs. One fetches the detail record that fills the banner
 * image and the progress counters. The other fetches one page of courses into the adapter. Both
 * send the current user's sign in an ASPXAUTH header, and the "more" row hands the same id to
 * PxbCourseActivity, which pages through the full list.
 */
package com.example.module.trainclass.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.trainclass.R;
import com.example.module.trainclass.adapter.PxbCourseListAdapter;
import com.example.module.trainclass.bean.CourseInfo;
import com.example.module.trainclass.bean.PxCourseDetailInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/trainclass/PxDetailActivity")
public class PxDetailActivity extends BaseActivity{

    private Context mContext;

    private RecyclerView courseRv;
    private ImageView pxBackgroundIv;
    private RelativeLayout pxDetailBackRat;

    private TextView requiredTv,electiveTv,experienceTv,studyTv,totalTv,completeTv;

    private LinearLayout morePxCourseLat;

    private PxbCourseListAdapter courseListAdapter;

    /**
     * Training id from the launching intent, or -1 when the extra is absent. initDatas sets it
     * during onCreate, and the "more" click reuses it.
     */
    private int pxb_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pxdetail);

        mContext = PxDetailActivity.this;
        courseRv = (RecyclerView)findViewById(R.id.pxbCourseRv);
        pxBackgroundIv = (ImageView)findViewById(R.id.pxBackgroundIv);
        pxDetailBackRat = (RelativeLayout)findViewById(R.id.pxDetailBackRat);
        requiredTv = (TextView)findViewById(R.id.requiredTv);
        electiveTv = (TextView)findViewById(R.id.electiveTv);
        experienceTv = (TextView)findViewById(R.id.experienceTv);
        studyTv = (TextView)findViewById(R.id.studyTv);
        totalTv = (TextView)findViewById(R.id.totalTv);
        completeTv = (TextView)findViewById(R.id.completeTv);

        morePxCourseLat = (LinearLayout)findViewById(R.id.morePxCourseLat);


        // Starts both network requests. Their responses arrive later through callbacks that write
        // into the views bound above.
        initDatas();

        pxDetailBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        morePxCourseLat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id goes under the key "TrainingId", which is the key PxbCourseActivity reads
                // back.
                Intent intent = new Intent(PxDetailActivity.this,PxbCourseActivity.class);
                intent.putExtra("TrainingId",pxb_id);
                startActivity(intent);
            }
        });



        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        courseRv.setLayoutManager(layoutManager);
        courseListAdapter = new PxbCourseListAdapter(this);
        courseRv.setAdapter(courseListAdapter);
    }
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads the id and launches the detail request and the course-list request. A JSONException
     * here can only come from building the detail request body. It is printed, and the course-list
     * request still goes out.
     */
    public void initDatas(){
        pxb_id = getIntent().getIntExtra("PXB_ID",-1);
        try {
            getPxbDetailInfo(pxb_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getPxbCourseList(pxb_id);
    }
    /**
     * Sends TrainingId with Page=1 and Rows=10 as form parameters, so this screen asks only for
     * the first ten rows. Further courses are reached through the "more" row.
     */
    public void getPxbCourseList(int TrainingId){
        String url = "https://training.example/api/mobile/GetClassCourseInfoList?";
        Map<String, String> params = new HashMap<>();
        params.put("TrainingId", TrainingId + "");
        params.put("Page", "1");
        params.put("Rows", "10");
        Map<String, String> heads = new HashMap<>();
        // Prefixing an empty string turns the sign into text, so a null sign is sent as the text
        // "null" instead of throwing.
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addParams(params)
                .addHeads(heads).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                // Failures are only logged, and the list stays as it was.
                String result = info.getRetDetail();
                Log.e("getPxbCourseList",result);

            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String result = info.getRetDetail();
                Log.e("getPxbCourseList",result);

                JSONObject jsonObject = new JSONObject(result);
                // optInt yields 0 when Type is missing, so courses are added only for an explicit
                // Type of 1. Any other reply leaves the list unchanged.
                int Type = jsonObject.optInt("Type");
                if (Type == 1) {

                    // Data.List is re-serialized and parsed by JsonUitl into CourseInfo objects.
                    // These are appended to whatever the adapter already holds.
                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                    List<CourseInfo> courseInfoList = JsonUitl.stringToList(jsonArray.toString(), CourseInfo.class);
                    courseListAdapter.addItems(courseInfoList);

                }
            }
        });
    }
    /**
     * Requests the training record with the id sent as a JSON body {"Id": id}, not as form
     * parameters, and fills the header views from the reply. put can throw JSONException, which is
     * why the method declares it.
     */
    public void getPxbDetailInfo(int PXB_ID) throws JSONException {
        String url = "https://training.example/api/mobile/GetTrainingDetail?";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Id",PXB_ID);
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addParamJson(jsonObject.toString())
                .addHeads(heads).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) {
                String result = info.getRetDetail();
                Log.e("getPxbDetailInfo",result);
            }

            @Override
            public void onSuccess(HttpInfo info) throws JSONException {
                String result = info.getRetDetail();
                Log.e("getPxbDetailInfo",result);

                // Data is read without checking Type. A reply without Data throws JSONException
                // inside the callback before any view is touched.
                JSONObject jsonObject = new JSONObject(result).getJSONObject("Data");
                PxCourseDetailInfo pxbInfo = JsonUitl.stringToObject(jsonObject.toString(),PxCourseDetailInfo.class);
                Glide.with(PxDetailActivity.this).load(pxbInfo.getImg()).into(pxBackgroundIv);
                // Each counter is built as "finished/total", with only the finished part inside a
                // font color tag. For example, 3 finished out of 5 required gives <font
                // ...>3</font>/5, which Html.fromHtml renders as 3/5 with the 3 colored.
                String required = "<font color=\"#b62f30\">" + pxbInfo.getFinishRequiredCount() + "</font>" + "/" + pxbInfo.getRequiredCount();
                String elective = "<font color=\"#b62f30\">" + pxbInfo.getFinishElectiveCount() + "</font>" + "/" + pxbInfo.getElectiveCount();
                // A paper status of 0 selects the first label, and any other value selects the
                // second.
                if (pxbInfo.getPaperStatus() == 0){
                    experienceTv.setText("未上传");

                }else{
                    experienceTv.setText("已上传");
                }
                // Only the exact string "UnPass" selects the first completion label. Every other
                // value, including different letter case, selects the second.
                if (pxbInfo.getPassStatus().equals("UnPass")){
                    completeTv.setText("未完成");
                }else{
                    completeTv.setText("已完成");
                }
                String study = "<font color=\"#b62f30\">" + pxbInfo.getFinishPaperCount() + "</font>/" + pxbInfo.getPaperCount();
                String total = "<font color=\"#b62f30\">" + pxbInfo.getFinishCount() + "</font>" + "/" + pxbInfo.getTotalCouont();
                // The four counters are turned from markup into styled text only here, after all
                // four strings are built.
                requiredTv.setText(Html.fromHtml(required));electiveTv.setText(Html.fromHtml(elective));
                studyTv.setText(Html.fromHtml(study));totalTv.setText(Html.fromHtml(total));

            }
        });
    }

}
