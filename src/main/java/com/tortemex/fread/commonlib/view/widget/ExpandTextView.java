/*
 * Text view that can fold its text to a remembered line count and unfold it to show every line
 * when a bound button is clicked. The overridden setMaxLines records the folded count. The click
 * handler made in bindExpandButton flips the shared expanded flag, applies either no limit or that
 * count, and swaps the button icon.
 */
package com.tortemex.fread.commonlib.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开的textview：折叠时显示setMaxLines给的行数，点击绑定的按钮展开/收起，按钮图标随之切换
 */
public class ExpandTextView extends AppCompatTextView {

    // 不在声明处赋初值：父类构造期间调用setMaxLines存下的行数会被初始化语句覆盖
    private int collapsedLines;
    private boolean expanded;

    public ExpandTextView(Context context) {
        super(context);
        // Still 0 means no max-lines value arrived while the parent constructor ran, so
        // Integer.MAX_VALUE makes the folded state show every line until setMaxLines is called.
        if (collapsedLines == 0) collapsedLines = Integer.MAX_VALUE;
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (collapsedLines == 0) collapsedLines = Integer.MAX_VALUE;
    }

    @Override
    public void setMaxLines(int maxLines) {
        // While expanded, a new limit changes what is shown but is not kept as the folded count;
        // e.g. after setMaxLines(3), folding again returns to 3 lines.
        if (!expanded) collapsedLines = maxLines;
        super.setMaxLines(maxLines);
    }

    public void setTextStr(String text) {
        setText(text == null ? "" : text);
    }

    /**
     * foldRes: 展开后按钮的图标；expandRes: 折叠时按钮的图标
     */
    public void bindExpandButton(final View button, final int foldRes, final int expandRes) {
        // The icon starts as expandRes because the view starts folded; a button that is not an
        // ImageView only gets the click toggle.
        if (button instanceof ImageView) ((ImageView) button).setImageResource(expandRes);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips first, so both the line limit and the icon follow the new state;
                // every button bound to this view toggles this one flag.
                expanded = !expanded;
                ExpandTextView.super.setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
                if (button instanceof ImageView) ((ImageView) button).setImageResource(expanded ? foldRes : expandRes);
            }
        });
    }
}
