/*
 * Shows the user's total credits, required credits and rank. onCreate binds the three text views
 * and then starts a UserInfoPresenter request, and the presenter reports back through
 * responseUserInfo, which writes straight into those views. The views are therefore bound before
 * the request is issued.
 */
package com.example.module.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.me.R;
import com.example.module.me.bean.UserInfoBean;
import com.example.module.me.contract.UserInfoInterface;
import com.example.module.me.presenter.UserInfoPresenter;

/**
 * 我的学分：总学分、所需学分和排名
 */
public class MyCreditsActivity extends BaseActivity implements UserInfoInterface {

    private TextView totalCreditTv, needCreditTv, scoreRankTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_credits);
        ((TextView) findViewById(R.id.titleTv)).setText("我的学分");
        findViewById(R.id.backTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        totalCreditTv = findViewById(R.id.totalCreditTv);
        needCreditTv = findViewById(R.id.needCreditTv);
        scoreRankTv = findViewById(R.id.scoreRankTv);
        // The presenter is not kept in a field; the activity hears from it only through the
        // UserInfoInterface callbacks.
        new UserInfoPresenter(this, this).getUserInfoRequest();
    }

    @Override
    public void responseUserInfo(UserInfoBean userInfoBean) {
        // A null bean leaves all three views as they were.
        if (userInfoBean == null) {
            return;
        }
        totalCreditTv.setText(userInfoBean.getTotalCredit());
        needCreditTv.setText(userInfoBean.getNeedCredit());
        scoreRankTv.setText(userInfoBean.getScoreRank());
    }

    /**
     * Empty: a logout report from the presenter has no effect on this screen.
     */
    @Override
    public void responseLoginOut() {
    }
}
