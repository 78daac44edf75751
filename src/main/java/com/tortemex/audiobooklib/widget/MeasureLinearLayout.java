/*
 * Linear layout whose height is always forced from its width times a ratio read from XML,
 * defaulting to 0.56.
 */
package com.tortemex.audiobooklib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tortemex.audiobooklib.R;

//按宽度比例计算高度的 linearlayout
public class MeasureLinearLayout extends LinearLayout {
    private final float aspectRatio;

    public MeasureLinearLayout(Context context) {
        this(context, null);
    }

    public MeasureLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray attributes = getResources().obtainAttributes(attrs, R.styleable.MeasureFrameLayout);
            // The ratio comes from the first attribute present in the set under the
            // MeasureFrameLayout styleable; the array is recycled right after.
            aspectRatio = attributes.getFloat(attributes.getIndex(0), 0.56f);
            attributes.recycle();
        } else {
            aspectRatio = 0.56f;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 1080 × 0.56 = 604.8, cast down to 604. The width mode is ignored, and the
        // height is passed to the parent as EXACTLY.
        int heightSpecSize = (int) (widthSpecSize * aspectRatio);
        int heightSpecMode = MeasureSpec.EXACTLY;
        int measureSpecHeight = MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode);
        super.onMeasure(widthMeasureSpec, measureSpecHeight);
    }
}
