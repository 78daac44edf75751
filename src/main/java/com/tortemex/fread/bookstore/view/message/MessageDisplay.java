/*
 * Keeps one animated message bar at a time in static state and shows it at the top of a given
 * container. Each call removes a bar still attached from the previous call, then builds a new
 * animator and view. The view is inserted first in a LinearLayout or added on top in a
 * FrameLayout, and runs the open-then-close sequence at a height taken from a dimension resource.
 * showing becomes true when closing starts and false when it ends, but only for the latest bar.
 */
package com.tortemex.fread.bookstore.view.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tortemex.fread.bookstore.R;

/**
 * des 消息顶部展示框
 */
public class MessageDisplay {

    private static boolean showing;
    private static MessageAnimator animator;
    private static FYMessageView messageView;
    private static MessageAnimator.AnimationCallback listener;

    public static boolean isShowing() {
        return showing;
    }


    /**
     * view must be a ViewGroup, because the end callback casts it to remove the bar; containers
     * other than LinearLayout or FrameLayout get no bar added.
     */
    public static void show(View view, String message, long delay) {
        if (null != messageView && null != messageView.getParent()) {
            animator.hide(messageView);
            ((ViewGroup) messageView.getParent()).removeView(messageView);
        }
        animator = new MessageAnimator();

        messageView = new FYMessageView(view.getContext());
        messageView.setMessage(message);
        // Captured so that the end callback removes and checks the bar from this call even after a
        // later call has replaced messageView.
        final FYMessageView currentView = messageView;
        if (view instanceof LinearLayout) {
            ((LinearLayout) view).addView(messageView, 0);
        } else if (view instanceof FrameLayout) {
            ((FrameLayout) view).addView(messageView);
        }

        int itemMessageHeight = (int) view
                .getContext()
                .getResources()
                .getDimension(R.dimen.information_flow_item_mes_h_size);

        animator.setHeight(itemMessageHeight);
        animator.show(messageView, delay, new MessageAnimator.AnimationCallback() {

            @Override
            public void start() {
                if (null != listener) {
                    listener.start();
                }
                showing = true;

            }

            @Override
            public void onEnd() {
                if (null != listener) {
                    listener.onEnd();
                }
                ((ViewGroup) view).removeView(currentView);
                // An older bar that ends after a newer one was shown does not clear the flag.
                if (currentView == messageView) {
                    showing = false;
                }
            }

        });
    }


}
