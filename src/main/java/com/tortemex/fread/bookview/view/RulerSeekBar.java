/*
 * Draws evenly spaced tick rectangles over a SeekBar's track. Each constructor runs initPaint,
 * which builds the paint from rulerColor and turns off the split track on Lollipop and later.
 * onDraw draws the normal bar first, then rulerCount + 2 ticks spanning the padded width, and by
 * default skips ticks that sit fully under the thumb. The setters change a field and request
 * layout.
 */
package com.tortemex.fread.bookview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class RulerSeekBar extends AppCompatSeekBar {
    public RulerSeekBar(Context context) {
        super(context);
        this.initPaint();
    }

    public RulerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaint();
    }

    public RulerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaint();
    }

    /**
     * Field initializers, including the defaults below, run after super() and before initPaint, so
     * the paint picks up the white default.
     */
    private Paint paint;

    private int rulerCount = 4; //刻度条数
    private int rulerWidth = 2; //默认2px
    private int rulerColor = 0xFFFFFFFF; //默认白色

    /**
     * When false, ticks that fall strictly inside the thumb's horizontal bounds are not drawn.
     */
    private boolean showTopOfThumb = false;

    private void initPaint(){
        paint = new Paint();
        paint.setColor(rulerColor);
        paint.setAntiAlias(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Keeps the track drawn without a gap around the thumb, so ticks sit on a continuous
            // bar.
            this.setSplitTrack(false);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(getWidth() <= 0 || rulerCount <= 0) return;
        // Gap between ticks: width 500, padding 20 on each side, 4 ticks of 2px gives (500 - 40 -
        // 8) / 5 = 90, rounded down by integer division.
        int split = (getWidth() - getPaddingLeft() - getPaddingRight() - rulerCount * rulerWidth) / (rulerCount + 1);

        // Ticks are centred vertically, with a height equal to the bar's minimum height.
        int top = getHeight() / 2  - getMinimumHeight() / 2;
        int bottom = top + getMinimumHeight();

        Rect thumbRect = null;
        if(getThumb() != null) thumbRect = getThumb().getBounds();

        // Draws rulerCount + 2 ticks, one at each end. With the numbers above, i = 0 starts at 20,
        // i = 1 at 110 and i = 5 at 478, ending at 480, the right padding edge.
        for(int  i = 0; i <= rulerCount + 1; ++i){
            int left = i == 0 ? split * i + getPaddingLeft() : (split * i + (i - 1) * rulerWidth + getPaddingLeft());
            int right = i == 0 ? left + rulerWidth : left + rulerWidth; //保证刻度width不变
            // Padded tick edges are compared with the thumb bounds; a tick is hidden only when its
            // left edge is past the thumb's left and its right edge falls short of the thumb's
            // right.
            if(showTopOfThumb || thumbRect == null || (left - getPaddingLeft() <= thumbRect.left
                    || right - getPaddingLeft() >= thumbRect.right)) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    public void setRulerColor(int color){
        this.rulerColor = color;
        if(paint != null) {
            paint.setColor(color);
            requestLayout();
        }
    }

    /*
        设置刻度条数，最后一刻度的左边紧贴进度条边
    */
    public void setRulerCount(int count){
        // A count of 0 or less stops the ticks from drawing; the bar itself is still drawn.
        this.rulerCount = count;
        requestLayout();
    }

    /*
        设置刻度条的宽度，如果宽度为0，则不显示刻度条
    */
    public void setRulerWidth(int width){
        // The width also enters the gap formula in onDraw, so wider ticks shrink the spacing
        // between them.
        this.rulerWidth = width;
        requestLayout();
    }

    public void setShowTopOfThumb(boolean show){
        this.showTopOfThumb = show;
        requestLayout();
    }
}
