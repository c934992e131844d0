/*
 * Fetches the list of course play types and hands it to a callback. The POST carries no
 * parameters, only the user's sign in an ASPXAUTH header. As in the course search source, the body
 * is read once into HttpResult to decide success from Type, and once as JSON to map the top-level
 * Data array into CoursePlayType objects.
 */
package com.example.module.courses.data.source;

import com.example.module.common.bean.CoursePlayType;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.courses.data.GetCourseTypeSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCourseTypeDataSource implements GetCourseTypeSource {
    @Override
    public void getCourseType(GetCourseTypeCallBack callBack) {
        String url = "https://elearning.example/api/mobile/GetCoursePlayType";
        Map<String, String> map = new HashMap<>();
        // String concatenation turns a null sign into the text "null" in the header.
        map.put("ASPXAUTH", ""+ User.getInstance().getSign());

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl(url)
                                .addHeads(map)
                                .build(), new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {

                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                // HttpResult is mapped from the same body so that its getType and
                                // getMessage decide which callback runs.
                                HttpResult httpResult = JsonUitl.stringToObject(info.getRetDetail(),HttpResult.class);

                                // Any Type other than 1 ends here. For example, Type 0 with
                                // Message "x" calls getDataError("x") and leaves Data unread.
                                if(httpResult.getType()!=1){
                                    callBack.getDataError(httpResult.getMessage());
                                    return;
                                }

                                // Data must be an array at the top level. An object there, or no
                                // Data at all, makes getJSONArray throw, and no callback is
                                // called.
                                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                List<CoursePlayType> list =  JsonUitl.stringToList(jsonArray.toString(),CoursePlayType.class);
                                // The mapped list goes to getDataSuccess as is, and this source
                                // has no separate no-data branch.
                                callBack.getDataSuccess(list);
                            }
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // A failed request passes the HttpInfo's text form to
                                // getDataError, the same method used for server-side errors.
                                callBack.getDataError(info.toString());
                            }
                        }
                );
    }
}
