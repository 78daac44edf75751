/*
 * Floating play badge: a round album image in a frame that spins endlessly and opens the player
 * when tapped. setImgUrl loads the cover and restarts the spin. The window attach and detach
 * callbacks cancel the animator while the view is off screen and restart it on reattach if it had
 * been running.
 */
package com.tortemex.float_lib.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.melrevia.common.view.circle.CircleImageView;
import com.tortemex.audiobooklib.R;
import com.tortemex.audiobooklib.navigation.PlayerLauncher;
import com.tortemex.audiobooklib.image.ImageDisplayHelper;

/**
 * 播放标识 布局
 */
public class FloatLayout extends FrameLayout {

    private final CircleImageView albumImage;
    private FrameLayout playLayout;
    /**
     * Set only by the one-argument constructor, after delegation returns; the two-argument path
     * leaves it null.
     */
    private Context context;
    private final WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private ObjectAnimator rotateAnimator;
    private boolean resumeRotation;

    public FloatLayout(Context context) {
        this(context, null);
        this.context = context;
    }

    public FloatLayout(final Context context, AttributeSet attrs) {
        super(context, attrs);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater.from(context).inflate(R.layout.float_littlemonk_layout, this);
        playLayout = (FrameLayout) findViewById(R.id.fl_play);
        albumImage = (CircleImageView) findViewById(R.id.iv_album);

        playLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FloatLayout.class);
                Bundle bundle = new Bundle();
                // All four extras are false or null, so the player is launched with no book and no
                // selected item.
                bundle.putBoolean("is_fromalbum", false);
                bundle.putSerializable("book_info", null);
                bundle.putBoolean("is_fromlist", false);
                bundle.putSerializable("select_item", null);
                PlayerLauncher.launch(context, bundle, true);
            }
        });
        initAnimator();
    }

    private void initAnimator() {
        // One full turn every 7.2 seconds at constant speed, repeating from 0 degrees forever.
        rotateAnimator = ObjectAnimator.ofFloat(playLayout, "rotation", 0f, 360.0f);
        rotateAnimator.setDuration(7200);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void restartRotation() {
        // Cancel then start resets the rotation to its beginning, even if the animator is already
        // running.
        rotateAnimator.cancel();
        rotateAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeRotation) {
            // Clearing the flag stops a later attach from restarting a spin that was not running
            // at the last detach.
            resumeRotation = false;
            rotateAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // isStarted must be read before cancel, which ends the run; the saved flag lets
        // onAttachedToWindow resume it.
        resumeRotation = rotateAnimator.isStarted();
        rotateAnimator.cancel();
        super.onDetachedFromWindow();
    }

    public void setDragFlagViewVisibility(int visibility) {
        playLayout.setVisibility(visibility);
    }

    public void setImgUrl(String imgUrl) {
        // The ic_pic_bg resource is passed with the URL; restartRotation then begins the spin
        // again from 0 degrees.
        ImageDisplayHelper.loadImage(imgUrl, albumImage, R.mipmap.ic_pic_bg);
        restartRotation();
    }

    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

}
