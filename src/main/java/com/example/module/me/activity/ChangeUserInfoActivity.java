/*
 * Shows the user's profile and lets them edit the mobile number and email. onCreate asks a
 * UserInfoPresenter for the profile, and responseUserInfo fills the name and department labels and
 * the two edit fields. The save button sends the current mobile and email text to
 * SubmitActivity.submit under the UPDATE_USER_INFO address.
 */
package com.example.module.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.module.me.Constants;
import com.example.module.me.R;
import com.example.module.me.bean.UserInfoBean;
import com.example.module.me.contract.UserInfoInterface;
import com.example.module.me.presenter.UserInfoPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人资料：姓名和部门只读，手机和邮箱可修改
 */
public class ChangeUserInfoActivity extends SubmitActivity implements UserInfoInterface, View.OnClickListener {

    private TextView userNameTv, departmentTv;
    private EditText mobileEt, emailEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_info);
        ((TextView) findViewById(R.id.titleTv)).setText("个人资料");
        findViewById(R.id.backTv).setOnClickListener(this);
        findViewById(R.id.saveBtn).setOnClickListener(this);
        userNameTv = findViewById(R.id.userNameTv);
        departmentTv = findViewById(R.id.departmentTv);
        mobileEt = findViewById(R.id.mobileEt);
        emailEt = findViewById(R.id.emailEt);
        // The presenter is not kept in a field; its reply reaches this activity through the
        // UserInfoInterface it was given.
        new UserInfoPresenter(this, this).getUserInfoRequest();
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by view id.
        if (v.getId() == R.id.backTv) {
            finish();
        } else if (v.getId() == R.id.saveBtn) {
            updateUserInfo();
        }
    }

    private void updateUserInfo() {
        Map<String, String> params = new HashMap<>();
        // Both values are sent as typed, empty strings included; no check is made here.
        params.put("Mobile", mobileEt.getText().toString());
        params.put("Email", emailEt.getText().toString());
        submit(Constants.UPDATE_USER_INFO, params);
    }

    @Override
    public void responseUserInfo(UserInfoBean userInfoBean) {
        // A null reply leaves the fields as they were.
        if (userInfoBean == null) {
            return;
        }
        userNameTv.setText(userInfoBean.getUsername());
        departmentTv.setText(userInfoBean.getDepartmentName());
        mobileEt.setText(userInfoBean.getMobile());
        emailEt.setText(userInfoBean.getEmail());
    }

    /**
     * Implemented empty, so a logout response changes nothing on this screen.
     */
    @Override
    public void responseLoginOut() {
    }
}
