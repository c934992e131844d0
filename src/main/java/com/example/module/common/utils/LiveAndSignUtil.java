/*
 * Opens a live class in WebActivity. getStudentToken posts the webinar id with the user's sign in
 * the ASPXAUTH header. On a Type 1 reply it builds the page URL from the returned Token and Name
 * and starts the activity with the given title. Other Type values and transport failures are shown
 * as short toasts. The instance fields hold a context and a LiveAndSignCallBack set by the
 * constructor.
 */
package com.example.module.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveAndSignUtil {

    private LiveAndSignCallBack liveAndSignCallBack;
    private Context mContext;

    public LiveAndSignUtil(Context mContext,LiveAndSignCallBack liveAndSignCallBack) {
        this.mContext=mContext;
        this.liveAndSignCallBack=liveAndSignCallBack;
    }

    /**
     * 获取当前webinar id的角色权限（学生）
     * */
    public static void getStudentToken(String LiveId, final Context context, final String title){
        String url= "https://api.example/api/AppLiveTelecast/getLiveTelecastUserToken";


        Map<String,String> map=new HashMap<>();
        map.put("ASPXAUTH",""+User.getInstance().getSign());

        Map<String,String> stringMap=new HashMap<>();
        // The empty-string prefix turns a null id into the text null instead of failing.
        stringMap.put("webinarid",""+LiveId);

        OkHttpUtil.Builder().build("getStudentToken").doPostAsync(HttpInfo.Builder()
                .setUrl(url).addHeads(map).addParamsformdata(stringMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                int type=jsonObject.getInt("Type");
                // getString makes Message mandatory: a reply without it throws before Type is
                // acted on, even when Type is 1.
                String message=jsonObject.getString("Message");
                if(type==1){
                    JSONObject childObj=jsonObject.getJSONObject("Data");

                    // Token, Name and Record are all required in Data. If any one is missing, the
                    // call throws and no page is opened.
                    String token=childObj.getString("Token");
                    String Name=childObj.getString("Name");
                    boolean record=childObj.getBoolean("Record");

                    Intent intent=new Intent(context, WebActivity.class);
                    Log.e("sx","record===="+record);

                    // Record false opens the live class page and true opens the playback page.
                    // Both append the encoded token and name to the URL fragment.
                    if(!record){
                        // Uri.encode escapes characters such as & and #, so the token and name
                        // values cannot break the query inside the fragment.
                        intent.putExtra("URL", "https://live.example/live_jyzx/#/stu-h5liveclass?token="+Uri.encode(token)+"&name="+Uri.encode(Name));
                    }else{
                        intent.putExtra("URL", "https://live.example/live_jyzx/#/playkbackclass?token="+Uri.encode(token)+"&name="+Uri.encode(Name));
                    }
                    // The caller's title is passed through unchanged as the Title extra.
                    intent.putExtra("Title",title);
                    context.startActivity(intent);
                }else{
                    ToastUtils.showShortToast(message);
                }
            }

            // A network failure shows its text as a toast and opens no page.
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtils.showShortToast(info.getRetDetail());
            }
        });
    }
}
