package com.tortemex.fread.commonlib.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字居中对齐的view
 */

public class CenterTextView extends AppCompatTextView {

    public CenterTextView(Context context) {
        super(context);
    }

    public CenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private StaticLayout layout;

    private void buildLayout() {
        TextPaint mTextPaint;
        //创建TextPaint
        mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(getTextSize());
        mTextPaint.setColor(getCurrentTextColor());
        // Wraps to the full view width, ignoring padding, and is drawn at the canvas origin.
        layout = new StaticLayout(getText(), mTextPaint, getWidth(),
                Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
    }

    /**
     * Does not call super, so only this layout is drawn. It is rebuilt on each draw, so
     * later text or color changes are shown.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // 绘制文字
        buildLayout();
        layout.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 尺寸变化时，更新绘制 布局
        buildLayout();
    }
}
