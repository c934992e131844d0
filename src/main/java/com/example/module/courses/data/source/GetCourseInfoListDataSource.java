/*
 * Searches courses page by page and returns them through a callback. The request sorts by
 * CreateDate in descending order, adds only the filters that are not empty strings, and carries
 * the user's sign in an ASPXAUTH header. The reply is read twice: once into HttpResult to check
 * Type and Message, and once as raw JSON to pull Data.List into CourseInfoBean objects.
 */
package com.example.module.courses.data.source;

import android.util.Log;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.courses.data.GetCourseInfoListSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCourseInfoListDataSource implements GetCourseInfoListSource {

    @Override
    public void getCourseGroupinfoList(String keyword,String TeacherName,int page,int rows,String ChannelId,String courseType,GetCourseInfoListCallBack callBack) {
        String url = "https://elearning.example/api/mobile/GetCourseInfoList";
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Page", ""+page);
        stringMap.put("Rows", ""+rows);
        stringMap.put("Sort", "CreateDate");
        stringMap.put("Order", "desc");
        // empty filters are left out of the request
        if(!"".equals(keyword)){
            stringMap.put("Keyword", keyword);
        }
        // A null filter is not equal to "", so it is still added to the map, with a null value.
        if(!"".equals(TeacherName)){
            stringMap.put("TeacherName", TeacherName);
        }
        if(!"".equals(ChannelId)){
            stringMap.put("ChannelId", ChannelId);
        }
        if(!"".equals(courseType)){
            stringMap.put("Type", courseType);
        }

        Map<String, String> map = new HashMap<>();
        // A null sign becomes the text "null" through string concatenation.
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

                                // Logs the full raw response at error level on every successful
                                // call, before any parsing.
                                Log.e("=========",info.getRetDetail());

                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                // The same body is mapped into HttpResult so that its Type and
                                // Message decide the outcome. The JSONObject above is used only
                                // once Type is 1.
                                HttpResult httpResult = JsonUitl.stringToObject(info.getRetDetail(),HttpResult.class);

                                // Any Type other than 1 stops here. For example, Type 0 with
                                // Message "x" calls getDataError("x") and never touches Data.
                                if(httpResult.getType()!=1){
                                    callBack.getDataError(httpResult.getMessage());
                                    return;
                                }

                                // A missing Data object or List array throws here, and no callback
                                // is called.
                                JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                                List<CourseInfoBean> list =  JsonUitl.stringToList(jsonArray.toString(),CourseInfoBean.class );
                                // The mapped list is passed straight to getDataSuccess, and this
                                // source has no separate no-data branch.
                                callBack.getDataSuccess(list);
                            }
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Transport failures report the HttpInfo's text form as the error
                                // message.
                                callBack.getDataError(info.toString());
                            }
                        }
                );

    }
}
