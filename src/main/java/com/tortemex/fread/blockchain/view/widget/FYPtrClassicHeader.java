/*
 * A pull-to-refresh header for PtrFrameLayout. It holds a FYPullLoadingView and switches it
 * between the release, refreshing and reset states as the frame reports touch position and refresh
 * stage. It also acts as the listener of a RefreshCompleteHook, and reset() calls that hook's
 * onRefreshComplete. Only the single-argument constructor builds the loading view and the hook.
 */
package com.tortemex.fread.blockchain.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class FYPtrClassicHeader extends FrameLayout implements PtrUIHandler, RefreshCompleteHook.PositionListener {

    private RefreshCompleteHook hook;

    private FYPullLoadingView loadingView;

    public FYPtrClassicHeader(Context context) {
        super(context);

        initViews();
    }

    public FYPtrClassicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        hook = new RefreshCompleteHook(this);

        loadingView = new FYPullLoadingView(getContext());

        addView(loadingView);
    }

    @Override
    public void onHookTriggered() {
        if (!this.isNotNull(loadingView)) {
            reset();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // While the finger is down, any status other than 3 and 4 shows the release state.
        if (isUnderTouch && status != 3 && status != 4) {
            if (isNotNull(loadingView)) {
                loadingView.showReleaseState();
            }
        }

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // The hook, the release state and the frame timings are applied only when no hook exists
        // yet. A header built with the single-argument constructor already has one, so for it this
        // block is skipped.
        if (!this.isNotNull(this.hook)) {
            this.hook = new RefreshCompleteHook(this);
            frame.setRefreshCompleteHook(this.hook);

            if (isNotNull(loadingView)) {
                loadingView.showReleaseState();
            }

            // Refreshing lasts at least 2000 ms, and closing the header takes 1500 ms.
            frame.setLoadingMinTime(2000);
            frame.setDurationToCloseHeader(1500);
        }

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (isNotNull(loadingView)) {
            loadingView.showRefreshingState();
        }

    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        if (isNotNull(loadingView)) {
            loadingView.resetState();
        }
    }

    /**
     * Does nothing when no hook exists, so a header built from XML attributes ignores this call.
     */
    public void reset() {
        if (this.isNotNull(this.hook)) {
            this.hook.onRefreshComplete();
        }
    }

    private boolean isNotNull(Object obj) {
        return obj != null;
    }

}
