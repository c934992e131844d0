/*
 * Sends a user's new photo to the server in two separate requests and reports each outcome to the
 * ChangeAvatarCallback given at construction. uploadUserPhoto posts the file as a multipart upload
 * with a fileType form field and passes the server's Data string to onUploadUserPhotoSuc.
 * setUserPhoto posts a photo URL and, on success, echoes that same URL to onSetUserPhotoSuc. The
 * class never chains the two: the caller chooses which URL to hand to setUserPhoto. Both requests
 * put the current sign of the User singleton in an ASPXAUTH header.
 */
package com.example.module.me.presenter;

import android.content.Context;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.callback.ProgressCallback;
import com.example.module.me.contract.ChangeAvatarCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeUserAvatarPresenter {
    private Context context;
    /**
     * Receives every result of both requests; it must not be null, since no callback path checks
     * it before calling.
     */
    private ChangeAvatarCallback callBack;

    public ChangeUserAvatarPresenter(ChangeAvatarCallback callBack, Context context) {
        this.callBack=callBack;
        this.context = context;
    }
    /**
     * fileToLoad must be non-null because its absolute path is read while the request is built;
     * fileType is sent unchanged as a form parameter.
     */
    public void uploadUserPhoto(File fileToLoad, String fileType)
    {
        String url= "https://learning.example/api/appmfile/ToLead";
        Map<String, String> stringMap=new HashMap<>();
        stringMap.put("fileType", fileType);
        HttpInfo info=HttpInfo.Builder().addParams(stringMap).setUrl(url).
                addHead("ASPXAUTH",User.getInstance().getSign()).
                addUploadFile("fileToUpload", fileToLoad.getAbsolutePath(), new ProgressCallback() {
                    @Override
                    public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {

                    }

                    @Override
                    public void onResponseSync(String filePath, HttpInfo info) {
                        Log.e("uploadUserPhoto",info.getRetDetail());
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(info.getRetDetail());
                            // getInt throws JSONException when Type is missing or not numeric,
                            // which lands in the catch below and is reported as code 0.
                            int type = jsonObject.getInt("Type");
                            //成功Type = 1 ，
                            if (type == 1) {
                                // optString gives an empty string instead of throwing when Data is
                                // absent, so a Type 1 reply always reaches the success callback.
                                callBack.onUploadUserPhotoSuc(jsonObject.optString("Data"));
                            } else {
                                callBack.onUploadUserPhotoFail(type, jsonObject.optString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Code 0 marks a reply that could not be read as JSON, and the raw
                            // body is passed as the message.
                            callBack.onUploadUserPhotoFail(0, info.getRetDetail());
                        }
                    }
                }).build();
        // The request runs asynchronously, so uploadUserPhoto returns before either callback
        // method fires.
        OkHttpUtil.getDefault(this).doUploadFileAsync(info);

    }

    /**
     * photoUrl is final so the success callback can echo the exact value that was sent.
     */
    public void setUserPhoto(final String photoUrl)
    {
        String url= "https://learning.example/api/mobile/SetUserPhoto";
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("PhotoUrl", photoUrl);
        Map<String , String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(maps).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                String result=info.getRetDetail();
                JSONObject jsonObject=new JSONObject(result);
                // optInt yields 0 for a missing or non-numeric Type, so such a reply is reported
                // as failure code 0 rather than throwing as the upload path does.
                int type=jsonObject.optInt("Type");
                if(1==type) {
                    callBack.onSetUserPhotoSuc(photoUrl);
                }
                else
                {
                    callBack.onSetUserPhotoFail(type,jsonObject.optString("Message"));
                }
            }
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Transport failures go to a separate error callback with the whole HttpInfo as
                // text, apart from server replies that carry a Type code.
                callBack.onSetUserPhotoError(info.toString());
            }
        });
    }
}
