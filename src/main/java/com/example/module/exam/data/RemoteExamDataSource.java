/*
 * Fetches one page of exams from the server asynchronously and reports the outcome through a
 * LoadExamCallback. getExamList puts the current user's sign in an ASPXAUTH header and sends type,
 * page and row count as parameters. It adds the exam type and keyword filters only when they are
 * non-empty, then posts the request. On a response, Type "1" turns Data.List into ExamInfoBean
 * objects for onExamLoaded. Any other Type goes to onExamLoadedFail with the server's Message, and
 * a transport failure calls onDataNotAvailable.
 */
package com.example.module.exam.data;

import android.text.TextUtils;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.exam.Constants;
import com.example.module.exam.bean.ExamInfoBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteExamDataSource implements ExamDataSource {
    @Override
    public void getExamList(int page, int rows, String type, String examType, String keyWord,final LoadExamCallback callback) {
        final String url= Constants.GET_EXAM_LIST;
        Map<String,String> map=new HashMap<>();
        // String concatenation always yields a string here; a null sign is sent as the text
        // "null".
        map.put("ASPXAUTH",""+ User.getInstance().getSign());
        Map<String,String> stringMap=new HashMap<>();
        stringMap.put("TypeId",type);
        stringMap.put("page",""+page);
        stringMap.put("pageCount",""+rows);
        // TextUtils.isEmpty is true for null or "", so either filter is left out of the request
        // entirely rather than sent blank.
        if(!TextUtils.isEmpty(examType)){
            stringMap.put("ExamType",examType);
        }
        if(!TextUtils.isEmpty(keyWord)){
            stringMap.put("Keyword",keyWord);
        }
        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl(url)
                                .addHeads(map)
                                .addParams(stringMap)
                                .build()
                        , new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException , Exception{
                                JSONObject jsonObject=new JSONObject(info.getRetDetail());
                                // This local shadows the method's type parameter; from here on
                                // only the response's Type is compared. optString returns "" when
                                // Type is absent, so equals never sees null.
                                String type=jsonObject.optString("Type");
                                if (type.equals("1")) {
                                    // getJSONObject and getJSONArray throw JSONException when Data
                                    // or List is missing, and onSuccess lets it propagate.
                                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                                    List<ExamInfoBean> examInfoBeanList= JsonUitl.stringToList(jsonArray.toString(),ExamInfoBean.class);
                                    callback.onExamLoaded(examInfoBeanList);
                                }else{
                                    callback.onExamLoadedFail(type, jsonObject.optString("Message"));
                                }
                            }
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // No response details reach the caller; it only learns that no
                                // data arrived.
                                callback.onDataNotAvailable();
                            }
                        });
    }
}
