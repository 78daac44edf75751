/*
 * Timing state is kept per instance, so one listener shared by several views debounces them
 * together.
 */
package com.tortemex.fread.commonlib.view.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：两次点击间隔不足 500ms 时忽略后一次
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        // Only accepted clicks reset the timer: clicks at 0, 300 and 600 ms fire at 0 and 600.
        lastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
