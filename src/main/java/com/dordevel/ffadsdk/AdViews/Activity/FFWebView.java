/*
 * A WebView subclass with no added behaviour, whose three constructors forward to WebView's so it
 * can be built in code or inflated from XML.
 */
package com.dordevel.ffadsdk.AdViews.Activity;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class FFWebView extends WebView {

    public FFWebView(Context context) {
        super(context);
    }

    public FFWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FFWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
