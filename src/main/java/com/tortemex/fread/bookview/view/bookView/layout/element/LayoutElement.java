/*
 * Abstract base for anything placed in a line. It stores position, size, baseline, an index, a
 * label, and selection and underline flags, and leaves drawing, copying and releasing to
 * subclasses.
 */
package com.tortemex.fread.bookview.view.bookView.layout.element;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class LayoutElement {

    private String label = "";
    private float x;
    private float y;
    /**
     * Protected so subclasses can read it directly while drawing.
     */
    protected float width;
    private float height;
    private float baseline;
    /**
     * Stays at -1 until setIndex assigns a position.
     */
    private int index = -1;
    /**
     * These protected flags are read directly by subclass code.
     */
    protected boolean selected = false;
    protected boolean underlined = false;

    public void setWidth(float width) {
        this.width = width;
    }

    public void setBaseline(float baseline) {
        this.baseline = baseline;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getBaseline() {
        return baseline;
    }

    public String getLabel() {
        return label;
    }

    public float getHeight() {
        return height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUnderlined(boolean underlined) {
        this.underlined = underlined;
    }

    public float getWidth() {
        return width;
    }

    public int getIndex() {
        return index;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 绘制
     */
    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * Implementations return a new element that carries this one's content and settings.
     */
    public abstract LayoutElement copy();

    /**
     * 释放内存
     */
    public abstract void recycle();

}
