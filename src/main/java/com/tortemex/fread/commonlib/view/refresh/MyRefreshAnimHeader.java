/*
 * A pull-to-refresh header for SmartRefreshLayout that shows frame animations in one ImageView
 * inflated from a layout. While the user drags, onMoving starts a pull animation once the drag
 * reaches the full header height, and re-arms it when the drag falls back below. onStateChanged
 * shows a still frame when the state becomes PullDownToRefresh and starts the refresh animation on
 * Refreshing. onFinish stops whichever animation is running and clears the pull flag, so the next
 * pull starts fresh.
 */
package com.tortemex.fread.commonlib.view.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tortemex.android.common.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class MyRefreshAnimHeader extends LinearLayout implements RefreshHeader {

    private ImageView loadingImage;
    private AnimationDrawable pullAnimation;
    private AnimationDrawable refreshAnimation;
    /**
     * Makes the pull animation start once per crossing of the threshold; without it every move
     * event at or past 100% would reload the drawable and restart the animation from its first
     * frame.
     */
    private boolean pullAnimating = false;

    public MyRefreshAnimHeader(Context context) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mInflater.inflate(R.layout.loading_anim, this);
        loadingImage = contentView.findViewById(R.id.loading_anim_img);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset,int height,int maxDragHeight) {
        // A percent below 1 means the drag is back under the header height; clearing the flag lets
        // the animation start again if the user drags past it once more.
        if (percent < 1 && pullAnimating) {
            pullAnimating = false;
        }

        if (percent >=1  && !pullAnimating) {
            loadingImage.setImageResource(R.drawable.anim_pull_start);
            // The cast holds only while anim_pull_start is an animation-list drawable; any other
            // drawable type throws ClassCastException here.
            pullAnimation = (AnimationDrawable) loadingImage.getDrawable();
            pullAnimation.start();
            pullAnimating = true;
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the content rather than sit fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The two animations are kept in fields so they can be stopped here; each is null until
        // its first start.
        if (pullAnimation != null && pullAnimation.isRunning()) {
            pullAnimation.stop();
        }

        if (refreshAnimation != null && refreshAnimation.isRunning()) {
            refreshAnimation.stop();
        }

        pullAnimating = false;
        // Returning 0 asks the layout to close the header with no extra delay after finishing.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
                break;
            case PullDownToRefresh:
                loadingImage.setImageResource(R.mipmap.refresh_0006);
                break;
            case Refreshing:
                // Stored in refreshAnimation so onFinish can stop it when the refresh ends.
                loadingImage.setImageResource(R.drawable.anim_pull_refreshing);
                refreshAnimation = (AnimationDrawable) loadingImage.getDrawable();
                refreshAnimation.start();
                break;

        }
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}
