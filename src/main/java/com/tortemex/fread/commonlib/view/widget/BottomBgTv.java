/*
 * Text view that paints a solid bar across its lower part before drawing the text, so the text
 * sits over the bar. Color and height have defaults in the fields and can be changed with the
 * setters, each of which redraws.
 */
package com.tortemex.fread.commonlib.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melrevia.common.util.ToastUtils2;

public class BottomBgTv extends AppCompatTextView {

    public BottomBgTv(Context context) {
        super(context);
        initPaint();
    }

    public BottomBgTv(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BottomBgTv(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private Paint paint;
    /**
     * Field initializers run before the constructor body, so bgColor is already set when initPaint
     * copies it into the paint.
     */
    private int bgColor = Color.parseColor("#FFC1BB");
    private int bgHeight = ToastUtils2.dpToPx(13.0f);
    public void initPaint(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(bgColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0,getHeight() - bgHeight,
                getWidth(), getHeight() - ToastUtils2.dpToPx(2.5f),paint);
        super.onDraw(canvas);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        paint.setColor(bgColor);
        invalidate();
    }

    /**
     * The value is used directly as canvas pixels, with no unit conversion.
     */
    public void setBgHeight(int bgHeight) {
        this.bgHeight = bgHeight;
        invalidate();
    }

}
