/*
 * An FFAdView subclass for a stick video express ad that carries a BoundData object and a source
 * string, both readable through getters. The ad item and video listener setters have empty bodies,
 * and the visibility override only defers to the parent.
 */
package com.dordevel.ffadsdk.AdViews.Layout;

import android.content.Context;

import com.dordevel.ffadsdk.FFCore.layout.FFAdView;
import com.dordevel.ffadsdk.ad.base.AdBaseProvider;
import com.dordevel.ffadsdk.ad.base.AdMarker;
import com.dordevel.ffadsdk.common.model.BoundData;

public class FFStickVideoExpress extends FFAdView {
    /**
     * The source starts as an empty string, so getSource does not return null unless setSource is
     * given null.
     */
    private String source = "";

    public BoundData boundData = new BoundData();

    public FFStickVideoExpress(Context context) {
        super(context);
    }

    public BoundData getBoundData() {
        return boundData;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    public void setFFAdItem(AdBaseProvider adItem) {
    }


    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }


    public void setVideoMediaListener(AdMarker markerItem) {
    }
}
