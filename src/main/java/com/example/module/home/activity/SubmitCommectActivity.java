/*
 * Posts a free-text comment to a web API and closes the screen once the server accepts it. The
 * submit button stays disabled while a request is pending. It is re-enabled on a network failure
 * or a refusal, so the user can send again. On acceptance the keyboard is hidden, the server's
 * message is shown and the activity finishes.
 */
package com.example.module.home.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.ToastUtils;
import com.example.module.home.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SubmitCommectActivity extends BaseActivity {

    RelativeLayout backRat;
    EditText commectEt;
    Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_commect);
        initViews();
        initListener();
    }

    public void initViews() {
        commectEt = findViewById(R.id.commectEt);
        submitBtn = findViewById(R.id.submitBtn);
        backRat = findViewById(R.id.backRat);
    }

    public void initListener() {

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comtent = commectEt.getText().toString();
                // TextUtils.isEmpty checks only for zero length, so text made only of spaces
                // passes and is posted.
                if (TextUtils.isEmpty(comtent)) {
                    showToast("请输入内容");
                } else {
                    // Off until the reply arrives, so one tap posts one comment.
                    submitBtn.setEnabled(false);
                    submitComment(comtent);
                }
            }
        });

        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Hides the soft keyboard only when the input method is active and the activity has a focused
     * view with a window token; otherwise it does nothing.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Sends the text as Content, with ParentId and mainId both set to 0, and the user's sign as
     * the ASPXAUTH header.
     */
    public void submitComment(String coment) {
        String url = "https://portal.example/api/mobile/AddDiscuss?";
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Content", coment);
        stringMap.put("ParentId", "0");
        stringMap.put("mainId", "0");

        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");

        OkHttpUtil.getDefault(this).doAsync(
                HttpInfo.Builder().addParams(stringMap).addHeads(map).setUrl(url).setRequestType(1).build(), new
                        Callback() {
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Shows the raw failure detail and re-enables the button; the
                                // typed text is kept.
                                showToast(info.getRetDetail());
                                submitBtn.setEnabled(true);
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws IOException {
                                String result = info.getRetDetail();
                                HttpResult httpResult= JsonUitl.stringToObject(result,HttpResult.class);
                                // A Type of 1 counts as accepted. Any other value shows the
                                // server's message and re-enables the button, leaving the text in
                                // place for another try.
                                if (httpResult.getType()==1) {
                                    // The keyboard is hidden before finish, while the focused view
                                    // still belongs to this activity.
                                    hideKeyboard(SubmitCommectActivity.this);
                                    showToast(httpResult.getMessage());
                                    finish();
                                } else {
                                    ToastUtils.showShortToast(httpResult.getMessage());
                                    submitBtn.setEnabled(true);
                                }

                            }
                        });
    }
}
