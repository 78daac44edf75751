/*
 * Adds no behaviour to the com.qq.e NativeAdContainer; it only forwards the three standard View
 * constructors, so the container can be built in code or inflated from layout XML.
 */
package com.dordevel.ffadsdk.AdViews.Native;

import android.content.Context;
import android.util.AttributeSet;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * 广点通自渲染类
 */
public class FFNativeViewContainer extends NativeAdContainer {

    public FFNativeViewContainer(Context context) {
        super(context);
    }

    public FFNativeViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FFNativeViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
