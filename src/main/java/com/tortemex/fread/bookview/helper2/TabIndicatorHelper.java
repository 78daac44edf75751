/*
 * Wires a MagicIndicator to a ViewPager. It builds a CommonNavigator around TabAdapter, spaces the
 * tabs with an invisible divider, then binds the indicator to the pager so that swipes move the
 * indicator.
 */
package com.tortemex.fread.bookview.helper2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class TabIndicatorHelper {

    public TabIndicatorHelper() {

    }

    public void bindIndicator(final Context context, MagicIndicator indicator, ViewPager pager, List<String> titles) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // 0.65 sets the fraction of the visible width where the selected tab is placed when the
        // strip scrolls.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new TabAdapter(this,titles,pager));
        indicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no colour set draws nothing, so only its 8 dp intrinsic width
        // matters; that width becomes the gap between neighbouring tabs.
        titleContainer.setDividerDrawable(new ColorDrawable() {

            @Override
            public int getIntrinsicWidth() {
                return net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 8);
            }
        });
        ViewPagerHelper.bind(indicator, pager);


    }

}
