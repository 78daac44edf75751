/*
 * Pager tab title that keeps SimplePagerTitleView's selection handling and adds fake-bold text to
 * the selected tab's paint, removing it again when the tab is deselected.
 */
package com.tortemex.audiobooklib.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 顶部title
 */
public class CustomPagerTitleView extends SimplePagerTitleView {
    public CustomPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);

        getPaint().setFakeBoldText(false);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);

        getPaint().setFakeBoldText(true);
    }
}
