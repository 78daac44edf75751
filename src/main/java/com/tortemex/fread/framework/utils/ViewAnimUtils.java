/*
 * Slides a view horizontally across one full screen width over 300 ms using translationX and calls
 * an optional ActionCallback when the animation ends. The slide-in methods make the view visible
 * first and end at its laid-out position. The slide-out methods start there and set the view to
 * GONE only after they finish, so it stays visible while moving.
 */
package com.tortemex.fread.framework.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.callbacks.ActionCallback;

public class ViewAnimUtils {

    public static void slideInFromLeft(final View target, final ActionCallback callback) {
        if(target == null) { return; }
        // The view is made visible before the animator starts so the slide can be seen; on its
        // first frame it sits at the off-screen offset.
        target.setVisibility(View.VISIBLE);
        // Starts at -screenWidth, which is off-screen to the left, and ends at translationX 0.
        ObjectAnimator slide = ObjectAnimator.ofFloat(target, "translationX", -ToastUtils2.getScreenWidth(), 0);
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator generatedAnimation) {
                super.onAnimationEnd(generatedAnimation);
                if(callback != null) {
                    callback.onDone();
                }
            }
        });
        slide.setDuration(300);
        slide.start();
    }

    public static void slideInFromRight(final View target, final ActionCallback callback) {
        if(target == null) { return; }
        target.setVisibility(View.VISIBLE);
        // Starts one screen width to the right, off-screen, and ends at translationX 0.
        ObjectAnimator slide = ObjectAnimator.ofFloat(target, "translationX", ToastUtils2.getScreenWidth(), 0);
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator generatedAnimation) {
                super.onAnimationEnd(generatedAnimation);
                if(callback != null) {
                    callback.onDone();
                }
            }
        });
        slide.setDuration(300);
        slide.start();
    }

    public static void slideOutToLeft(final View target, final ActionCallback callback) {
        if(target == null) { return; }
        // translationX stays at minus the screen width after GONE, so showing the view again
        // without a slide-in or a translationX reset keeps it off-screen.
        ObjectAnimator slide = ObjectAnimator.ofFloat(target, "translationX", 0, - ToastUtils2.getScreenWidth());
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator generatedAnimation) {
                super.onAnimationEnd(generatedAnimation);
                // onAnimationEnd also runs after a cancel, so a cancelled slide still hides the
                // view and calls the callback.
                target.setVisibility(View.GONE);
                if(callback != null) {
                    callback.onDone();
                }
            }
        });
        slide.setDuration(300);
        slide.start();
    }

    public static void slideOutToRight(final View target, final ActionCallback callback) {
        if(target == null) { return; }
        // Ends one screen width to the right; as with slideOutToLeft, the offset remains after the
        // view is hidden.
        ObjectAnimator slide = ObjectAnimator.ofFloat(target, "translationX", 0, ToastUtils2.getScreenWidth());
        slide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator generatedAnimation) {
                super.onAnimationEnd(generatedAnimation);
                target.setVisibility(View.GONE);
                if(callback != null) {
                    callback.onDone();
                }
            }
        });
        slide.setDuration(300);
        slide.start();
    }
}
