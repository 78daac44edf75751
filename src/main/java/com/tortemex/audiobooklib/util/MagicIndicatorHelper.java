/*
 * Connects a MagicIndicator tab strip to a ViewPager. The titles come from TabNavigatorAdapter,
 * and ViewPagerHelper.bind forwards page scroll and selection to the indicator, while tab clicks
 * change the page through the adapter's listener.
 */
package com.tortemex.audiobooklib.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MagicIndicatorHelper {


    public void bindTabs(Context mContext, MagicIndicator magicIndicator, ViewPager viewPager, String[] stringArray) {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the titles across the strip's width instead of letting it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new TabNavigatorAdapter(stringArray, viewPager));
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color is transparent, so this divider is only a 20dp gap between
        // titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(mContext, 20);
            }
        });

        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

}
