/*
 * Pull-to-refresh header that shows a text label with either an arrow or a progress spinner. The
 * five labels are read from string resources once, in initView, after the layout is inflated into
 * the header. onStateChanged swaps label and visible element as the drag moves through pull,
 * release and refreshing. onFinish puts up a success or failure label and holds it briefly before
 * the header retracts.
 */
package com.tortemex.fread.commonlib.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortemex.android.common.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * 自定义header
 */

public class ComHeader extends LinearLayout implements RefreshHeader {

    private ProgressBar progressBar;
    private ImageView arrowImage;
    private TextView titleText;

    /**
     * Cached at construction; later label text always comes from these fields, not from fresh
     * resource lookups.
     */
    private String pullLabel;
    private String refreshingLabel;
    private String releaseLabel;
    private String overLabel;
    private String failLabel;

    public ComHeader(Context context) {
        super(context);
        initView(context);
    }

    public ComHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public ComHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating into this attaches the views and returns the header itself, so the lookups
        // below find the new children.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fy_com_refresh_header_layout, this);
        titleText = (TextView) view.findViewById(R.id.pull_to_refresh_text);
        arrowImage = (ImageView) view.findViewById(R.id.pull_to_refresh_image);
        progressBar = (ProgressBar) view.findViewById(R.id.pull_to_refresh_progress);

        pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
        refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
        releaseLabel = context.getString(R.string.pull_to_refresh_release_label);

        overLabel = context.getString(com.tortemex.android.common.R.string.fy_over_refresh);
        failLabel = context.getString(com.tortemex.android.common.R.string.fy_fail_refresh);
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
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Only the title changes; the progress bar stays as Refreshing left it until a later
        // handled state resets it.
        if (success){
            titleText.setText(overLabel);
        } else{
            titleText.setText(failLabel);
        }

        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int extendHeight) {
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States without a case fall to default and leave every view untouched, which keeps the
        // label set by onFinish on screen.
        switch (newState) {
            // 下拉前的状态
            case None:
            // None and a fresh pull share one reset: arrow shown, spinner hidden, arrow rotated
            // back to 0.
            case PullDownToRefresh:
                titleText.setText(pullLabel);
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // rotation() animates to an absolute angle, so repeated calls settle at 0 or 180
                // instead of adding up.
                arrowImage.animate().rotation(0);
                break;
            // 正在刷新
            case Refreshing:
                titleText.setText(refreshingLabel);
                progressBar.setVisibility(View.VISIBLE);
                arrowImage.setVisibility(View.GONE);
                break;
            // 正要刷新
            case ReleaseToRefresh:
                titleText.setText(releaseLabel);
                // The arrow's visibility is not set here; it stays as the pull state left it.
                arrowImage.animate().rotation(180);

                break;
            default:
                break;
        }
    }


    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}
