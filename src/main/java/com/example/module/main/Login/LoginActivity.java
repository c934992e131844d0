/*
 * Logs a user in from an account and password form. The login button sends the account, the
 * password and the device's MAC value to a new RemoteLoginDataSource, with this activity as the
 * callback. On success the returned profile fields are copied into the shared User instance, the
 * user is saved and posted on the default EventBus, and the screen closes. On failure the message
 * is toasted and the form stays open.
 */
package com.example.module.main.Login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.module.common.utils.MacUtil;
import com.example.module.main.Login.module.LoginDataSource;
import com.example.module.main.Login.module.RemoteLoginDataSource;
import com.example.module.main.R;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/main/LoginActivity")
public class LoginActivity extends BaseActivity implements LoginDataSource.LoginCallback {

    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the account is trimmed; the password is sent exactly as typed. A new source
                // is created on each click.
                new RemoteLoginDataSource().requestLogin(etAccount.getText().toString().trim(),
                        etPassword.getText().toString(), MacUtil.getAdresseMAC(LoginActivity.this), LoginActivity.this);
            }
        });
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // User.getInstance is the shared user that other screens read, such as the sign sent as
        // the ASPXAUTH header.
        User user = User.getInstance();
        user.setSign(userInfo.getSign());
        user.setLogin(true);
        user.setUserId(userInfo.getUserId());
        user.setUsername(userInfo.getUsername());
        user.setUserAccount(userInfo.getUserAccount());
        user.setGroupId(userInfo.getGroupId());
        user.setGroupName(userInfo.getGroupName());
        user.setDepartmentName(userInfo.getDepartmentName());
        user.setMobile(userInfo.getMobile());
        user.setEmail(userInfo.getEmail());
        user.setUserPhoto(userInfo.getUserPhoto());
        user.setNeedCredit(userInfo.getNeedCredit());
        user.setTotalCredit(userInfo.getTotalCredit());
        user.setRequiredCredit(userInfo.getRequiredCredit());
        user.setNeedRequiredCredit(userInfo.getNeedRequiredCredit());
        user.setScoreRank(userInfo.getScoreRank());
        // save comes after all the setters, so it sees the complete copied profile.
        user.save();
        // The UserInfo itself is posted, so only subscribers to that type are notified, and only
        // after the user has been saved.
        EventBus.getDefault().post(userInfo);
        // RESULT_OK is set only when the caller asked for it through the login_callback extra;
        // otherwise the activity finishes with the default RESULT_CANCELED.
        if (getIntent().getBooleanExtra("login_callback", false)) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onLoginFailure(int code, String msg) {
        // A failure only shows the message; the typed account and password stay in place for
        // another try.
        showToast(msg);
    }
}
