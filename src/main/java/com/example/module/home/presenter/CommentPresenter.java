/*
 * Sends comment-board requests to the learning API and delivers their results to a
 * CommentCallBack. Both requests run asynchronously with the current user's sign as the ASPXAUTH
 * header, so results arrive only through the anonymous Callback objects. getCommentList builds
 * MessageInfoBean lists with their nested replies and routes them to refresh or load. addDiscuss
 * posts a new entry and, on success, reports it with the list position it was given.
 */
package com.example.module.home.presenter;

import android.content.Context;

import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.ToastUtils;
import com.example.module.home.data.bean.MessageInfoBean;
import com.example.module.home.interfaces.CommentCallBack;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentPresenter {

    private CommentCallBack commentCallBack;

    private Context mContext;

    /**
     * Results of both requests go to this callback, except the toasts shown by addDiscuss.
     */
    public CommentPresenter(Context context, CommentCallBack commentCallBack) {
        this.commentCallBack = commentCallBack;
        this.mContext = context;
    }



    /**
     * Requests ten comments, newest first by Order=desc. The id argument is sent as the Page
     * number, and isRefresh decides whether the list goes to refresh or load.
     */
    public void getCommentList(int id, final boolean isRefresh) {
        String url = "https://learning.example/api/mobile/DiscussList?";

        Map<String, String> heads = new HashMap<String, String>();
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");

        Map<String, String> params = new HashMap<String, String>();
        params.put("Page", id + "");
        params.put("Rows", "10");
        params.put("Order", "desc");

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
                                String result = info.getRetDetail();
                                // Entries sit under Data.List, and each entry carries its own List
                                // array of replies.
                                JSONArray jsonArray = new JSONObject(result).getJSONObject("Data").getJSONArray("List");
                                List<MessageInfoBean> messageInfos = JsonUitl.stringToList(jsonArray.toString(), MessageInfoBean.class);
                                // Replies are matched by index, so element i of messageInfos must
                                // be entry i of the array. With three entries, the List inside
                                // entry 2 becomes the child list of messageInfos.get(2).
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONArray replyArray = jsonArray.getJSONObject(i).getJSONArray("List");
                                    List<MessageInfoBean> replies = JsonUitl.stringToList(replyArray.toString(), MessageInfoBean.class);
                                    messageInfos.get(i).setGetChildMsgList(replies);
                                }

                                if(isRefresh)
                                {
                                    commentCallBack.refresh(messageInfos);
                                }else
                                {
                                    commentCallBack.load(messageInfos);
                                }


                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // The raw response detail becomes the error text.
                                commentCallBack.getDataError(info.getRetDetail());
                            }
                        }

                );


    }


    /**
     * 添加留言
     * @param courseId
     * @param desc
     * @param postion
     */
    public void addDiscuss(int courseId, final String desc, final int postion)
    {

        // courseId fills both mainId and ParentId, and postion is only passed back to
        // addItemComment together with desc.
        String url = "https://learning.example/api/mobile/AddDiscuss?";

        Map<String,String> map = new HashMap<>();
        map.put("mainId",courseId+"");
        map.put("ParentId",courseId+"");
        map.put("Content",desc);
        Map<String,String> heads = new HashMap<>();
        heads.put("ASPXAUTH", User.getInstance().getSign()+"");

        OkHttpUtil.getDefault(this).doAsync(
                HttpInfo.Builder()
                        .addParams(map)
                        .addHeads(heads)
                        .setUrl( url)
                        .setRequestType( 1)
                        .build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // onFailure only shows a toast; the callback is not told.
                        ToastUtils.showShortToast(info.getRetDetail());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {

                        String result = info.getRetDetail();
                        HttpResult httpResult = JsonUitl.stringToObject(result, HttpResult.class);

                        // The body's type field picks the outcome: 401 asks the callback to show
                        // the logged-out dialog, 1 reports the added entry, and any other value
                        // toasts the server's message.
                        if(401==httpResult.getType())
                        {
                            commentCallBack.show401LoginOutDlg();
                        }else if(httpResult.getType()==1)
                        {
                            commentCallBack.addItemComment(postion,desc);
                        }else
                        {
                            ToastUtils.showShortToast(httpResult.getMessage());
                        }

                    }
                }

        );

    }


}
