/*
 * Text view drawn in synthetic bold: every constructor switches on the paint's fake-bold flag, and
 * setBoldStatus turns it on or off later.
 */
package com.tortemex.fread.commonlib.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 加粗的字体textview
 */

public class BoldTextView extends AppCompatTextView {

    public BoldTextView(Context context) {
        super(context);
        initBold();
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBold();
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBold();
    }

    private void initBold() {
        if (this.getPaint() != null) {
            this.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Only the paint flag changes here; this method requests no redraw or relayout itself.
     */
    public void setBoldStatus(boolean status) {
        if (this.getPaint() != null) {
            this.getPaint().setFakeBoldText(status);
        }
    }

}
