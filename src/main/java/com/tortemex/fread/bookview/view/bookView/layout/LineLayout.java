/*
 * Holds one line of layout elements and positions them along the line. Callers set the layout
 * mode, available length, offsets and base spacing, add the elements, then call layout(). layout()
 * works out a gap between elements and a start position, then writes them into each element. The
 * laidOut flag changes only through setLaidOut, so layout() runs again on every call until the
 * caller marks the line as done. draw and recycle forward to every element.
 */
package com.tortemex.fread.bookview.view.bookView.layout;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tortemex.fread.bookview.view.bookView.layout.element.LayoutElement;
import com.tortemex.fread.bookview.view.bookView.layout.element.TextElement;

import java.util.ArrayList;

/**
 * 排版中的一行元素
 */
public class LineLayout {

    private boolean laidOut = false; // 是否已经布局过了
    private boolean indented = false; //是否缩进
    private boolean shrinkSpacing = false;
    private float extraSpacing = 0;
    private float availableHeight = 0;
    private float topOffset = 0;
    private float paragraphSpacing = 0;
    private float currentY = 0;
    private float charSpacing = 0;
    private float spacing = 0;
    private float baseSpacing = 0;
    private int alignment = 0;
    private int layoutType = 0;
    private ArrayList<LayoutElement> elements = new ArrayList<LayoutElement>();

    public void setLaidOut(boolean laidOut) {
        this.laidOut = laidOut;
    }

    /**
     * 设置段落是否缩进（根据布局模式，style）
     */
    public void setIndented(boolean indented) {
            this.indented = indented;
    }

    /**
     * 设置间距是否不超过基准间距
     */
    public void setShrinkSpacing(boolean shrinkSpacing) {
            this.shrinkSpacing = shrinkSpacing;
    }

    /**
     * 设置对齐方式（根据布局模式，style）
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public boolean isShrinkSpacing() {
        return shrinkSpacing;
    }

    public boolean isIndented() {
        return indented;
    }

    public void setCharSpacing(float charSpacing) {
        this.charSpacing = charSpacing;
    }

    public float getExtraSpacing() {
        return extraSpacing;
    }

    public int getAlignment() {
        return alignment;
    }

    /**
     * 布局
     */
    public void layout() {
        if (laidOut) {
            return; // 已经布局过
        }
        int count = getElementCount(); // 获取当前排版行的元素个数，可能有些行有style
        // height is the space already taken by content plus extra spacing; the gap budget is
        // whatever remains of availableHeight.
        float height = topOffset + extraSpacing;
        // Each run starts again from the base spacing set by setSpacing, so results from earlier
        // runs do not build up.
        spacing = baseSpacing;
        // 按布局模式计算间距与起始位置
        switch (layoutType) {
            // Mode 0 spreads the remaining space evenly over the count - 1 gaps, capped at the
            // base spacing when shrinkSpacing is set. For example, availableHeight 100, topOffset
            // 70, extraSpacing 0 and 4 elements give a gap of 10, or 5 if the base is 5 and
            // shrinking is on. With a single element the base spacing is kept.
            case 0:
                if (height >= availableHeight) {
                    spacing = 0;
                } else {
                    if (count - 1 > 0) { // 行间距
                        spacing = (availableHeight - height) / (count - 1);
                    }
                    if (shrinkSpacing && spacing > baseSpacing) {
                        spacing = baseSpacing;
                    }
                }
                currentY += extraSpacing;
                break;
            // Mode 1 keeps the base spacing unless it would overflow; for example, base 12, 4
            // elements and height 70 need 36 + 70 = 106 > 100, so the gap drops to 10.
            case 1:
                if (height >= availableHeight) {
                    spacing = 0;
                } else {
                    // 对字间距进行处理,起始默认的字间距为基准间距
                    if (count - 1 > 0 && baseSpacing * (count - 1) + height > availableHeight) {
                        spacing = (availableHeight - height) / (count - 1);
                    }
                }
                currentY += extraSpacing;
                break;
            // Mode 2 shrinks the gap the same way, then moves the start by the unused space so the
            // last element ends at availableHeight; for example, 100 - (70 + 3 × 5) = 15. Unlike
            // modes 0 and 1, extraSpacing is counted in the budget but not added to currentY.
            case 2:
                if (count - 1 > 0 && baseSpacing * (count - 1) + height > availableHeight) {
                    spacing = (availableHeight - height) / (count - 1);
                }
                currentY = currentY + availableHeight - (topOffset + (count - 1) * spacing);
                break;
            // Mode 3 uses half of that shift, 7.5 in the same example, which centres the run.
            case 3:
                if (count - 1 > 0 && baseSpacing * (count - 1) + height > availableHeight) {
                    spacing = (availableHeight - height) / (count - 1);
                }
                currentY = currentY + (availableHeight - (topOffset + (count - 1) * spacing)) / 2;
                break;
            default:
                break;
        }
        // currentY itself has already been moved, so another layout() without a new setCurrentY
        // starts from the moved position.
        float tempY = currentY;
        for (int i = 0; i < count; ++i) {
            // The running position goes to x and advances by each element's height plus the gap;
            // charSpacing goes to y, the gap to width and paragraphSpacing to the baseline.
            elements.get(i).setBaseline(paragraphSpacing);
            LayoutElement e = elements.get(i);
            e.setY(charSpacing);
            e.setX(tempY);
            e.setWidth(spacing);
            tempY += e.getHeight() + spacing;
            elements.set(i, e);
        }
    }

