/*
 * Collects feedback text and, when the send button is pressed, sends it through
 * SubmitActivity.submit to the AddMessage address; the back button closes the screen.
 */
package com.example.module.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.module.me.Constants;
import com.example.module.me.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈：提交后显示服务器的提示，成功则关闭
 */
public class FeedbackActivity extends SubmitActivity implements View.OnClickListener {

    private EditText feedbackEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ((TextView) findViewById(R.id.titleTv)).setText("意见反馈");
        findViewById(R.id.backTv).setOnClickListener(this);
        findViewById(R.id.sendBtn).setOnClickListener(this);
        feedbackEt = findViewById(R.id.feedbackEt);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backTv) {
            finish();
        } else if (v.getId() == R.id.sendBtn) {
            addMessage();
        }
    }

    private void addMessage() {
        Map<String, String> params = new HashMap<>();
        // The text is sent untrimmed and may be empty; whatever follows submit is handled in
        // SubmitActivity.
        params.put("Content", feedbackEt.getText().toString());
        submit(Constants.AddMessage, params);
    }
}
