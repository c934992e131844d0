/*
 * Fetches one page of an exam's ranking together with the current user's own rank. requestExamRank
 * posts ExamId, Page and Rows as form parameters, with the user's sign in the ASPXAUTH header,
 * then reads the reply envelope. With Type 1, the ExamRank array is mapped to ExamRankListBean
 * objects and passed along with MyRank. Any other Type goes to the failure callback, and an HTTP
 * failure goes to the error callback.
 */
package com.example.module_examdetail.model;

import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_examdetail.bean.ExamRankListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamRankDataSource implements ExamRankSource {
    @Override
    public void requestExamRank(String examID,int page, ExamRankCallback examRankCallback) {
        String url = "https://learning.example/api/mobile/GetExamRank?";
        Map<String,String> map =new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign()+"");
        Map<String,String> posmap=new HashMap<>();;
        posmap.put("ExamId",examID);
        // Page is sent as decimal text, e.g. 3 becomes "3"; Rows fixes the page size at 10.
        posmap.put("Page",page+"");
        posmap.put("Rows","10");
        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(posmap).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("info",info.getRetDetail());
                        String result=info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        int type=jsonObject.getInt("Type");
                        String message=jsonObject.getString("Message");
                        if (type!=1) {
                            examRankCallback.onGetExamRankFailure(type,message);
                            return;
                        }else {
                            JSONObject object=jsonObject.getJSONObject("Data");
                            // getInt throws when MyRank is missing, so a success reply must carry
                            // it even when ExamRank is empty.
                            int MyRank=object.getInt("MyRank");
                            JSONArray jsonArray=object.getJSONArray("ExamRank");
                            // The array is re-serialized to text so JsonUitl.stringToList can map
                            // each element to ExamRankListBean.
                            List<ExamRankListBean> rankListBeanList=JsonUitl.stringToList(jsonArray.toString(),ExamRankListBean.class);
                            examRankCallback.onGetExamRankSuccess(rankListBeanList,MyRank);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        examRankCallback.onGetExamRankError(info.getRetDetail());
                        Log.e("info",info.getRetDetail());
                    }
                });
    }
}
