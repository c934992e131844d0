/*
 * Fetches the course channel list and hands it to a callback. It sends a POST with ParentId "0"
 * and an empty ParentCode, carrying the current user's sign in an ASPXAUTH header. A JSON body
 * whose Type is 1 has its Data.List array mapped to CourseChannelBean objects. Any other Type, a
 * null mapping or a failed request ends in getDataError.
 */
package com.example.module.courses.data.source;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.courses.data.GetCourseChannalSource;
import com.example.module.courses.data.bean.CourseChannelBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCourseChannalDataSource implements GetCourseChannalSource {

    @Override
    public void getCourseGroupinfoList(GetCourseChannalCallBack callBack) {
        String url = "https://elearning.example/api/mobile/GetChannelInfoList";
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("ParentId", "0");
        stringMap.put("ParentCode", "");
        Map<String, String> map = new HashMap<>();
        // Prefixing with the empty string turns a null sign into the text "null" rather than
        // putting null into the header map.
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl(url)
                                .addHeads(map)
                                .addParams(stringMap)
                                .build(), new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                // optInt yields 0 when Type is missing, so such a body takes the
                                // error branch. For example, {"Type":0,"Message":"x"} reports "x".
                                if (jsonObject.optInt("Type") == 1) {
                                    // getJSONObject and getJSONArray throw when Data or List is
                                    // absent, so such a body leaves onSuccess by exception without
                                    // reaching the callback.
                                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                                    List<CourseChannelBean> list = JsonUitl.stringToList(jsonArray.toString(), CourseChannelBean.class);
                                    // Only a null result from the JSON helper gets the fixed
                                    // no-data message. An empty list still goes to getDataSuccess.
                                    if (null == list) {
                                        callBack.getDataError("暂无数据");
                                    } else {
                                        callBack.getDataSuccess(list);
                                    }
                                } else {
                                    callBack.getDataError(jsonObject.optString("Message"));
                                }

                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Transport failures pass the HttpInfo's text form as the message,
                                // through the same getDataError used for server-side errors.
                                callBack.getDataError(info.toString());
                            }
                        }
                );

    }
}
