/*
 * Requests one page of course groups and returns them through a callback. The page and rows values
 * become the Page and Rows POST parameters, and the user's sign goes in an ASPXAUTH header. A JSON
 * body whose Type is 1 has its top-level Data array mapped to CourseGroupInfo objects. Any other
 * Type, a null mapping or a failed request ends in getDataError.
 */
package com.example.module.courses.data.source;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.courses.data.GetCourseGroupInfoListSource;
import com.example.module.courses.data.bean.CourseGroupInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCourseGroupInfoListDataSource implements GetCourseGroupInfoListSource {

    @Override
    public void getCourseGroupinfoList(int page,int rows,GetCourseGroupInfoListCallBack callBack) {
        String url = "https://elearning.example/api/mobile/GetCourseGroupInfoList";
        Map<String, String> stringMap = new HashMap<>();
        // The ints are sent as decimal text, with no range check here. For example, page 2 with
        // rows 20 sends Page=2 and Rows=20.
        stringMap.put("Page", ""+page);
        stringMap.put("Rows", ""+rows);
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", ""+ User.getInstance().getSign());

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
                                // optInt returns 0 for a missing Type, so only an explicit 1
                                // reaches the parsing branch.
                                if(jsonObject.optInt("Type")==1){
                                    // Here Data itself must be the array. A body shaped as
                                    // Data.List makes getJSONArray throw before any callback runs.
                                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                    List<CourseGroupInfo> list =  JsonUitl.stringToList(jsonArray.toString(),CourseGroupInfo.class);
                                    if(null==list){
                                        // A null mapping is reported through getDataError with a
                                        // fixed message, while an empty list still counts as
                                        // success.
                                        callBack.getDataError("暂无数据");
                                    }else {
                                        callBack.getDataSuccess(list);
                                    }

                                }else{
                                    // optString gives an empty string when Message is missing, so
                                    // the callback may receive "".
                                    callBack.getDataError(jsonObject.optString("Message"));
                                }

                            }
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // A failed request reports the HttpInfo's text form through the
                                // same error method.
                                callBack.getDataError(info.toString());
                            }
                        }
                );

    }
}
