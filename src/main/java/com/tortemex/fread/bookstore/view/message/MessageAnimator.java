/*
 * Builds animations that open and close a view by rewriting its layout height between 0 and a set
 * height, while fading alpha between 0.1 and 1. show() waits, expands, pauses and then shrinks,
 * and reports the start and end of the shrinking set through AnimationCallback. hide() only
 * shrinks and fades out. Call setHeight before show or hide, because each height animator captures
 * the height when it is built.
 */
package com.tortemex.fread.bookstore.view.message;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * des 动画
 */
public class MessageAnimator {


    /**
     * Open height in pixels; changing it later does not affect animators that are already built.
     */
    private int height;
    /**
     * A zero duration means 300 ms and a zero startDelay means 2000 ms wherever these fields are
     * read.
     */
    private int duration;
    private int startDelay;

    public interface AnimationCallback {

        void start();

        void onEnd();
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Shrinks to zero and fades out at the same time, with no callback and no delay.
     */
    public void hide(final View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(createShrinkAnimator(view)).with(createFadeOutAnimator(view));
        animatorSet.setDuration(duration == 0 ? 300 : duration);
        animatorSet.start();
    }

    /**
     * Runs delay, then expand plus fade-in for 300 ms, then the closing set after its own 2000 ms
     * start delay for another 300 ms. With delay 500 the bar is fully open at about 800 ms and
     * closed at about 3100 ms.
     */
    public void show(final View view, long delay, final AnimationCallback callback) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(createExpandAnimator(view)).with(createFadeInAnimator(view));
        animatorSet.setDuration(duration == 0 ? 300 : duration);

        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.play(createShrinkAnimator(view)).with(createFadeOutAnimator(view));
        animatorSet2.setDuration(duration == 0 ? 300 : duration);
        animatorSet2.setStartDelay(startDelay == 0 ? 2000 : startDelay);
        // Only the closing set has a listener, so the callback reports the closing phase, not the
        // opening one.
        animatorSet2.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (null != callback) {
                    callback.start();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != callback) {
                    callback.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.setStartDelay(delay);
        animatorSet3.play(animatorSet).before(animatorSet2);
        animatorSet3.start();
    }


    public Animator createShrinkAnimator(final View view) {
        ValueAnimator animator = ValueAnimator.ofInt(height, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The boxed animated value is turned back into an int through its string form. The
                // height is written into the view's layout params on each frame so the parent lays
                // it out again.
                int newHeight = Integer.valueOf(animation.getAnimatedValue() + "");
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = newHeight;
                view.setLayoutParams(params);
            }
        });
        return animator;
    }


    public Animator createExpandAnimator(final View view) {
        ValueAnimator animator = ValueAnimator.ofInt(0, height);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int newHeight = Integer.valueOf(animation.getAnimatedValue() + "");
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = newHeight;
                view.setLayoutParams(params);
            }
        });
        return animator;
    }


    public Animator createFadeInAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(view, "alpha", 0.1f, 1f);
        return animator;
    }

    public Animator createFadeOutAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(view, "alpha", 1f, 0.1f);
        return animator;
    }
}
