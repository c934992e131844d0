/*
 * Requests the contact list in one call and passes it to a LoadNoticeContactCallback. It posts
 * page 1 with up to 1000 rows and sends the user's sign as the ASPXAUTH header. Data.rows of the
 * JSON reply is then mapped to Contact objects.
 */
package com.example.module.common.source.darasource;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.cn.Contact;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.source.NoticeContactDataSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteNoticeContactPlainSource implements NoticeContactDataSource {


    @Override
    public void getContactListRequest(final NoticeContactDataSource.LoadNoticeContactCallback callback) {

        String url="https://api.example/api/AppMeet/UserList";


        Map<String, String> stringMap=new HashMap<>();
        // Only the first page is requested, so at most 1000 contacts come back.
        stringMap.put("Page", "1");
        stringMap.put("Rows","1000");

        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl(url)
                        .addParams(stringMap)
                        .addHead("ASPXAUTH", User.getInstance().getSign())
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("获取联系人",info.getRetDetail());
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());

                        // No Type check is made here. A reply without Data or rows throws from
                        // getJSONObject or getJSONArray, and loadContactList is not reached.
                        JSONArray jsonArray=jsonObject.getJSONObject("Data").getJSONArray("rows");

                        callback.loadContactList(JsonUitl.stringToList(jsonArray.toString(),Contact.class));
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A failed request is only logged; the callback gets no call in this case.
                        Log.e("获取联系人",info.getRetDetail());
                    }
                });
    }
}
