/*
 * An FFAdView subclass for a native express ad that holds an optional close button layout, while
 * setFFAdItem accepts an AdSession but does nothing with it.
 */
package com.dordevel.ffadsdk.AdViews.Layout;

import android.content.Context;
import android.widget.RelativeLayout;

import com.dordevel.ffadsdk.FFCore.layout.FFAdView;
import com.dordevel.ffadsdk.session.AdSession;

public class FFNativeExpress extends FFAdView {
    private RelativeLayout closeBtnLayout;

    public FFNativeExpress(Context context) {
        super(context);
    }

    /**
     * Gets the closing button layout, may be null
     */
    public RelativeLayout getCloseBtnLayout() {
        return closeBtnLayout;
    }

    public void setFFAdItem(AdSession adItem) {

    }
}
