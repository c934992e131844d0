/*
 * Fetches live sessions and watch permission from the server and hands the results to the
 * callbacks of LiveInterface. Each method builds form parameters and an ASPXAUTH header from the
 * current User's sign, then posts asynchronously through OkHttpUtil. Each response is a JSON
 * envelope: Type 1 means the call was accepted, and its Data holds the payload. Any other Type
 * goes to the error callback with the server's Message. Results arrive only through the callbacks,
 * never as return values.
 */
package com.example.module.live.source;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.home.data.bean.LiveInfo;
import com.example.module.live.Constants;
import com.example.module.live.listener.LiveInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveDataSource implements LiveInterface {

    @Override
    public void getLiveList(String status, final int page, final int rows, final LoadLiveListCallBack callBack) {
        String url= Constants.GETWEBINARLIST;
        Map<String ,String > params=new HashMap<>();
        params.put("status", status);
        params.put("page", page + "");
        params.put("rows", rows + "");

        Map<String,String> map=new HashMap<>();
        // The session sign returned by login is echoed back in this header on every request.
        map.put("ASPXAUTH",""+ User.getInstance().getSign());

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info)  {
                        // Transport failures use -1, which keeps them apart from server Type
                        // codes.
                        callBack.loadLiveListError(-1, "请检查网络");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        // optInt gives 0 when Type is absent, so a body without Type reaches the
                        // error branch with code 0.
                        int Type = jsonObject.optInt("Type");
                        String message = jsonObject.optString("Message", "");
                        if (Type == 1) {
                            // getJSONObject throws JSONException when Data is missing, and that
                            // exception leaves onSuccess.
                            JSONObject object = jsonObject.getJSONObject("Data");
                            // An inner code other than 200 is reported as success with an empty
                            // list, so the caller shows no sessions instead of an error.
                            if (object.optInt("code") == 200) {
                                JSONArray jsonArray = object.optJSONObject("data").getJSONArray("lists");
                                // Each element of data.lists is mapped to one LiveInfo.
                                callBack.loadLiveListSuccess(JsonUitl.stringToList(jsonArray.toString(), LiveInfo.class));
                            } else {
                                callBack.loadLiveListSuccess(new ArrayList<LiveInfo>());
                            }
                        } else {
                            callBack.loadLiveListError(Type, message);
                        }
                    }
                });

    }

    @Override
    public void getCheckCanSeeLive(String userid, String liveid, final LoadCheckCanSeeLiveCallBack callBack) {
        String url=Constants.CHECKCANWATCHBYLIVEID;
        Map<String ,String > params=new HashMap<>();
        params.put("userid", userid);
        params.put("liveid", liveid);
        Map<String,String> map=new HashMap<>();
        map.put("ASPXAUTH",""+User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info)  {
                        callBack.loadCheckCanSeeError(-1, "请检查网络");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        // Data is read as an int flag, and optInt yields 0 when it is absent or
                        // not numeric.
                        final int data = jsonObject.optInt("Data");
                        final int  Type = jsonObject.optInt("Type");
                        final String message = jsonObject.optString("Message", "");
                        if (Type == 1) {
                            // The envelope Type and the Data flag must both be 1:
                            // {"Type":1,"Data":1} calls success, while {"Type":1,"Data":0} calls
                            // the error with code 1 and the fixed no-permission text.
                            if(data==1) {
                                callBack.loadCheckCanSeeSuccess();
                            }else {
                                callBack.loadCheckCanSeeError(Type, "对不起，您无权观看此次直播!");
                            }
                        } else {
                            // Rejected envelopes pass the server's own Type and Message through
                            // unchanged.
                            callBack.loadCheckCanSeeError(Type, message);
                        }
                    }
                });
    }
}
