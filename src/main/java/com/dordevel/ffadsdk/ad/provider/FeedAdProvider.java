/*
 * A splash-ad subclass that only passes its constructor arguments to the parent and adds nothing
 * of its own, so its loading, display and callbacks all come from the inherited class.
 */
package com.dordevel.ffadsdk.ad.provider;

import android.content.Context;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.splash.AbstractSplashAd;
import com.dordevel.ffadsdk.splash.SplashListener;
import com.dordevel.ffadsdk.model.AdItem;

public class FeedAdProvider extends AbstractSplashAd {

    public FeedAdProvider(Context context, int inter, String name, String networkId,
                          AdItem adItem, SplashListener listener, ViewGroup adParentView) {
        super(context, inter, name, networkId, adItem, listener, adParentView);
    }

}
