/*
 * Wires a MagicIndicator tab strip to a ViewPager. Each method builds a CommonNavigator whose
 * adapter turns the title list into clickable titles, installs it on the indicator, spaces the
 * titles with a divider and finally binds the indicator to the pager. That binding keeps swipes
 * and tab selection in step. The two methods differ only in the adapter class and the gap width: a
 * fixed 8dp, or a pixel width the caller supplies.
 */
package com.tortemex.fread.bookstore.tabs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.tortemex.fread.bookstore.model.TabTitleIBean;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class TabIndicatorBinder {
    public void bindIndicator(Context context, MagicIndicator magicIndicator, ViewPager viewPager, List<TabTitleIBean> titleList) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Pivot 0.65 sets the horizontal point the strip scrolls the selected title toward.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new TabTitleAdapter(this, titleList, viewPager));
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A transparent ColorDrawable serves only as spacing. SHOW_DIVIDER_MIDDLE places it
        // between titles and never at the ends, and its intrinsic width sets the gap.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                // Converts 8dp to pixels for the display density, for example 16px at density 2.
                return UIUtil.dip2px(context, 8);
            }
        });
        // Binding last ties the pager's page changes to the indicator once the navigator is in
        // place.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * depact is used directly as a pixel width, with no dp conversion, and only between titles.
     */
    public void bindIndicatorFixedDivider(Context context, MagicIndicator magicIndicator, ViewPager viewPager, List<TabTitleIBean> titleList, int depact) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new TabTitleAdapterAlt(this, titleList, viewPager));
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return depact;
            }
        });
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
