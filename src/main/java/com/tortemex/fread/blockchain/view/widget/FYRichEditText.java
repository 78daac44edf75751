/*
 * An EditText that reads a drawable, its size and its side from FYRichText XML attributes and
 * attaches it as a compound drawable. setDrawable can also be called directly with explicit
 * values.
 */
package com.tortemex.fread.blockchain.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.talnoria.blockChain.R;

@SuppressLint("AppCompatCustomView")
public class FYRichEditText extends EditText {

    public FYRichEditText(Context context) {
        this(context,null);
    }

    public FYRichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyAttributes(attrs);
    }

    public FYRichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // Load attributes
        if (attrs != null) {
            final TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.FYRichText);

            int width = t.getDimensionPixelSize(R.styleable.FYRichText_drawable_width,0);
            int height = t.getDimensionPixelSize(R.styleable.FYRichText_drawable_height,0);
            Drawable drawable = t.getDrawable(R.styleable.FYRichText_drawable_src);
            // The location defaults to 1, the left side, when the attribute is absent.
            int location = t.getInt(R.styleable.FYRichText_drawable_location, 1);

            // All values are copied out before recycle, because the TypedArray must not be read
            // after it is recycled.
            t.recycle();

            setDrawable(drawable, width, height, location);
        }
    }

    /**
     * Locations 1 to 4 map to left, top, right and bottom, following the argument order of
     * setCompoundDrawables. Any other value, or a null drawable, changes nothing. A 48x48 px size
     * sets bounds (0,0,48,48), and if width or height is 0 the drawable keeps whatever bounds it
     * already has.
     */
    public void setDrawable(Drawable drawable, int width, int height, int location) {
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