    /**
     * 应用字间距（根据布局模式，style）
     */
    public void applyCharSpacing() {
        int count = getElementCount(); // 获取当前排版行的元素个数，可能有些行有style
        for (int i = 0; i < count; ++i) {
            LayoutElement e = elements.get(i);
            e.setY(charSpacing);
            elements.set(i, e);
        }
    }

    public int getElementCount() {
        return elements.size();
    }

    @Override
    public String toString() {
        String text = "";
        for (int i = 0; i < getElementCount(); ++i) {
            if (elements.get(i) == null) {
                break;
            }
            text += ((TextElement) elements.get(i)).getText();
        }
        return text;
    }

    /**
     * 设置段间距（根据布局模式，style）
     */
    public void setParagraphSpacing(float paragraphSpacing) {
        this.paragraphSpacing = paragraphSpacing;
    }

    /**
     * 设置布局模式（根据布局模式，style）
     */
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public boolean isLaidOut() {
        return laidOut;
    }

    public void setExtraSpacing(float extraSpacing) {
        this.extraSpacing = extraSpacing;
    }

    public void setCurrentY(float currentY) {
        this.currentY = currentY;
    }

    public ArrayList<LayoutElement> getElements() {
        return elements;
    }

    public void addElement(LayoutElement element) {
        elements.add(element);
    }

    public void setTopOffset(float topOffset) {
        this.topOffset = topOffset;
    }

    /**
     * Sets both the current gap and the base value that layout() goes back to on each run.
     */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
        this.baseSpacing = spacing;
    }

    public void setAvailableHeight(float availableHeight) {
        this.availableHeight = availableHeight;
    }

    public LayoutElement getElement(int i) {
        return elements.get(i);
    }

    /**
     * 移除索引的element
     */
    public void removeElement(int index) {
        // An index at or past the end is ignored; a negative index still throws.
        if (elements != null && index < elements.size()) {
            elements.remove(index);
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        int count = getElementCount();
        for (int i = 0; i < count; ++i) {
            elements.get(i).draw(canvas, paint);
        }
    }

    public float getParagraphSpacing() {
        return paragraphSpacing;
    }

    public void recycle() {
        for (int i = 0; i < getElementCount(); ++i) {
            elements.get(i).recycle();
        }
    }

}
