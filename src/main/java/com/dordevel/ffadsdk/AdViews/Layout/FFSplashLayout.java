/*
 * An empty RelativeLayout subclass whose protected constructor passes a null context to its
 * parent.
 */
package com.dordevel.ffadsdk.AdViews.Layout;

import android.widget.RelativeLayout;

public class FFSplashLayout extends RelativeLayout {
    protected FFSplashLayout() {
        super(null);
    }
}
