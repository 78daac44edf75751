package com.dordevel.ffadsdk.AdViews.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebViewClient;

/**
 * The SDK's in-app browser: shows the page named by the extra "jumpUrl".
 */
public class FFWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FFWebView webView = new FFWebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("jumpUrl"));
    }
}
