/*
 * Load-more footer for the pull-to-refresh layout library, built from an inflated layout with a
 * loading row and a no-more-data row. Its only state is isOver: setNoMoreData swaps which row is
 * visible when the value changes, and the other callbacks are left empty. onFinish asks for no
 * delay before closing.
 */
package com.tortemex.fread.commonlib.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tortemex.android.common.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * 自定义footer
 */

public class ComFooter extends LinearLayout implements RefreshFooter {

    private LinearLayout loadingLayout;
    private LinearLayout overLayout;

    /**
     * Last value given to setNoMoreData; it starts false, so a first call with false changes
     * nothing and leaves the rows as the inflated layout set them.
     */
    protected boolean isOver = false;

    public ComFooter(Context context) {
        super(context);
        initView(context);
    }

    public ComFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public ComFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With this view as the root, the inflated children are attached to the footer and inflate
        // returns the footer itself, so the lookups below search its new children.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fy_com_refresh_footer_layout, this);

        loadingLayout = (LinearLayout) view.findViewById(R.id.foot_loading_loading);
        overLayout = (LinearLayout) view.findViewById(R.id.foot_loading_over);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

    }


    @Override
    public void onHorizontalDrag(float percent, int offset, int footerHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The returned number is the delay in milliseconds before closing, as ComHeader's 500
        // shows; 0 closes at once.
        return 0;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int footerHeight, int maxDragHeight) {

    }

    @Override
    @Deprecated
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean isOver) {
        // Repeating the current value skips the visibility work; true is returned either way,
        // telling the layout the footer handles this state.
        if (this.isOver == isOver) {
            return true;
        } else {
            this.isOver = isOver;
            if (isOver) {
                loadingLayout.setVisibility(View.GONE);
                overLayout.setVisibility(View.VISIBLE);
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
                overLayout.setVisibility(View.GONE);
            }
            return true;
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}
