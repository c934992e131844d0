/*
 * Shows a web page. It reads the "Title" and "URL" extras from the starting Intent, shows the
 * title in the header, and loads the URL in a WebView with JavaScript and DOM storage enabled.
 * Both the header back button and the system back key go through onBackPressed, which steps back
 * through page history before finishing.
 */
package com.example.module.common.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.module.common.R;
import com.example.module.common.base.BaseActivity;

/**
 * 网页: 在 Title 标题下加载 URL。
 */
public class WebActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.web_title)).setText(getIntent().getStringExtra("Title"));
        findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    public void onBackPressed() {
        // Finishes only when the WebView has no earlier page, so each back press first undoes one
        // navigation.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
