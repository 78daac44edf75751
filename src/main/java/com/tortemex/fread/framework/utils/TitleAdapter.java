/*
 * Supplies MagicIndicator's CommonNavigator with one title view per entry in titles and a single
 * line indicator. Each title view gets a TitleClickListener that holds this adapter and its index.
 * On click, that listener reads viewPager back from this adapter to switch pages.
 */
package com.tortemex.fread.framework.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.tortemex.fread.commonlib.view.widget.CustomPagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

class TitleAdapter extends CommonNavigatorAdapter {
    final List titles;
    final ViewPager viewPager;

    TitleAdapter(IndicatorBinder binder, List titles, ViewPager viewPager) {
        this.titles = titles;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // A null title list gives zero tabs instead of throwing.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CustomPagerTitleView customPagerTitleView = new CustomPagerTitleView(context);
        // A null entry shows as empty text; other entries are cast to String, so a list holding
        // any other type throws here.
        customPagerTitleView.setText(titles.get(index) == null ? "" : (String) titles.get(index));
        customPagerTitleView.setNormalColor(Color.parseColor(""));
        customPagerTitleView.setSelectedColor(Color.parseColor(""));
        customPagerTitleView.setTextSize(16);
        // The listener captures index, so each tab always selects its own page.
        customPagerTitleView.setOnClickListener(new TitleClickListener(this, index));
        return customPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY makes the line use the fixed 40 dp width set below instead of following the
        // title width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
        indicator.setLineWidth(UIUtil.dip2px(context, 40.0));
        indicator.setRoundRadius(UIUtil.dip2px(context, 2.0));
        // The start and end edges of the line use different interpolators, so they move at
        // different rates during a swipe.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(Color.parseColor(""));
        return indicator;
    }
}
