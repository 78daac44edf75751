/*
 * Connects a MagicIndicator to a ViewPager. bind builds a CommonNavigator whose TitleAdapter turns
 * each title into a tab, and puts the navigator on the indicator. It then spaces the tabs apart
 * and finally links the indicator and the pager, so page changes move the indicator.
 */
package com.tortemex.fread.framework.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 将指示器与ViewPager绑定
 */
public class IndicatorBinder {

    public void bind(Context context, MagicIndicator magicIndicator, ViewPager viewPager, List<String> titles){
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new TitleAdapter(this,titles,viewPager));
        magicIndicator.setNavigator(commonNavigator);
        // The title container is read only after setNavigator, once the navigator has built it.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // An otherwise empty ColorDrawable with an intrinsic width of 8 dp serves as the divider,
        // so only the gaps between tabs get 8 dp of space.
        titleContainer.setDividerDrawable(new ColorDrawable()   {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(context, 8.0);
            }
        });
        // Binding last forwards the pager's scroll and selection events to the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

}
