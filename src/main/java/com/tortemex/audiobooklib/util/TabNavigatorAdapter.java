/*
 * Supplies the tab titles and the underline for the CommonNavigator built in MagicIndicatorHelper.
 * Each title view gets a TabClickListener that holds this adapter and reads its pager to switch
 * pages. The number of tabs comes from the titles array.
 */
package com.tortemex.audiobooklib.util;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.tortemex.audiobooklib.widget.CustomPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

class TabNavigatorAdapter extends CommonNavigatorAdapter {
    final String[] titles;
    final ViewPager pager;

    TabNavigatorAdapter(String[] list, ViewPager pager) {
        titles = list;
        this.pager = pager;
    }

    @Override
    public int getCount() {
        // A null titles array gives zero tabs, so getTitleView is never asked for an index.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public float getTitleWeight(Context context, int index) {
        return super.getTitleWeight(context, index);
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CustomPagerTitleView simplePagerTitleView = new CustomPagerTitleView(context);
        // The index is below titles.length, since the navigator asks only for indices under
        // getCount.
        simplePagerTitleView.setText(titles[index]);
        simplePagerTitleView.setNormalColor(Color.parseColor("#646977"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#22293E"));
        simplePagerTitleView.setTextSize(14);
        simplePagerTitleView.setOnClickListener(new TabClickListener(this, index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY keeps a fixed 20dp line under each title whatever the text width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setLineWidth(UIUtil.dip2px(context, 20));
        indicator.setRoundRadius(UIUtil.dip2px(context, 2));
        // The two edges of the line move at different rates during a swipe, so the line stretches
        // and then shrinks.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(Color.parseColor("#FF3D3D"));
        return indicator;
    }
}
