/*
 * Fetches the exams and knowledge quizzes for one training class and reports through a
 * LoadExamCallback. It differs from the assessment source only in the URL it posts to. Each
 * request carries the user's sign as an ASPXAUTH header and the class id as the Id parameter. A
 * response with Type "1" has its Data.List converted to ExamInfoBean objects for onExamLoaded.
 * Other Type values go to onExamLoadedFail with the server's Message, and a transport failure
 * calls onExamLoadedError.
 */
package com.example.module.exam.data;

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

public class RemoteTrainExamDataSource implements TrainExamDataSource {
    @Override
    public void getExamList(String id, final LoadExamCallback callback) {
        final String url= Constants.GET_CLASS_EXAM_LIST;
        Map<String,String> map=new HashMap<>();
        // A null sign is sent as the literal text "null", since concatenation never yields null.
        map.put("ASPXAUTH",""+ User.getInstance().getSign());
        Map<String,String> stringMap=new HashMap<>();
        stringMap.put("Id",id);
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
                                // A missing Type reads as "", so such responses go to
                                // onExamLoadedFail with an empty type.
                                String type=jsonObject.optString("Type");
                                if (type.equals("1")) {
                                    // Missing Data or List makes these calls throw JSONException,
                                    // which leaves onSuccess without any callback being called.
                                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                                    List<ExamInfoBean> examInfoBeanList= JsonUitl.stringToList(jsonArray.toString(),ExamInfoBean.class);
                                    callback.onExamLoaded(examInfoBeanList);
                                }else{
                                    callback.onExamLoadedFail(type, jsonObject.optString("Message"));
                                }
                            }
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                callback.onExamLoadedError();
                            }
                        });
    }
}
