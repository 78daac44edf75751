/*
 * RelativeLayout whose height is forced from its width: the width divided by ratio, plus a pixel
 * offset. Both values come from the MeasureFrameLayout styleable, with defaults of 0.56 and 0.
 */
package com.tortemex.audiobooklib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tortemex.audiobooklib.R;

/**
 * 自定义等比例  RelativeLayout
 */
public class MeasureRelativeLayout extends RelativeLayout {

    /**
     * Fixed at construction; there is no setter, unlike offset.
     */
    private final float ratio;
    private int offset = 0;

    public MeasureRelativeLayout(Context context) {
        this(context, null);
    }

    public MeasureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray last = getResources().obtainAttributes(attrs, R.styleable.MeasureFrameLayout);
            // Takes the attribute set in XML that is not the offset as the ratio, and the offset
            // separately by its own index.
            float r = 0.56f;
            for (int i = 0; i < last.getIndexCount(); i++) {
                int attr = last.getIndex(i);
                if (attr != R.styleable.MeasureFrameLayout_offset) {
                    r = last.getFloat(attr, r);
                }
            }
            ratio = r;
            // Read as a dimension in pixels, 0 when the attribute is absent.
            offset = last.getDimensionPixelOffset(R.styleable.MeasureFrameLayout_offset, 0);
            last.recycle();
        } else {
            offset = 0;
            ratio = 0.56f;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width 300 with ratio 0.5 and offset 20 gives 300 / 0.5 + 20 = 620; the cast truncates
        // any fraction.
        int height =(int) (width / ratio + offset);
        // EXACTLY makes RelativeLayout take this height regardless of its children.
        height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, height);

    }

    /**
     * postInvalidate can be called from any thread; the new offset is applied on the next measure.
     */
    public void setOffset(int offset) {
        this.offset = offset;
        postInvalidate();
    }
}
