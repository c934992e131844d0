/*
 * Reports a course's H5 playback position to the time-node endpoint, using the same signed-token
 * scheme as PlayVideoPresenter.uploadTimeNode. It sends only when the network check passes, and it
 * neither stores anything locally nor reacts to the response.
 */
package com.example.module_video.presenter;

import android.content.Context;

import com.example.module.common.Constants;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.EncryptionUtils;
import com.example.module.common.utils.NetworkStatus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class UploadH5TimePresenter {
    private Context mContext;

    public UploadH5TimePresenter(Context mContext) {
        this.mContext = mContext;
    }

    //视频播放节点记录
    public void uploadH5Time(String TimeNode, String CourseId) {
        // TimeNode must be non-null or equals throws, and the value "000000" is never sent.
        if (TimeNode.equals("000000")) {
            return;
        }
        String dateTime = EncryptionUtils.getSystemDateTime();
        // The signed input is the private key, app id, date-time, version, user id, course id and
        // time node, joined by '&'. The token repeats all of these except the key after the
        // signature, hex-encoded by str2HexStr.
        String sign = EncryptionUtils.encodeHmacSHA1(Constants.SignInfo.privateKey + "&" + Constants.SignInfo.appid + "&" + dateTime + "&" + Constants.SignInfo.version + "&"
                + User.getInstance().getUserId() + "&" + CourseId + "&" + TimeNode);
        String token = EncryptionUtils.str2HexStr(sign + "&" + Constants.SignInfo.appid + "&" + dateTime
                + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId() + "&" + CourseId + "&" + TimeNode);
        // Calls made without a network are dropped entirely. There is no local store here, so such
        // positions are not kept.
        if (NetworkStatus.getNetWorkStatus(mContext) > 0) {
            String url = "https://elearning.example/api/mobile/UploadTimeNode";
            Map<String, String> params = new HashMap<>();
            params.put("TimeNode", TimeNode);
            params.put("CourseId", CourseId);
            params.put("jytoken", token);
            Map<String, String> map = new HashMap<>();
            map.put("ASPXAUTH", "" + User.getInstance().getSign());
            OkHttpUtil.getDefault(this)
                    .doAsync(HttpInfo.Builder()
                            .setUrl(url)
                            .addParams(params)
                            .addHeads(map)
                            .setRequestType(1)
                            .build(), new Callback() {
                        // Both callbacks are empty, so server rejections, including a "401" Type,
                        // produce no dialog or toast.
                        @Override
                        public void onFailure(HttpInfo info) throws IOException {

                        }

                        @Override
                        public void onSuccess(HttpInfo info) throws IOException, JSONException {

                        }
                    });
        }
    }

}
