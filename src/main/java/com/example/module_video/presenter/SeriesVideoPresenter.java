/*
 * Loads the course list of one series channel and hands the parsed courses, plus
 * Data.LastCourseId, to a GetSeriesListCallBack. getSeriesCourseList posts a fixed first page of
 * 100 rows. The result goes to the callback passed to that call, not to the one stored by the
 * constructor.
 */
package com.example.module_video.presenter;

import android.content.Context;
import android.util.Log;

import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.callback.GetSeriesListCallBack;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeriesVideoPresenter {
    private Context mContext;
    /**
     * Stored by the constructor, but getSeriesCourseList uses its own parameter of the same name,
     * which shadows this field inside the method.
     */
    private GetSeriesListCallBack callBack;

    public SeriesVideoPresenter(Context context, GetSeriesListCallBack callBack) {
        mContext = context;
        this.callBack = callBack;
    }

    //获取系列课程列表网络请求
    public void getSeriesCourseList(String channelId, final GetSeriesListCallBack callBack) {
        String url = "https://elearning.example/api/mobile/GetCourseInfoList?";
        Map<String, String> stringMap = new HashMap<>();
        // Only page 1 with 100 rows is requested, so a channel with more courses delivers just
        // that first page.
        stringMap.put("Page", "1");
        stringMap.put("Rows", "100");
        stringMap.put("ChannelBaseType", "4");
        stringMap.put("ChannelId", channelId);
        Map<String,String> map = new HashMap<>();
        map.put("ASPXAUTH",""+User.getInstance().getSign());
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl(url)
                        .addHeads(map)
                        .addParams(stringMap)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("getCourseGroupinfoList", info.getRetDetail());
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        HttpResult result = JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                        // Data must hold an int LastCourseId and a List array. A missing key
                        // throws from onSuccess, and onSeriesList is then not called.
                        JSONObject object = jsonObject.getJSONObject("Data");
                        int lastCourseId = object.getInt("LastCourseId");
                        JSONArray jsonArray = object.getJSONArray("List");
                        List<CourseInfo> courseInfoList = JsonUitl.stringToList(jsonArray.toString(), CourseInfo.class);
                        callBack.onSeriesList(courseInfoList, lastCourseId);
                    }

                    // Failures are dropped, so a caller waiting on onSeriesList gets no signal at
                    // all.
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {

                    }
                });
    }
}
