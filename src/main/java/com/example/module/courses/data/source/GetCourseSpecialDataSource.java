/*
 * Loads special-topic category lists in a general and a city variant, both from the same endpoint,
 * and reports them through the callbacks declared in GetCourseSpecialSource. Each method builds a
 * parameter map with the caller's page and parent code and a fixed page size of 10. It then sends
 * the map with doAsync on the default OkHttpUtil, without the ASPXAUTH header the other sources
 * attach. Both variants parse Data.CourseCategoryResult into SpecialListBean objects and split
 * outcomes into list, error and fail the same way. Only the request parameters and the callback
 * methods differ.
 */
package com.example.module.courses.data.source;

import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.courses.contract.GetCourseSpecialSource;
import com.example.module.courses.data.bean.SpecialListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCourseSpecialDataSource implements GetCourseSpecialSource {

    @Override
    public void requestSpecialList(String page,String ParentCode,GetCourseSpecialSource.SpecialListCallBack callback) {
        String url = "https://elearning.example/api/appcourseinfo/GetSpecialCourseChannelList";
        Map<String, String> stringMap = new HashMap<>();
        // ParentCode and page arrive as strings and are put in as given, with no conversion or
        // check.
        stringMap.put("ParentCode", ParentCode);
        stringMap.put("Page", page);
        // The page size is fixed at 10 in both variants, so callers choose only which page to
        // fetch.
        stringMap.put("Rows", "10");
        // This request carries parameters only and no user sign. It is sent through doAsync rather
        // than doPostAsync.
        HttpInfo info = HttpInfo.Builder().setUrl(url).addParams(stringMap).build();
        OkHttpUtil.getDefault(this)
                .doAsync(
                        info
                        ,new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {

                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                // A Type of 1 means success. optInt gives 0 when Type is absent,
                                // which sends the body to the error branch.
                                if(jsonObject.optInt("Type")==1){
                                    // The list sits under Data.CourseCategoryResult. A missing key
                                    // throws from getJSONObject or getJSONArray, and no callback
                                    // runs.
                                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("CourseCategoryResult");
                                    List<SpecialListBean> list =  JsonUitl.stringToList(jsonArray.toString(),SpecialListBean.class);
                                    if(null==list){
                                        // A null mapping goes to the error callback with a fixed
                                        // no-data message. An empty list still goes to
                                        // showSpecialList.
                                        callback.showSpecialListError("暂无数据");
                                    }else {
                                        callback.showSpecialList(list);
                                    }

                                }else{
                                    // A server-side refusal passes its Message, or "" when that
                                    // field is absent, to the error method rather than the fail
                                    // method.
                                    callback.showSpecialListError(jsonObject.optString("Message"));
                                }
                            }
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Transport failures report status -1 with an empty message and
                                // discard the HttpInfo. This is the only path that calls
                                // showSpecialListFail.
                                callback.showSpecialListFail(-1, "");
                            }
                        }
                );

    }

    @Override
    public void requestCitySpecialList(String page, String ParentCode, GetCourseSpecialSource.CitySpecialListCallBack callback) {
        String url = "https://elearning.example/api/appcourseinfo/GetSpecialCourseChannelList";
        Map<String, String> stringMap = new HashMap<>();
        // The city variant adds these fixed parameters: ParentId 1, plus both home-page flags set
        // to the text "false". Otherwise it sends the same page, parent code and row count.
        stringMap.put("ParentId", "1");
        stringMap.put("ParentCode", ParentCode);
        stringMap.put("IsAppHome", "false");
        stringMap.put("IsPcHome", "false");
        stringMap.put("Page", page);
        stringMap.put("Rows", "10");
        HttpInfo info = HttpInfo.Builder().setUrl(url).addParams(stringMap).build();
        OkHttpUtil.getDefault(this)
                .doAsync(
                        info
                        ,new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {

                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                if(jsonObject.optInt("Type")==1){
                                    // The response is parsed exactly as in requestSpecialList,
                                    // reading Data.CourseCategoryResult.
                                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("CourseCategoryResult");
                                    List<SpecialListBean> list =  JsonUitl.stringToList(jsonArray.toString(),SpecialListBean.class);
                                    if(null==list){
                                        callback.showCitySpecialListError("暂无数据");
                                    }else {
                                        callback.showCitySpecialList(list);
                                    }

                                }else{
                                    // A Type other than 1 reports the server's Message through the
                                    // city error method.
                                    callback.showCitySpecialListError(jsonObject.optString("Message"));
                                }
                            }
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // As in the general variant, a failed request reports status -1
                                // with an empty message through the city fail method.
                                callback.showCitySpecialListFail(-1, "");
                            }
                        }
                );
    }
}
