/*
 * Holds the container and splash listener shared by every splash provider. It forwards click,
 * dismiss and show events to that listener, and drops them when no listener is set or once the
 * inherited finished flag is true. Providers may override the click accessors, whose defaults
 * return empty strings.
 */
package com.dordevel.ffadsdk.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.adcore.AdDisplayer;
import com.dordevel.ffadsdk.model.AdItem;

public abstract class AbstractSplashAd extends AdDisplayer {

    protected ViewGroup container;
    protected SplashListener listener2;

    public AbstractSplashAd(Context context, int index, String appid, String posid, AdItem item, SplashListener listener, ViewGroup container) {
        super(context, index, appid, posid, item);
        this.listener2 = listener;
        this.container = container;
    }

    protected void notifyAdClick() {
        if (listener2 != null && !finished) {
            listener2.onAdClick();
        }
    }

    protected void notifyDismiss() {
        if (listener2 != null && !finished) {
            listener2.onDismiss();
        }
    }

    protected void notifyShow() {
        if (listener2 != null && !finished) {
            listener2.onShow();
        }
    }

    public String getClickThrough() {
        return "";
    }

    public String getClickType() {
        return "";
    }
}
