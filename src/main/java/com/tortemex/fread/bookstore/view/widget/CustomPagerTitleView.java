/*
 * Pager tab title that draws its text in fake bold while selected and in normal weight once
 * deselected.
 */
package com.tortemex.fread.bookstore.view.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CustomPagerTitleView extends SimplePagerTitleView {

    public CustomPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The parent's handling runs first, and bold is then toggled on the paint that draws the
        // text.
        super.onSelected(index, totalCount);
        // 选中的文字高亮显示
        getPaint().setFakeBoldText(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // 未选中的文字显示
        getPaint().setFakeBoldText(false);
    }
}
