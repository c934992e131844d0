/*
 * A settings screen that sends four clickable views through one shared click handler. Back closes
 * the screen, and the other three each open a dialog from AlertDialogUtils: clear cache, contact
 * us, and QR code.
 */
package com.example.module.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.me.R;

/**
 * 设置：清除缓存、联系我们、二维码
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ((TextView) findViewById(R.id.titleTv)).setText("设置");
        findViewById(R.id.backTv).setOnClickListener(this);
        findViewById(R.id.clearCacheTv).setOnClickListener(this);
        findViewById(R.id.contactUsTv).setOnClickListener(this);
        findViewById(R.id.qrCodeTv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Resource ids in a library module are not compile-time constants, so ids are matched with
        // an if/else chain rather than a switch. Clicks from views not registered in onCreate fall
        // through and do nothing.
        int viewId = v.getId();
        if (viewId == R.id.backTv) {
            finish();
        } else if (viewId == R.id.clearCacheTv) {
            // Each dialog helper is passed null first and this activity second.
            AlertDialogUtils.showClearCacheDialog(null, this);
        } else if (viewId == R.id.contactUsTv) {
            AlertDialogUtils.showContactUs(null, this);
        } else if (viewId == R.id.qrCodeTv) {
            AlertDialogUtils.showQRCode(null, this);
        }
    }
}
