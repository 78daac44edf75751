/*
 * Adds one FloatLayout as an overlay window and takes it away again. The static floatView is the
 * only shared state, so at most one overlay exists per process, and removeFloatView does something
 * only after a showFloatView.
 */
package com.tortemex.float_lib;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.melrevia.common.view.layout.FloatLayout;

/**
 * Shows the floating playback view in a window of its own, above other apps, and removes it.
 */
public class FloatServiceHelper {
    /**
     * Non-null exactly while the overlay is attached; both methods test it first, so repeated
     * calls do nothing.
     */
    private static View floatView;

    public static void showFloatView(Context context) {
        if (floatView != null) {
            return;
        }
        // TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps permission; FLAG_NOT_FOCUSABLE
        // leaves key input with the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        floatView = new FloatLayout(context);
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(floatView, params);
    }

    public static void removeFloatView() {
        if (floatView == null) {
            return;
        }
        ((WindowManager) floatView.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(floatView);
        // Cleared so that a later showFloatView can attach a fresh view.
        floatView = null;
    }
}
