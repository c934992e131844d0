/*
 * Loads the exam categories under a given parent id and passes them to an ExamTypeCallback. The
 * request carries only a ParentId parameter and, unlike the other exam sources, no ASPXAUTH
 * header. The response handler tests the Type field first and returns early on failure, so list
 * parsing happens only for Type "1". A transport failure calls onExamError with no arguments.
 */
package com.example.module.exam.data;

import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.exam.Constants;
import com.example.module.exam.bean.ExamTypeBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteExamTypeDataSource implements ExamTypeDataSource {
    @Override
    public void getExamTypeList(String parentId,final ExamTypeCallback callback) {
        final String url= Constants.GET_EXAM_TYPE;
        Map<String,String> map=new HashMap<>();
        map.put("ParentId",parentId);
        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl(url)
                                .addParams(map)
                                .build()
                        , new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException , Exception{
                                String result = info.getRetDetail();
                                JSONObject obj=new JSONObject(result);
                                // optString gives "" when Type is missing, which lands in the
                                // failure branch with an empty type code.
                                String type=obj.optString("Type");
                                // Only Type 1 is read as a list. Every other Type value, 401
                                // included, is reported as a failure.
                                if(!"1".equals(type)){
                                    callback.onExamFailure(type,obj.optString("Message"));
                                    return;
                                }
                                // optJSONObject and optJSONArray return null instead of throwing,
                                // so a Type "1" body must contain Data.List; otherwise a
                                // NullPointerException is thrown here or on the next line.
                                JSONArray array=obj.optJSONObject("Data").optJSONArray("List");
                                List<ExamTypeBean> lists= JsonUitl.stringToList(array.toString(),ExamTypeBean.class);
                                callback.onExamSuccess(lists);
                            }
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                callback.onExamError();
                            }
                        });
    }
}
