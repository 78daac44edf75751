/*
 * RelativeLayout whose shadow comes from the view elevation set through setShadowRadius.
 */
package com.tortemex.fread.commonlib.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Card container that casts a shadow of the given radius under its content.
 */
public class RoundShadowLayout extends RelativeLayout {

    private int shadowRadius;

    public RoundShadowLayout(Context context) {
        this(context, null);
    }

    public RoundShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        // The radius is used as the elevation in pixels; setElevation needs API level 21 or later.
        setElevation(shadowRadius);
    }
}
