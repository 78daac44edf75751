/*
 * Holds an ordered group of layout elements that are drawn together, all sharing one selection
 * state for each draw call.
 */
package com.tortemex.fread.bookview.view.bookView.layout;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tortemex.fread.bookview.view.bookView.layout.element.LayoutElement;
import com.tortemex.fread.bookview.view.bookView.layout.element.TextElement;

import java.util.ArrayList;

/**
 * 一组一起绘制的元素
 */
public class LineBuffer {

    private ArrayList<LayoutElement> elements = new ArrayList<LayoutElement>();

    public void addElement(LayoutElement element) {
        elements.add(element);
    }

    @Override
    public String toString() {
        // Joins the element text in order and stops at the first null entry; every element before
        // that entry must be a TextElement, or the cast throws.
        String text = "";
        for (int i = 0; i < elements.size(); ++i) {
            if (elements.get(i) == null) {
                break;
            }
            text += ((TextElement) elements.get(i)).getText();
        }
        return text;
    }

    public void draw(Canvas canvas, Paint textPaint, boolean selected) {
        int count = elements.size();
        for (int i = 0; i < count; ++i) {
            LayoutElement element = elements.get(i);
            // The selection flag is written into each element and stays set after drawing.
            element.setSelected(selected);
            element.draw(canvas, textPaint);
        }
    }
}
