package com.melrevia.common.view.PullRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView 下拉刷新的View
 */

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {

    public PullToRefreshWebView(Context context) {
        super(context);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        WebView webView;
        webView = new WebView(context, attrs);
        return webView;
    }

    @Override
    protected boolean isAtTop() {
        return refreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isAtBottom() {
        // getContentHeight is in CSS pixels while getScrollY and getHeight are in screen pixels,
        // so the content height is scaled to screen pixels before comparing.
        return refreshableView.getScrollY() >= ((int) Math.floor(refreshableView.getContentHeight() * refreshableView.getScale()) - refreshableView.getHeight());
    }

}
