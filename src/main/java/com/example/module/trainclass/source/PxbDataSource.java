/*
 * Implements PxbInterface by posting form requests to training API endpoints through OkHttpUtil,
 * with the user's sign in an ASPXAUTH header. Each method builds a parameter map and a header map,
 * posts the request asynchronously, and parses the response body as JSON in the callback. A Type
 * of 1 means success; any other Type goes to the error callback with the server's Message, and a
 * transport failure gives type -1 with a fixed network message. The class keeps no state between
 * calls, so its methods can be called in any order. Results are turned into beans through
 * JsonUitl, except the sign list, which is built field by field into SignData and SignInfo.
 */
package com.example.module.trainclass.source;

import android.text.TextUtils;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.trainclass.bean.CourseInfo;
import com.example.module.trainclass.bean.PxbInfo;
import com.example.module.trainclass.bean.SignData;
import com.example.module.trainclass.bean.SignInfo;
import com.example.module.trainclass.listener.PxbInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PxbDataSource implements PxbInterface {
    /**
     * Sends PxbId as Id. When Type is 1, it converts the Data object to its JSON text and maps
     * that to a PxbInfo.
     */
    @Override
    public void getPxbDetailInfo(int PxbId, final LoadPxbDetailCallBack callBack) {
        String url="https://training.example/api/mobile/GetTrainingDetail?";
        //请求参数
        Map<String, String> params = new HashMap<>();
        params.put("Id", "" + PxbId);
        //请求头
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(),
                        new Callback() {
                            @Override
                            public void onFailure(HttpInfo info)  {
                                // The details in info are not used, so callers cannot tell one
                                // transport failure from another.
                                callBack.loadDetailsInfoError(-1,"请检查网络");
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws JSONException {
                                String result = info.getRetDetail();
                                JSONObject jsonObject = new JSONObject(result);
                                // optInt gives 0 when Type is missing or not numeric, so such a
                                // body is reported as an error with type 0.
                                int Type = jsonObject.optInt("Type");
                                // A missing Message becomes an empty string, so the error callback
                                // never receives null from this lookup.
                                String message = jsonObject.optString("Message", "");
                                if (Type == 1) {
                                    // getJSONObject throws JSONException if Data is missing or is
                                    // not an object; the exception leaves through the throws
                                    // clause without calling either callback.
                                    JSONObject object = jsonObject.getJSONObject("Data");
                                    PxbInfo pxbInfo = JsonUitl.stringToObject(object.toString(), PxbInfo.class);
                                    callBack.loadDetailsInfoSuccess(pxbInfo);
                                } else {
                                    callBack.loadDetailsInfoError(Type, message);
                                }
                            }
                        });

    }

    /**
     * Sends TrainingId, Page and Rows as text, and sends TodayFlag as "true" or "false". When Type
     * is 1, it builds the list by hand from the Data array.
     */
    @Override
    public void getSignListInfo(int PxbId, boolean TodayFlag, int page, int rows, final LoadSignInfoCallBack callBack) {
        String url="https://training.example/api/mobile/GetClassUserSignList?";
        //请求参数
        Map<String, String> params = new HashMap<>();
        params.put("TrainingId", "" + PxbId);
        params.put("TodayFlag", "" + TodayFlag);
        params.put("Page", "" + page);
        params.put("Rows", "" + rows);
        //请求头
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info)  {
                        callBack.loadSignInfoError(-1,"请检查网络");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        int type = jsonObject.optInt("Type");
                        String message = jsonObject.optString("Message", "");
                        if (type == 1) {
                            List<SignData> signDataList = new ArrayList<>();
                            // Data is read directly as an array here, whereas the course list
                            // reads an array nested at Data.List.
                            JSONArray dataArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject object = dataArray.getJSONObject(i);
                                SignData signData = new SignData();
                                // Every field is read with a get method, so a single missing or
                                // mistyped key in any element throws, and no list is delivered at
                                // all.
                                signData.setTrainingId(object.getInt("TrainingId"));
                                signData.setOpenFlag(object.getBoolean("OpenFlag"));
                                signData.setSignInDate(object.getString("SignInDate"));
                                // AmSignIn, AmSignOut, PmSignIn and PmSignOut each carry the same
                                // four keys and are parsed the same way. The SignType value is
                                // stored through setSignTyp.
                                JSONObject aminObj = object.getJSONObject("AmSignIn");
                                SignInfo signInfoAmIn = new SignInfo();
                                signInfoAmIn.setBeginTime(aminObj.getString("BeginTime"));
                                signInfoAmIn.setEndTime(aminObj.getString("EndTime"));
                                signInfoAmIn.setSignFlag(aminObj.getString("SignFlag"));
                                signInfoAmIn.setSignTyp(aminObj.getString("SignType"));
                                signData.setAmSignIn(signInfoAmIn);

                                JSONObject amoutObj = object.getJSONObject("AmSignOut");
                                SignInfo signInfoAmOut = new SignInfo();
                                signInfoAmOut.setBeginTime(amoutObj.getString("BeginTime"));
                                signInfoAmOut.setEndTime(amoutObj.getString("EndTime"));
                                signInfoAmOut.setSignFlag(amoutObj.getString("SignFlag"));
                                signInfoAmOut.setSignTyp(amoutObj.getString("SignType"));
                                signData.setAmSignOut(signInfoAmOut);

                                JSONObject pminObj = object.getJSONObject("PmSignIn");
                                SignInfo signInfoPmIn = new SignInfo();
                                signInfoPmIn.setBeginTime(pminObj.getString("BeginTime"));
                                signInfoPmIn.setEndTime(pminObj.getString("EndTime"));
                                signInfoPmIn.setSignFlag(pminObj.getString("SignFlag"));
                                signInfoPmIn.setSignTyp(pminObj.getString("SignType"));
                                signData.setPmSignIn(signInfoPmIn);

                                JSONObject pmoutObj = object.getJSONObject("PmSignOut");
                                SignInfo signInfoPmOut = new SignInfo();
                                signInfoPmOut.setBeginTime(pmoutObj.getString("BeginTime"));
                                signInfoPmOut.setEndTime(pmoutObj.getString("EndTime"));
                                signInfoPmOut.setSignFlag(pmoutObj.getString("SignFlag"));
                                signInfoPmOut.setSignTyp(pmoutObj.getString("SignType"));
                                signData.setPmSignOut(signInfoPmOut);

                                signDataList.add(signData);
                            }
                            // An empty Data array still counts as success and delivers an empty
                            // list.
                            callBack.loadSignInfoSuccess(signDataList);
                        } else {
                            callBack.loadSignInfoError(type, message);
                        }

                    }
                });

    }

    /**
     * Sends PxbId as Id to the student-up endpoint. Only the Type and Message fields of the reply
     * are read.
     */
    @Override
    public void onStudentUp(int PxbId, final OnStudentUpCallBack callBack) {
        String url="https://training.example/api/mobile/UpdateTrainingStudentup?";
        //请求参数
        Map<String, String> params = new HashMap<>();
        params.put("Id", "" + PxbId);
        //请求头
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info)  {
                        callBack.onStudentUpError(-1,"请检查网络");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        int Type = jsonObject.optInt("Type");
                        String message = jsonObject.optString("Message", "");
                        if (Type == 1) {
                            callBack.onStudentUpSuccess();
                        } else {
                            callBack.onStudentUpError(Type, message);
                        }
                    }
                });
    }

    /**
     * This follows the same path as onStudentUp, but posts to the student-down endpoint and
     * reports through the down callback.
     */
    @Override
    public void onStudentDown(int PxbId, final OnStudentDownCallBack callBack) {
        String url="https://training.example/api/mobile/UpdateTrainingStudentdown?";
        //请求参数
        Map<String, String> params = new HashMap<>();
        params.put("Id", "" + PxbId);
        //请求头
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info)  {
                        callBack.onStudentDownError(-1,"请检查网络");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        int Type = jsonObject.optInt("Type");
                        String message = jsonObject.optString("Message", "");
                        if (Type == 1) {
                            callBack.onStudentDownSuccess();
                        } else {
                            callBack.onStudentDownError(Type, message);
                        }
                    }
                });
    }

    /**
     * Posts a sign-in or sign-out for TrainingId. SignType and Position are put into the map as
     * given, while the coordinates are sent as Java double text.
     */
    @Override
    public void onSign(int TrainingId, String SignType, double Longitude, double Latitude, String Position, final OnSignCallBack callBack) {
        String url= "https://training.example/api/mobile/TrainingSignIn?";
        //请求参数
        Map<String, String> params = new HashMap<>();
        params.put("TrainingId", "" + TrainingId);
        params.put("SignType", SignType);
        // Double-to-text conversion switches to scientific notation for small magnitudes, for
        // example 116.4 becomes "116.4" but 0.0001 becomes "1.0E-4".
        params.put("Longitude", "" + Longitude);
        params.put("Latitude", "" + Latitude);
        params.put("Position", Position);
        //请求头
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info)  {
                        callBack.onSignError(-1,"请检查网络");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        int Type = jsonObject.optInt("Type");
                        String message = jsonObject.optString("Message", "");
                        if (Type == 1) {
                            callBack.onSignSuccess();
                        } else {
                            callBack.onSignError(Type, message);
                        }
                    }
                });
    }

    /**
     * Sends TrainingId, Page and Rows as text and, when Type is 1, maps Data.List to CourseInfo
     * beans through JsonUitl.
     */
    @Override
    public void getPxbCourseList(int TrainingId, int Page, int Rows, String RequiredFlag, final GetPxbCourseListCallBack callBack) {
        String url="https://training.example/api/mobile/GetClassCourseInfoList?";
        //请求参数
        Map<String, String> params = new HashMap<>();
        params.put("TrainingId", "" + TrainingId);
        params.put("Page", "" + Page);
        params.put("Rows", "" + Rows);
        if (!TextUtils.isEmpty(RequiredFlag)) {
            // A null or empty RequiredFlag leaves the key out of the request entirely, rather than
            // sending it with an empty value.
            params.put("RequiredFlag", RequiredFlag);
        }
        //请求头
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder().setUrl(url).addParams(params).addHeads(map).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info)  {
                        callBack.loadCourseListError(-1,"请检查网络");
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws JSONException {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        int Type = jsonObject.optInt("Type");
                        String message = jsonObject.optString("Message", "");
                        if (Type == 1) {
                            // getJSONObject and getJSONArray throw if Data or List is missing, so
                            // neither callback runs for that reply.
                            JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                            List<CourseInfo> courseInfoList = JsonUitl.stringToList(jsonArray.toString(), CourseInfo.class);
                            // The list is passed on exactly as parsed; deciding whether more pages
                            // exist is left to the caller.
                            callBack.loadCourseListSuccess(courseInfoList);
                        } else {
                            callBack.loadCourseListError(Type, message);
                        }
                    }
                });
    }


}
