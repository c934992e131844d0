/*
 * Fetches the groups under a parent id by posting ParentId to the group list endpoint, then passes
 * the result to the caller's GetGroudList callback. The reply is read as JSON. Type 1 means
 * success, and Data.GroupInfoList holds the entries.
 */
package com.example.module.common.source.darasource;

import com.example.module.common.bean.GroupInfo;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.source.GroupListSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupListDataSource implements GroupListSource {
    @Override
    public void getGroupList(String ParentId,final GetGroudList groupBack) {
        String url= "https://api.example/api/mobile/GetGroupList";

        Map<String,String> params = new HashMap<>();
        params.put("ParentId",ParentId);

        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder().setUrl(url).addParams(params).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        // Only Type 1 counts as success. Any other value, like a transport failure
                        // below, ends in getGroupListError with no detail.
                        if(jsonObject.getInt("Type")==1){
                            JSONObject child=jsonObject.getJSONObject("Data");
                            JSONArray jsonArray=child.getJSONArray("GroupInfoList");

                            // The array is serialised back to text so that JsonUitl can map each
                            // element to a GroupInfo.
                            groupBack.getGroupListSuccess(JsonUitl.stringToList(jsonArray.toString(),GroupInfo.class));

                        }else{
                            groupBack.getGroupListError();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        groupBack.getGroupListError();
                    }
                });
    }
}
