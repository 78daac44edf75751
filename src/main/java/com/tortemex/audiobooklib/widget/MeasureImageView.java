/*
 * Image view whose height follows its width by a factor read from the MeasureFrameLayout
 * styleable. With no factor it measures like a normal image view.
 */
package com.tortemex.audiobooklib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tortemex.audiobooklib.R;

/**
 * 自定义等比例 imageview
 */
public class MeasureImageView extends androidx.appcompat.widget.AppCompatImageView {


    /**
     * -1 means no factor, so onMeasure defers to the superclass.
     */
    private float factor = -1;

    public MeasureImageView(Context context) {
        this(context, null);
    }

    public MeasureImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeasureImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray last = getResources().obtainAttributes(attrs, R.styleable.MeasureFrameLayout);
            // getIndex(0) gives the first attribute the XML actually sets from that styleable.
            // That attribute is read as a float, with -1 as the default.
            factor = last.getFloat(last.getIndex(0), -1);
            last.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (factor != -1) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (getVisibility() ==GONE){
                setMeasuredDimension(width,0);
            }else {
                // Width 300 with factor 1.5 gives height 450; the cast truncates any fraction. A
                // GONE view measures 0 high instead.
                int height = (int) (width * factor);
                setMeasuredDimension(width, height);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Only invalidates, so a new factor changes the size on the next layout pass.
     */
    public void setFactor(float factor) {
        this.factor = factor;
        invalidate();
    }
}
