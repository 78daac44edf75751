/*
 * Supplies MagicIndicator's CommonNavigator with one text tab per title and a rounded red
 * underline indicator. Tapping a tab moves the shared ViewPager to that tab's index through
 * TabClickListener, which reads the pager field.
 */
package com.tortemex.fread.bookview.helper2;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.tortemex.fread.commonlib.view.widget.CustomPagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

class TabAdapter extends CommonNavigatorAdapter {

    final List titles;
    final ViewPager pager;
    TabAdapter(TabIndicatorHelper helper,List titles,ViewPager pager){
        this.titles = titles;
        this.pager = pager;
    }
    @Override
    public int getCount() {
        // A null title list yields zero tabs instead of failing.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CustomPagerTitleView commonPagerTitleView = new CustomPagerTitleView(context);
        // Elements are cast to String, so the raw list must hold Strings; a null element shows as
        // empty text.
        commonPagerTitleView.setText(titles.get(index)  == null ? "" : (String)titles.get(index));
        // Unselected tabs use the grey colour, and the selected tab uses the dark one.
        commonPagerTitleView.setNormalColor(Color.parseColor("#A7A9B2"));
        commonPagerTitleView.setSelectedColor(Color.parseColor("#22293E"));
        commonPagerTitleView.setTextSize(16);
        // Each tab gets its own listener carrying its index; for example, the third tab's listener
        // calls setCurrentItem(2).
        commonPagerTitleView.setOnClickListener(new TabClickListener(this,index));
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        // Line sizes are given in dp and converted to pixels: 3 dp tall, 20 dp wide, with corners
        // rounded by 2 dp.
        indicator.setLineHeight(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 3));
        indicator.setLineWidth(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 20));
        indicator.setRoundRadius(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 2));
        // Separate interpolators for the line's start and end edges make the two edges move at
        // different speeds during a page change.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(Color.parseColor("#FF3D3D"));
        return indicator;
    }


}
