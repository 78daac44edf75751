/*
 * Pager title view for the indicator library's common navigator that switches the paint's
 * fake-bold flag on when its tab is selected and off when deselected, after the base class handles
 * each event.
 */
package com.tortemex.fread.commonlib.view.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 自定义切换标题，选中时加粗。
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
