/*
 * Image view that can force its height to a fixed ratio of its width. The ratio comes from the
 * MeasureFrameLayout styleable or from setFactor. The value -1 means no ratio, and then measuring
 * falls back to the normal image view rules.
 */
package com.tortemex.fread.usercenter.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.tortemex.fread.usercenter.R;

public class MeasureImageView extends AppCompatImageView {

    public MeasureImageView(Context context) {
        this(context, null);
    }

    /**
     * -1 is the "no ratio" marker; any other value, including 0, switches onMeasure to width-based
     * sizing.
     */
    private float factor = -1.0f;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (factor != -1.0f) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // A gone view reports zero height but keeps its width.
            if (getVisibility() == View.GONE) {
                setMeasuredDimension(width, 0);
                return;
            }
            // A width spec of 720 px with factor 0.5 gives 720 x 360; the height spec is ignored.
            setMeasuredDimension(width, (int) (width * factor));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public void setFactor(float factor) {
        this.factor = factor;
        // invalidate() only redraws and does not request layout, so the new ratio applies on the
        // next measure pass.
        invalidate();
    }

    public MeasureImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeasureImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = getResources().obtainAttributes(attrs, R.styleable.MeasureFrameLayout);
            // Reads the first attribute present for the styleable, defaulting to -1 when it has no
            // value.
            factor = typedArray.getFloat(typedArray.getIndex(0), -1.0f);
            typedArray.recycle();
        }
    }
}
