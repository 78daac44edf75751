/*
 * Draws one piece of text with an optional size change, bold, underline sizing, selection
 * highlight, strikethrough and label colour. draw works on a copy of the caller's paint, so none
 * of these changes leak back. getFirstChar and isPunctuation compare the text's first character
 * against a fixed punctuation set. recycle nulls the text and label, after which draw paints no
 * text.
 */
package com.tortemex.fread.bookview.view.bookView.layout.element;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.freadstyle.LanguageUtils;

public class TextElement extends LayoutElement {

    private String text = "";
    private float textSizeDelta; // 正值是变大，负值是变小
    private boolean bold = false;
    private boolean strikethrough = false; // 删除线
    private boolean italic = false; // 斜体
    private int selectionColor = 0x33F64344; // 选中文字蒙板颜色
    private int styledColor = 0xFF9E9898; // 有标签的颜色
    private char[] punctuation = {
            ' ','"', '”', ';', '；', '.', '。', '?', '？', '!', '！', '…'};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        Paint textPaint = new Paint(paint);
        if (0 != textSizeDelta) {
            // The size changes stack: a paint of size 40 with delta -2 and underlining draws at
            // 42.
            float textSize = textPaint.getTextSize() + textSizeDelta; // 设置文字大小
            textPaint.setTextSize(textSize);
        }
        if (isUnderlined()) {
            float textSize = textPaint.getTextSize() + 4.0f; //设置文字大小
            textPaint.setTextSize(textSize);
        }
        if (bold) {
            textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        }
        if (selected) {
            int baseColor = textPaint.getColor();
            textPaint.setColor(selectionColor); // 设置选中部分背后的背景色
            float top = getY();
            // The highlight spans from (x, y) across to x + height + width, and down to a fifth of
            // the text size below the baseline; the colour is restored before the text is drawn.
            float bottom = textPaint.getTextSize() / 5 + (top + getBaseline());
            canvas.drawRect(getX(), getY(), getHeight() + getX() + width, bottom, textPaint);
            textPaint.setColor(baseColor);
        }
        if (strikethrough) { // 绘制删除线
            // This line is drawn before the label colour is applied, so it uses the paint's own
            // colour.
            float y = getY() + getBaseline() + textPaint.getTextSize() / 5;
            textPaint.setStrokeWidth(ToastUtils2.dipToPx(1.5f));
            canvas.drawLine(getX(), y, getX() + getHeight() + width, y, textPaint);
        }
        if (hasStyle()) {
            textPaint.setColor(styledColor); // 设置文字颜色
        }

        if (text != null && text.length() > 0) {
            // The converted text is stored back into the field, so the conversion persists after
            // this call.
            text = LanguageUtils.convertText(text);
            canvas.drawText(text, getX(), getY() + getBaseline(), textPaint);
        }
    }

    @Override
    public LayoutElement copy() {
        // x, y and height are not carried over, so the copy needs to be positioned again.
        TextElement copy = new TextElement();
        copy.setText(text);
        copy.setTextSizeDelta(textSizeDelta);
        copy.setIndex(getIndex());
        copy.setBold(bold);
        copy.setStrikethrough(strikethrough);
        copy.setSelected(selected);
        copy.setItalic(italic);
        copy.setUnderlined(underlined);
        copy.setBaseline(getBaseline());
        copy.setLabel(getLabel());
        copy.setWidth(getWidth());
        return copy;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setStrikethrough(boolean strikethrough) {
        this.strikethrough = strikethrough;
    }

    public void setTextSizeDelta(float textSizeDelta) {
        this.textSizeDelta = textSizeDelta;
    }

    /**
     * 取首字符
     */
    public char getFirstChar() {
        // Empty text throws an index error, and recycled (null) text throws a null pointer error.
        return text.toCharArray()[0];
    }

    public float getTextSizeDelta() {
        return textSizeDelta;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isStrikethrough() {
        return strikethrough;
    }

    public String getText() {
        return text;
    }

    /**
     * 判断label不等于""
     */
    public boolean hasStyle() {
        String label = getLabel();
        // A null label, as after recycle, counts as unstyled.
        if (label != null && label.length() > 0) {
            return true;
        }
        return false;
    }

    public void setText(char ch) {
        text = String.valueOf(ch);
    }

    public void setText(String str) {
        text = str;
    }

    @Override
    public void recycle() {
        this.text = null;
        setLabel(null);
    }

    /**
     * 判断首字符是否为标点符号
     */
    public boolean isPunctuation(char ch) {
        // ch is the next element's first char: punctuation there keeps a run such as 。” together.
        for (int i = 0; i < punctuation.length; ++i) {
            // Returns false as soon as ch is punctuation; otherwise the result is whether this
            // element's first character is punctuation. For example, "。" before '字' gives true,
            // and before '”' gives false.
            if (ch == punctuation[i]) {
                return false;
            }
        }
        for (int i = 0; i < punctuation.length; ++i) {
            if (getFirstChar() == punctuation[i]) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
