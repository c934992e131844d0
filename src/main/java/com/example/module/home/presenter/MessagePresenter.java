/*
 * Fetches one page of message-center entries and hands them to a MessageCallBack. getMessageList
 * posts Keyword, Page and Rows with the current user's sign as the ASPXAUTH header. It parses
 * Data.List from the reply into MessageContentBean objects and routes them to refresh or load
 * according to isRefresh. Failures pass the raw response detail to getDataError.
 */
package com.example.module.home.presenter;

import android.content.Context;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.home.data.bean.MessageContentBean;
import com.example.module.home.interfaces.MessageCallBack;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessagePresenter {

    private MessageCallBack messageCallBack;

    private Context mContext;

    public MessagePresenter(Context context, MessageCallBack messageCallBack) {
        this.messageCallBack = messageCallBack;
        this.mContext = context;
    }

    /**
     * Keyword and Rows are sent as given, while page is turned into a string; no default is filled
     * in for either string.
     */
    public void getMessageList(String Keyword, int page, String Rows, final boolean isRefresh) {
        String url = "https://learning.example/api/mobile/GetMessageCenter?";

        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");

        Map<String, String> params = new HashMap<>();
        params.put("Keyword", Keyword);
        params.put("Page", page + "");
        params.put("Rows", Rows);

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl(url)
                                .addHeads(heads)
                                .addParams(params)
                                .build(),
                        new Callback() {

                            @Override
                            public void onSuccess(HttpInfo info) throws Exception {
                                // The full response is logged under the getMessageList tag before
                                // parsing, so the raw reply is visible even when parsing fails.
                                Log.e("getMessageList",info.getRetDetail());
                                String result = info.getRetDetail();
                                // Unlike the comment list, entries here have no nested reply
                                // arrays to attach, and Data.List maps straight to the bean list.
                                JSONArray jsonArray = new JSONObject(result).getJSONObject("Data").getJSONArray("List");
                                List<MessageContentBean> messageInfos = JsonUitl.stringToList(jsonArray.toString(), MessageContentBean.class);

                                if(isRefresh)
                                {
                                    messageCallBack.refresh(messageInfos);
                                }else
                                {
                                    messageCallBack.load(messageInfos);
                                }


                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Failure detail is logged and then forwarded to the callback as
                                // the error text.
                                Log.e("getMessageList",info.getRetDetail());
                                messageCallBack.getDataError(info.getRetDetail());
                            }
                        }

                );


    }


}
