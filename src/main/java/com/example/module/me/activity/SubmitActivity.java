/*
 * A base for form screens. Subclasses call submit with a URL and form fields, and these are posted
 * through doPostAsync with the user's sign in an ASPXAUTH header. The server's reply message is
 * always toasted, and the screen finishes only when the reply type is 1. A request failure toasts
 * the failure detail and keeps the screen open.
 */
package com.example.module.me.activity;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交表单的页面：显示服务器的提示，成功则关闭
 */
public class SubmitActivity extends BaseActivity {

    protected void submit(String url, Map<String, String> params) {
        Map<String, String> map = new HashMap<>();
        // Concatenating with an empty string turns a null sign into the text "null" rather than a
        // null header value.
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                // A reply that cannot be parsed into HttpResult throws out of onSuccess, which is
                // declared to throw; in that case no toast is shown and the screen stays open.
                HttpResult result = JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                showToast(result.getMessage());
                if (result.getType() == 1) {
                    finish();
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                showToast(info.getRetDetail());
            }
        });
    }
}
