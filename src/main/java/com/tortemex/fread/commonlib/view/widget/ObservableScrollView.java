/*
 * ScrollView that forwards each change of scroll position, with the new and old offsets, to one
 * ProgressListener.
 */
package com.tortemex.fread.commonlib.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.tortemex.fread.callbacks.ProgressListener;

/**
 * 能监听滚动位置的ScrollView: 每次滚动回调 onProgress(x, y, oldX, oldY)
 */
public class ObservableScrollView extends ScrollView {

    private ProgressListener scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ProgressListener scrollViewListener) {
        // Replaces any previous listener; null stops the callbacks.
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The parent's handling runs first, then the listener receives x, y, oldX and oldY in that
        // order.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onProgress(x, y, oldX, oldY);
        }
    }
}
