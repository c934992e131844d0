/*
 * Implements the exam data source over HTTP. requestExam posts the exam id as form parameters and
 * turns the JSON reply into a list of questions with their options. submitExam signs the chosen
 * answers and posts them as a JSON body. Both send the current user's sign in an ASPXAUTH header
 * and report only through the caller's callback, reading each reply as an envelope whose Type is 1
 * on success. Any other Type goes to the failure method, and an HTTP-level failure goes to the
 * error method. requestExam hands the caller a Ticket, and submitExam posts its ticket argument
 * under that same key.
 */
package com.example.module_examdetail.model;

import android.util.Log;

import com.example.module.common.Constants;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.EncryptionUtils;
import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.AnswerItem;
import com.example.module_examdetail.bean.ItemInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module_examdetail.bean.ThemeInfo;
import com.example.module_examdetail.bean.examresult.ExamResultBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamDetailDataSource implements ExamDataSource {

    @Override
    public void requestExam(String examID, ExamCallback exampCallback) {
        String url = "https://learning.example/api/mobile/GetExam?";
        Map<String,String> map =new HashMap<>();
        // Appending "" makes the value a String, so a null sign is sent as the text "null".
        map.put("ASPXAUTH", User.getInstance().getSign()+"");
        Map<String,String> posmap=new HashMap<>();;
        posmap.put("Id",examID);
        // Results arrive only through the anonymous Callback below; nothing is returned to the
        // caller.
        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(posmap).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("==============info",info.getRetDetail());
                        String result=info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        // getInt and getString throw JSONException when the key is missing, so a
                        // reply without Type or Message ends onSuccess before any exam callback is
                        // called.
                        int type=jsonObject.getInt("Type");
                        String message=jsonObject.getString("Message");
                        // Any Type other than 1 skips Data: Type 0 with Message "x" becomes
                        // onGetExamFailure(0, "x").
                        if (type!=1) {
                            exampCallback.onGetExamFailure(type,message);
                            return;
                        }else {
                            JSONObject object=jsonObject.getJSONObject("Data");
                           String Ticket=object.getString("Ticket");
                            // optString gives a default instead of throwing when TimeLimit is
                            // absent, whereas a missing Ticket throws.
                            String timeLimit=object.optString("TimeLimit");
                            JSONArray jsonArray=object.getJSONArray("ThemeInfoList");
                            List<ThemeInfo> themeInfoList=new ArrayList<>();
                            List<AnSwerInfo> dataItems=new ArrayList<>();
                            // In the first pass, each ThemeInfoList entry becomes a ThemeInfo
                            // holding its ItemInfo options in array order; ThemeScore is required
                            // here because getDouble throws when it is missing.
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject objectChild=jsonArray.getJSONObject(i);
                                ThemeInfo themeInfo=new ThemeInfo(objectChild.getInt("ThemeId"),objectChild.getString("ThemeTitle"),objectChild.getString("ThemeType"),objectChild.getDouble("ThemeScore"));
                                JSONArray jsonArrayChild=objectChild.getJSONArray("ItemInfo");
                                List<ItemInfo> itemInfoList=new ArrayList<>();
                                for (int j=0;j<jsonArrayChild.length();j++){
                                    JSONObject objectChildTwo=jsonArrayChild.getJSONObject(j);
                                    ItemInfo itemInfo=new ItemInfo(objectChildTwo.getString("ThemeItemFlag"),objectChildTwo.getString("ThemeItemTitle"));
                                    itemInfoList.add(itemInfo);
                                }
                                themeInfo.setItemInfoList(itemInfoList);
                                themeInfoList.add(themeInfo);
                            }
                            // The second pass copies each theme's id, title and type, plus each
                            // option's flag and title, into the AnSwerInfo and AnswerItem shapes
                            // the callback takes. The int id becomes a string, e.g. 7 becomes "7".
                            // An empty ThemeInfoList yields an empty list.
                            if (themeInfoList != null && themeInfoList.size() > 0) {
                                for (ThemeInfo themeInfo : themeInfoList) {
                                    AnSwerInfo anSwerInfo = new AnSwerInfo();
                                    anSwerInfo.setQuestionId(String.valueOf(themeInfo.getThemeId()));
                                    anSwerInfo.setQuestionName(themeInfo.getThemeTitle());
                                    anSwerInfo.setQuestionType(themeInfo.getThemeType());
                                    List<AnswerItem> answerItemList = new ArrayList<>();
                                    for (ItemInfo themeInfoItem : themeInfo.getItemInfoList()) {
                                        AnswerItem answerItem = new AnswerItem();
                                        answerItem.setThemeItemFlag(themeInfoItem.getThemeItemFlag());
                                        answerItem.setThemeItemTitle(themeInfoItem.getThemeItemTitle());
                                        answerItemList.add(answerItem);
                                    }
                                    anSwerInfo.setAnswerItemList(answerItemList);
                                    dataItems.add(anSwerInfo);
                                }
                            }
                            // The order of dataItems matches the server's ThemeInfoList order.
                            exampCallback.onGetExamSuccess(dataItems,Ticket,timeLimit);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A transport-level failure has no parsed Type, so the raw detail goes to
                        // onGetExamError rather than onGetExamFailure.
                        exampCallback.onGetExamError(info.getRetDetail());
                        Log.e("info",info.getRetDetail());

                    }
                });
    }

    @Override
    public void submitExam(List<SaveQuestionInfo> saveQuestionInfoList, String ExamID,String ticket, SubmitExamCallback exampCallback) throws JSONException {
        // HMAC signature over the request fields, then sent hex-encoded together with those fields
        String dateTime = EncryptionUtils.getSystemDateTime();
        // The signed string is privateKey, appid, dateTime, version, ExamID and user id joined by
        // "&". dateTime is read once above so that this string and the appended copy carry the
        // same timestamp.
        String appsign = Constants.SignInfo.privateKey + "&" + Constants.SignInfo.appid + "&" + dateTime + "&" + Constants.SignInfo.version + "&" + ExamID + "&" + User.getInstance().getUserId();
        appsign = EncryptionUtils.encodeHmacSHA1(appsign);
        // The HMAC result is followed by the same fields without the private key, so the key is
        // not among the appended fields.
        appsign = appsign + "&" + Constants.SignInfo.appid + "&" + dateTime + "&" + Constants.SignInfo.version + "&" + ExamID + "&" + User.getInstance().getUserId();
        String jytoken= EncryptionUtils.str2HexStr(appsign);
        String url = "https://learning.example/api/mobile/UpdateUserExam?";
        Map<String,String> map =new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign()+"");
        // Unlike requestExam, this request sends a JSON body (addParamJson below) rather than form
        // parameters.
        JSONObject posmap=new JSONObject();
        posmap.put("ExamId",ExamID);
        posmap.put("jytoken",jytoken);
        posmap.put("Ticket",ticket);
        JSONArray jsonArray=new JSONArray();
        // Data holds one object per saved question, in list order, each with QuestionId, Content
        // and Answer.
        for (int i=0;i<saveQuestionInfoList.size();i++){
            JSONObject questionJson=new JSONObject();
            SaveQuestionInfo saveQuestionInfo=saveQuestionInfoList.get(i);
            questionJson.put("QuestionId",saveQuestionInfo.getQuestionId());
            questionJson.put("Content",saveQuestionInfo.getQuestionContent());
            char [] ans= saveQuestionInfo.getQuestionSelect().toCharArray();
            // Sorting the selected option letters makes the answer independent of click order, so
            // "CA" is sent as "AC". getQuestionSelect must not return null, since toCharArray is
            // called on it.
            Arrays.sort(ans);
            questionJson.put("Answer",new  String(ans));
            jsonArray.put(i,questionJson);
        }
        posmap.put("Data",jsonArray);
        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParamJson(posmap.toString()).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("info",info.getRetDetail());
                        String result=info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        int type=jsonObject.getInt("Type");
                        String message=jsonObject.getString("Message");
                        // The envelope rule matches requestExam: any Type other than 1 goes to
                        // onSubmitFailure with the server's code and message.
                        if (type!=1) {
                            exampCallback.onSubmitFailure(type,message);
                            return;
                        }else {
                            JSONObject childJson = jsonObject.getJSONObject("Data");
                            // Data is re-serialized to text so JsonUitl.stringToObject can map it
                            // into an ExamResultBean.
                            ExamResultBean resultInfo=JsonUitl.stringToObject(childJson.toString(),ExamResultBean.class);
                            exampCallback.onSubmitExamSuccess(resultInfo);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        exampCallback.onSubmitError(info.getRetDetail());

                    }
                });
    }
}
