/*
 * Builds the pull-to-refresh header. It inflates a layout holding a label, an arrow image and a
 * progress bar, and gives one method per refresh state that swaps the label and animates or hides
 * the arrow. Pulling turns the arrow back down, the release state flips it up, refreshing hides it
 * behind the progress bar, and reset brings the arrow back and hides the bar. The three labels
 * load from resources at construction and can be replaced later; a replaced label appears only on
 * the next state call that uses it.
 */
package com.melrevia.common.view.PullRefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrevia.common.R;

/**
 * 头布局
 */
@SuppressLint("ViewConstructor")
public class PullToRefreshHeadLayout extends FrameLayout {

    public final TextView headerText;
    private final ImageView arrowImage;
    private final ProgressBar progressBar;

    private final Animation flipUpAnimation;
    private final Animation flipDownAnimation;

    private String pullLabel;
    private String refreshingLabel;
    private String releaseLabel;

    public PullToRefreshHeadLayout(Context context) {
        super(context);
        // Inflating with this as root attaches the layout to this FrameLayout and returns it, so
        // the lookups below search the inflated children.
        ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.le_hd_view_pull_refresh_header_layout, this);
        headerText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        TextView updateText = (TextView) header.findViewById(R.id.pull_to_refresh_update_time);
        arrowImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
        progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
        final LinearInterpolator interpolator = new LinearInterpolator();
        // Rotates from 0 to -180 degrees about the image centre in 150 ms. fillAfter keeps the
        // final angle after the animation ends, so the arrow stays flipped until another animation
        // replaces it.
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(interpolator);
        flipUpAnimation.setDuration(150L);
        flipUpAnimation.setFillAfter(true);
        // Mirror of the flip-up rotation, turning the arrow from -180 back to 0 with the same
        // timing and fill.
        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(interpolator);
        flipDownAnimation.setDuration(150L);
        flipDownAnimation.setFillAfter(true);
        pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
        refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
        releaseLabel = context.getString(R.string.pull_to_refresh_release_label);

    }

    public void showPullState() {
        headerText.setText(pullLabel);
        // Clearing first drops any angle kept by the previous flip before the next flip starts.
        arrowImage.clearAnimation();
        arrowImage.startAnimation(flipDownAnimation);
    }

    public void showRefreshingState() {
        headerText.setText(refreshingLabel);
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void showReleaseState() {
        headerText.setText(releaseLabel);
        arrowImage.clearAnimation();
        arrowImage.startAnimation(flipUpAnimation);
    }

    /**
     * Undoes showRefreshingState by showing the arrow and hiding the bar; it starts no arrow
     * animation.
     */
    public void resetState() {
        headerText.setText(pullLabel);
        arrowImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
    }

    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    public void setTextColor(int color) {
        headerText.setTextColor(color);
    }
}
