/*
 * Loads and submits a training assessment, keyed by both a training id and an assessment id.
 * requestExam posts TrainingId and AssessmentId as form parameters, parses the reply's
 * ThemeInfoList into questions with their options, and passes only that list to the callback.
 * submitExam signs ExamID and the user id into jytoken, then posts the sorted answers as a JSON
 * body together with TrainingId. Both send the user's sign in an ASPXAUTH header. Each calls its
 * failure method when the reply's Type is not 1 and its error method on an HTTP-level failure.
 */
package com.example.module_examdetail.model;

import android.util.Log;

import com.example.module.common.Constants;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.EncryptionUtils;
import com.example.module_examdetail.bean.AnSwerInfo;
import com.example.module_examdetail.bean.AnswerItem;
import com.example.module_examdetail.bean.ItemInfo;
import com.example.module_examdetail.bean.SaveQuestionInfo;
import com.example.module_examdetail.bean.ThemeInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainAssessDetailDataSource implements TrainAssessDataSource {
    @Override
    public void requestExam(String trainID,String examID, ExamCallback exampCallback) {
        String url = "https://learning.example/api/mobile/GetAssessMent?";
        Map<String,String> map =new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign()+"");
        Map<String,String> posmap=new HashMap<>();;
        posmap.put("TrainingId",trainID);
        // The examID argument travels under the key AssessmentId, while submitExam sends its id as
        // ExamId.
        posmap.put("AssessmentId",examID);
        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(posmap).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("info",info.getRetDetail());
                        String result=info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing Type or Message makes getInt or getString throw before any
                        // callback method is called.
                        int type=jsonObject.getInt("Type");
                        String message=jsonObject.getString("Message");
                        // Any other Type skips Data: Type 2 with Message "x" becomes
                        // onGetExamFailure(2, "x").
                        if (type!=1) {
                            exampCallback.onGetExamFailure(type,message);
                            return;
                        }else {
                            JSONObject object=jsonObject.getJSONObject("Data");
                            // Only ThemeInfoList is read from Data; this reply yields no ticket or
                            // time limit, so the success callback takes just the list.
                            JSONArray jsonArray=object.getJSONArray("ThemeInfoList");
                            List<ThemeInfo> themeInfoList=new ArrayList<>();
                            List<AnSwerInfo> dataItems=new ArrayList<>();
                            // The first pass builds ThemeInfo objects with their ItemInfo options
                            // in array order. ThemeId, ThemeTitle, ThemeType, ThemeScore and each
                            // option's flag and title are all required, since the get methods
                            // throw on a missing key.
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
                            // The second pass copies id, title, type and options into AnSwerInfo
                            // and AnswerItem, turning the int id into a string (12 becomes "12").
                            // An empty ThemeInfoList gives an empty list.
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
                            exampCallback.onGetExamSuccess(dataItems);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A transport failure has no Type, so only the raw detail reaches
                        // onGetExamError.
                        exampCallback.onGetExamError(info.getRetDetail());
                        Log.e("info",info.getRetDetail());

                    }
                });
    }

    @Override
    public void submitExam(List<SaveQuestionInfo> saveQuestionInfoList, String ExamID, String TrainingId, SubmitExamCallback exampCallback) throws JSONException {
        // HMAC signature over the request fields, then sent hex-encoded together with those fields
        String dateTime = EncryptionUtils.getSystemDateTime();
        // The signed string is privateKey, appid, dateTime, version, ExamID and user id joined by
        // "&"; TrainingId is not part of it. dateTime is read once so that both copies of the
        // timestamp match.
        String appsign = Constants.SignInfo.privateKey + "&" + Constants.SignInfo.appid + "&" + dateTime + "&" + Constants.SignInfo.version + "&" + ExamID + "&" + User.getInstance().getUserId();
        appsign = EncryptionUtils.encodeHmacSHA1(appsign);
        // The appended fields repeat the signed ones minus the private key.
        appsign = appsign + "&" + Constants.SignInfo.appid + "&" + dateTime + "&" + Constants.SignInfo.version + "&" + ExamID + "&" + User.getInstance().getUserId();
       String jytoken = EncryptionUtils.str2HexStr(appsign);
        String url = "https://learning.example/api/mobile/InsertTrainAccessQuestionResults?";
        Map<String,String> map =new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign()+"");
        JSONObject posmap=new JSONObject();
        // The JSON body carries TrainingId, ExamId, jytoken and Data, with no Ticket field.
        posmap.put("TrainingId",TrainingId);
        posmap.put("ExamId",ExamID);
        posmap.put("jytoken",jytoken);
        JSONArray jsonArray=new JSONArray();
        // Data gets one entry per saved question, kept in list order, each with QuestionId,
        // Content and Answer.
        for (int i=0;i<saveQuestionInfoList.size();i++){
            JSONObject questionJson=new JSONObject();
            SaveQuestionInfo saveQuestionInfo=saveQuestionInfoList.get(i);
            questionJson.put("QuestionId",saveQuestionInfo.getQuestionId());
            questionJson.put("Content",saveQuestionInfo.getQuestionContent());
            char [] ans= saveQuestionInfo.getQuestionSelect().toCharArray();
            // Sorting the option characters normalizes the answer, so "DB" is sent as "BD".
            // getQuestionSelect must not return null.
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
                        // Any Type other than 1 goes to onSubmitFailure with the server's code and
                        // message.
                        if (type!=1) {
                            exampCallback.onSubmitFailure(type,message);
                            return;
                        }else {
                            // Success carries no result data; Data is not read from this reply.
                            exampCallback.onSubmitExamSuccess();
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // An HTTP-level failure hands the raw detail to onSubmitError.
                        exampCallback.onSubmitError(info.getRetDetail());

                    }
                });
    }
}
