/*
 * Loads the OPEN_SCREEN placement through AdLoader, which calls createDisplayer to turn an item
 * into a splash provider built by AdFactory with this controller's container and listener. When
 * the container detaches, the whole load is released. Failures reach the app through onAdFailed
 * with the error message.
 */
package com.dordevel.ffadsdk.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.adcore.AdError;
import com.dordevel.ffadsdk.adcore.AdLoader;
import com.dordevel.ffadsdk.model.AdItem;
import com.dordevel.ffadsdk.network.http.Logger;

class SplashController extends AdLoader {
    private SplashListener listener;
    private ViewGroup container;

    public SplashController(Context context, ViewGroup container, SplashListener listener) {
        super(context, "OPEN_SCREEN", true, "ktsplsCachekey");
        this.listener = listener;
        this.container = container;
        // Release is triggered here only by the container's detach, and the listener removes
        // itself so release runs once per controller.
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                release();
                SplashController.this.container.removeOnAttachStateChangeListener(this);
                Logger.logInfo("ViewGroup被移除，即不显示再屏幕内，则暂停整个流程");
            }
        });
    }

    /**
     * Passes through the displayer's getClickThrough value. Returns "" before any displayer
     * exists.
     */
    public String getClickThrough() {
        if (displayer != null) {
            // The cast expects displayer to come from createDisplayer, which builds
            // AbstractSplashAd instances.
            return ((AbstractSplashAd) displayer).getClickThrough();
        }
        return "";
    }

    public String getClickType() {
        if (displayer != null) {
            return ((AbstractSplashAd) displayer).getClickType();
        }
        return "";
    }

    @Override
    protected AbstractSplashAd createDisplayer(AdItem item) {
        // Index and ids are inherited AdLoader fields; a null from AdFactory for an unmatched type
        // is returned unchanged.
        return AdFactory.create(context, appId, posId, item, index, listener, container);
    }

    @Override
    protected void onFail(AdError error) {
        // AdLoader handles the failure first, then the app receives the error message.
        super.onFail(error);
        if (listener != null)
            listener.onAdFailed(error.getMessage());
    }
}
