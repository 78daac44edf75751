/*
 * LinearLayout whose height is always fixed from its width times aspectRatio.
 */
package com.tortemex.fread.commonlib.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 按宽度定高的LinearLayout: 高 = 宽 * 0.56 (同 audiobooklib.widget.MeasureLinearLayout 的默认比例)
 */
public class MeasureLinearLayout extends LinearLayout {

    /**
     * Default ratio: a width of 1000 gives a height of 560.
     */
    private float aspectRatio = 0.56f;

    public MeasureLinearLayout(Context context) {
        super(context);
    }

    public MeasureLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Changes the ratio and re-measures; e.g. 1.0 makes the layout square.
     */
    public void setFatcor(float factor) {
        aspectRatio = factor;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the size of the width spec whatever its mode and ignores the given height spec; the
        // product is truncated toward zero.
        int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * aspectRatio);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
