/*
 * Layout that detects the soft keyboard by checking the window's visible display frame on every
 * global layout pass. The first bottom edge it sees becomes the baseline, and the shrink from that
 * baseline is taken as the keyboard height. Each change in that height after the first pass is
 * reported to the registered listeners as shown or hidden. The context must be an Activity,
 * because the listener casts it to reach the window.
 */
package com.talnoria.tapRead.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SoftKeyboardSizeWatchLayout extends RelativeLayout {

    private List<OnSoftKeyboardListener> listeners;

    private Context context;
    /**
     * -1 marks that no pass has run yet, so nothing fires until a later pass reports a different
     * height.
     */
    private int lastHeightDiff = -1;
    private int heightDiff = -1;

    protected boolean keyboardShowing;
    /**
     * Set from the first pass only and never updated, so a later window resize also shows up as a
     * height change.
     */
    protected int baseBottom = 0;

    public SoftKeyboardSizeWatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                            @Override
                                                            public void onGlobalLayout() {
                                                                // getWindowVisibleDisplayFrame fills r with the part
                                                                // of the window not covered by system decor such as
                                                                // the keyboard.
                                                                Rect r = new Rect();
                                                                ((Activity) SoftKeyboardSizeWatchLayout.this.context).getWindow().getDecorView()
                                                                        .getWindowVisibleDisplayFrame(r);
                                                                if (baseBottom == 0) {
                                                                    baseBottom = r.bottom;
                                                                }

                                                                // For example, a baseline of 1920 and a current
                                                                // bottom of 1080 give heightDiff 840, reported as a
                                                                // keyboard 840 px tall.
                                                                heightDiff = baseBottom - r.bottom;

                                                                //第一次记录键盘弹出时的高度
                                                                if (lastHeightDiff != -1 && heightDiff != lastHeightDiff) {

                                                                    // Any positive difference counts as shown, including
                                                                    // a switch from one keyboard height to another; zero
                                                                    // or a negative value counts as hidden.
                                                                    if (heightDiff > 0) {
                                                                        keyboardShowing = true;
                                                                        if (listeners != null) {
                                                                            for (OnSoftKeyboardListener l : listeners) {
                                                                                l.onKeyboardShown(heightDiff);
                                                                            }
                                                                        }

                                                                    } else {
                                                                        keyboardShowing = false;
                                                                        if (listeners != null) {
                                                                            for (OnSoftKeyboardListener l : listeners) {
                                                                                // Passes -heightDiff, which is 0 when the frame is
                                                                                // back at the baseline and positive only if the
                                                                                // frame has grown past it.
                                                                                l.onKeyboardHidden(-heightDiff);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                // Updated on every pass, so repeated layouts at the
                                                                // same height fire nothing.
                                                                lastHeightDiff = heightDiff;
                                                            }
                                                        }

        );
    }

    /**
     * The list is created on the first add; a listener added twice is called twice for each event.
     */
    public void addListener(OnSoftKeyboardListener l) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(l);
    }

    public interface OnSoftKeyboardListener {
        public void onKeyboardShown(int softHeight);

        public void onKeyboardHidden(int softHeight);
    }


}
