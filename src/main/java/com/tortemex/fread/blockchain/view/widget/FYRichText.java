/*
 * A TextView that places a compound drawable from FYRichText XML attributes and remembers its size
 * and side. setDrawable(Drawable) can later swap the image into the same slot at the same size.
 */
package com.tortemex.fread.blockchain.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talnoria.blockChain.R;

@SuppressLint("AppCompatCustomView")
public class FYRichText extends TextView {

    /**
     * These are filled only from XML attributes, so without attributes all three stay 0.
     */
    private int drawableWidth;
    private int drawableHeight;
    private int drawableLocation;

    public FYRichText(Context context) {
        this(context,null);
    }

    public FYRichText(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public FYRichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyAttributes(attrs);
    }

    public void applyAttributes(AttributeSet attrs) {
        // Load attributes
        if (attrs != null) {
            final TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.FYRichText);

            drawableWidth = t.getDimensionPixelSize(R.styleable.FYRichText_drawable_width,0);
            drawableHeight = t.getDimensionPixelSize(R.styleable.FYRichText_drawable_height,0);
            Drawable drawable = t.getDrawable(R.styleable.FYRichText_drawable_src);
            // The default of 1 puts the drawable on the left when the XML leaves the location out.
            drawableLocation = t.getInt(R.styleable.FYRichText_drawable_location, 1);

            t.recycle();

            placeDrawable(drawable, drawableWidth, drawableHeight, drawableLocation);
        }
    }

    /**
     * Uses the stored size and side. On a view built without attributes the location is 0, which
     * matches no case, so nothing is placed.
     */
    public void setDrawable(Drawable drawable){
        placeDrawable(drawable, drawableWidth, drawableHeight, drawableLocation);
    }

    /**
     * Locations 1 to 4 select left, top, right and bottom in setCompoundDrawables order. Bounds
     * change only when both sizes are non-zero, so a width of 24 px with a height of 0 leaves the
     * drawable's current bounds in place.
     */
    public void placeDrawable(Drawable drawable, int width, int height, int location) {
        if(drawable != null){
            if(width != 0 && height != 0){
                drawable.setBounds(0,0,width,height);
            }

            switch (location){
                case 1:
                    this.setCompoundDrawables(drawable,null,null,null);
                    break;
                case 2:
                    this.setCompoundDrawables(null,drawable,null,null);
                    break;
                case 3:
                    this.setCompoundDrawables(null,null,drawable,null);
                    break;
                case 4:
                    this.setCompoundDrawables(null,null,null,drawable);
                    break;
            }
        }
    }
}
