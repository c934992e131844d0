/*
 * Uploads a caller-built JSON payload and reports the outcome. submitTest posts the string
 * unchanged as the request body, with the user's sign in the ASPXAUTH header. A reply with Type 1
 * calls onSubmitTestSuccess with no data, and another Type calls onSubmitTestFailure with that
 * code and Message. An HTTP failure passes the raw detail to onSubmitTestError.
 */
package com.example.module_examdetail.model;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InterTestDetailDataSource implements InterTestDataSource {
    @Override
    public void submitTest(String jsonparam, SubmitTestCallback submitTestCallback) {
        String url = "https://learning.example/api/appplay/UploadCourseProcess?";
        Map<String,String> map =new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign()+"");

        // jsonparam is neither parsed nor checked here, so its shape is entirely up to the caller.
        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParamJson(jsonparam).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("info",info.getRetDetail());
                        String result=info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        int type=jsonObject.getInt("Type");
                        String message=jsonObject.getString("Message");
                        if (type!=1) {
                            submitTestCallback.onSubmitTestFailure(type,message);
                            return;
                        }else {
                            // Only Type and Message are read from the reply; any Data in it is not
                            // used.
                            submitTestCallback.onSubmitTestSuccess();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        submitTestCallback.onSubmitTestError(info.getRetDetail());
                    }
                });
    }
}
