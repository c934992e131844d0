/*
 * Sends account, password and a mac value to the login endpoint and turns the reply into a
 * UserInfo, or into a failure code and message. The server's JSON envelope is checked first. A
 * Type other than 1 is reported with the server's own code and message. On Type 1 the Data object
 * is mapped to UserInfo, and the ASPXAUTH response header is stored as its sign. LiveDataSource
 * later sends a header of the same name built from User's sign.
 */
package com.example.module.main.Login.module;

import android.util.Log;

import com.example.module.common.bean.UserInfo;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.main.Constants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteLoginDataSource implements LoginDataSource {

    @Override
    public void requestLogin(String userName, String passWord, String mac, final LoginCallback callback) {

        String url = Constants.LOGIN;
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Account", userName);
        stringMap.put("Password", passWord);
        stringMap.put("Mac", mac);
        // This uses the default client and setRequestType(1), where LiveDataSource uses the
        // builder with doPostAsync.
        OkHttpUtil.getDefault(this).doAsync(
                HttpInfo.Builder().addParams(stringMap).setUrl(url).setRequestType(1).build()
                , new Callback() {

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        Log.e("info", info.getRetDetail());
                        // Transport failures are always reported with code 401, and the response
                        // detail is passed as the message.
                        callback.onLoginFailure(401, info.getRetDetail());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            // getInt and getString throw when a key is missing, so a malformed
                            // body ends in the catch block and not in a partial result.
                            int type = jsonObject.getInt("Type");
                            String message = jsonObject.getString("Message");
                            if (type !=1){
                                callback.onLoginFailure(type, message);
                            }else {
                                JSONObject childObj = jsonObject.getJSONObject("Data");
                                UserInfo userInfo = JsonUitl.stringToObject(childObj.toString(), UserInfo.class);
                                if (userInfo != null) {
                                    // The session token comes from the response header, not from
                                    // the JSON body.
                                    userInfo.setSign(info.getHeads().get("ASPXAUTH"));
                                    callback.onLoginSuccess(userInfo);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse errors use code 0, and the message is the login-failed prefix
                            // followed by the exception text.
                            callback.onLoginFailure(0, "登录失败：" + e.getMessage());
                        }

                    }

                });
    }

}
