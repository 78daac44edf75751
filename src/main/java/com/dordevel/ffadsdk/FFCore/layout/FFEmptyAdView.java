/*
 * Measures the given container in every visibility poll, so the inherited one-shot show callback
 * depends on the container's size, focus and on-screen share.
 */
package com.dordevel.ffadsdk.FFCore.layout;

import android.view.View;
import android.view.ViewGroup;

/**
 * 当我们期望监听整个containerView的可见性时，需要覆写此方法
 */
public class FFEmptyAdView extends FFAdView {
    private ViewGroup container;

    @Override
    protected View getCheckView() {
        return container;
    }

    protected FFEmptyAdView(ViewGroup container) {
        super(container.getContext());
        this.container = container;
    }
}
