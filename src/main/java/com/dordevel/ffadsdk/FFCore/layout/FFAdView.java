/*
 * Detects when the ad view has really been seen on screen and reports it once through
 * AdShowListener. Attach, focus gain and the end of a temporary detach start a polling loop on a
 * main-looper Handler. Detach, focus loss and the start of a temporary detach stop the loop and
 * drop the Handler. Each poll checks the view returned by getCheckView, and that view must pass
 * two checks one second apart before onShow fires. The shown flag and the poll budget are never
 * reset, so one instance reports at most one show.
 */
package com.dordevel.ffadsdk.FFCore.layout;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.dordevel.ffadsdk.network.http.Logger;

public class FFAdView extends RelativeLayout implements Handler.Callback {

    public int position;
    /**
     * Poll budget shared across every start and stop; each handled message costs one, so with
     * one-second spacing polling ends after about 1800 seconds in total.
     */
    private int remainingChecks = 1800;
    private boolean shown = false;

    private AdShowListener adShowListener;
    /**
     * Guards against a second loop, because shouldCheck refuses to start while this is true.
     */
    private Boolean checking = false;
    private Handler handler;
    private boolean enabled = true;

    public FFAdView(Context context) {
        super(context);
        handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * A loop may start only when a listener is set, checks are enabled, no show has been reported
     * yet, no loop is running and the view has a parent.
     */
    private Boolean shouldCheck() {
        if (adShowListener != null && enabled && shown == false && checking == false
                && getParent() != null) {
            return true;
        }
        return false;
    }


    private boolean isVisibleOnScreen() {
        View checkView = getCheckView();
        Rect rect = new Rect();
        boolean show = checkView.getGlobalVisibleRect(rect);
        Logger.logWarn("监测是否在屏幕内:" + position + " hasWindowFocus():" + checkView.hasWindowFocus()
                + "getParent():" + getParent() +
                "rect width:" + rect.width() + " height:" + rect.height() + " left:" + rect.left
                + "top:" + rect.top
                + " show:" + show
                + "getMeasuredWidth:" + checkView.getMeasuredWidth()
                + "getMeasuredHeight:" + checkView.getMeasuredHeight());
        // Visible means some part is on screen, the window has focus, there is a parent, measured
        // width and height are each over 50 px, and the on-screen area is above 20% of the
        // measured area. Example: a 200x100 view needs more than 4000 visible px, so a 200x21
        // strip passes and a 200x20 strip fails.
        if (show &&
                checkView.getMeasuredWidth() * checkView.getMeasuredHeight() > 0 &&
                checkView.getParent() != null &&
                checkView.hasWindowFocus() &&
                checkView.getMeasuredWidth() > 50 && checkView.getMeasuredHeight() > 50 &&
                (rect.width() * rect.height() > checkView.getMeasuredWidth() * checkView.getMeasuredHeight() * 0.2)) {
            return true;
        }
        return false;
    }

    private void startChecking() {
        if (shouldCheck()) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper(), this);
            }
            checking = true;
            // Message 1 starts the loop at once on the main thread.
            handler.sendEmptyMessage(1);
        }
    }

    private void stopChecking() {
        checking = false;
        if (handler != null) {
            // Removing all queued messages and dropping the Handler ends the loop; startChecking
            // builds a new Handler when one is needed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages arriving after the loop stopped or after the budget ran out are ignored.
        if (checking == true && remainingChecks > 0) {
            if (handler == null) return false;
            // Any lost precondition stops the loop instead of scheduling another poll.
            if (remainingChecks == 0 || getParent() == null
                    || getRootView() == null
                    || adShowListener == null
                    || shown
                    || enabled == false) {
                stopChecking();
            } else {
                // What 1 is a first sighting and what 2 a confirmation one second later; a failed
                // confirmation falls back to what 1, so a brief pass across the screen does not
                // count.
                switch (msg.what) {
                    case 1:
                        if (isVisibleOnScreen()) {
                            handler.sendEmptyMessageDelayed(2, 1000);
                        } else {
                            handler.sendEmptyMessageDelayed(1, 1000);
                        }
                        break;
                    case 2:
                        if (isVisibleOnScreen()) {// 防误点， 多次检查时还在屏幕内，则认为有效展示
                            shown = true;
                            adShowListener.onShow();
                            stopChecking();
                        } else {
                            handler.sendEmptyMessageDelayed(1, 1000);
                        }
                        break;
                }
                // Counted for both kinds of message.
                remainingChecks--;
            }
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.logWarn("onAttachedToWindow" + position);
        startChecking();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.logWarn("onDetachedFromWindow" + position);
        stopChecking();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        startChecking();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        stopChecking();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing window focus pauses polling, which isVisibleOnScreen would fail anyway because it
        // requires focus.
        if (hasWindowFocus) {
            startChecking();
        } else {
            stopChecking();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

    }

    /**
     * Only stores the values, so polling begins on the next attach, focus gain or end of a
     * temporary detach; passing false makes shouldCheck and handleMessage stop all polling.
     */
    public void setAdShowListener(AdShowListener l, boolean enabled) {
        adShowListener = l;
        this.enabled = enabled;
    }

    /**
     * Subclasses return a different view to measure; by default the ad view measures itself.
     */
    protected View getCheckView() {
        return this;
    }

    public interface AdShowListener {
        void onShow();
    }
}
