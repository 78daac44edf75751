/*
 * Fits a line of text to the view's width by lowering the text size one pixel at a time. The size
 * read at construction is the ceiling; every rescale, run on each text change and each width
 * change, restarts from it, so text grows back when the view widens. Trial sizes are measured on a
 * private copy of the paint, and only the result is applied to the view.
 */
package com.tortemex.fread.commonlib.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自动缩放文本
 */
public class AutoScaleTextView extends AppCompatTextView {
    private float textSize; // 初始字号大小
    private float minSize;  // 最小缩放范围
    private Paint paint;
    private static float defaultTextSize = 48;

    private static float minTextSize = 0;  // 最小支持缩放字号大小,不设置时按照默认字号大小

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextState();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 控件或屏幕旋转会导致宽度改变，适应重新获得当前最佳
        if (w != oldw)
            scaleTextToWidth(getText().toString(), w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before layout getWidth() is 0, so the width check in scaleTextToWidth skips the work,
        // including a call made while the super constructor sets text before paint exists.
        scaleTextToWidth(text.toString(), getWidth());
    }

    /**
     * 缩放控件字号以填充控件宽度
     *
     * @param string 控件文本
     * @param width  控件宽度
     */
    private void scaleTextToWidth(String string, int width) {

        // 控件非空按照当前的paddingleft和paddingright为边界填充文本
        // 当布局为线性布局时由于其初次加载未经过系统测试，paddingleft和paddingright均为0
        // 此时该方法可能会按照超过控件宽度的方式进行相关处理
        if (width > 0) {
            int availableWidth = width - getPaddingLeft() - getPaddingRight();
            float trySize = textSize;
            paint.setTextSize(trySize);
            // If the text measures 240px at 48px against 200px available and width scales
            // linearly, the loop stops at 40px, where it measures exactly 200.
            while ((trySize > minSize) && (paint.measureText(string) > availableWidth)) {
                trySize--;
                // 非字号无法衡量小数点
                if (trySize <= minSize) {
                    trySize = minSize;
                    break;
                }
                paint.setTextSize(trySize);
            }
            // 此处使用的单位必须是pixel，否则单位在转化过程中会不断丢失精度，最终产生临界差异
            setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
        }
    }

    /**
     * 初始化字号状态
     */
    private void initTextState() {
        paint = new Paint();
        paint.set(this.getPaint());
        textSize = getTextSize();
        // 未设置最小字号时按照默认字号进行处理
        if (textSize <= minTextSize)
            textSize = defaultTextSize;
        minSize = minTextSize;
    }
}
