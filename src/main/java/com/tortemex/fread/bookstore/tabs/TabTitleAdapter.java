/*
 * Supplies a CommonNavigator with its tabs. getCount sizes the strip from the title list, and
 * getTitleView builds one coloured text tab per index with a listener that switches the shared
 * ViewPager. getIndicator draws a fixed-size red line under the selected tab. The binder argument
 * is accepted but never stored.
 */
package com.tortemex.fread.bookstore.tabs;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.tortemex.fread.bookstore.model.TabTitleIBean;
import com.tortemex.fread.commonlib.view.widget.CustomPagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

class TabTitleAdapter extends CommonNavigatorAdapter {

    /**
     * A raw list; each non-null element is cast to TabTitleIBean when its title is read.
     */
    final List titles;
    final ViewPager pager;

    TabTitleAdapter(TabIndicatorBinder binder, List titles, ViewPager pager) {
        this.titles = titles;
        this.pager = pager;
    }

    @Override
    public int getCount() {
        // A null list yields zero tabs instead of an exception.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        CustomPagerTitleView simplePagerTitleView = new CustomPagerTitleView(context);
        // A null entry shows empty text. Any non-null entry must be a TabTitleIBean, or the cast
        // throws.
        simplePagerTitleView.setText(titles.get(index) == null ? "" : ((TabTitleIBean) titles.get(index)).getTitleName());
        // Grey for unselected titles and near-black for the selected one, both at 14 text size.
        simplePagerTitleView.setNormalColor(Color.parseColor("#646977"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#22293E"));
        simplePagerTitleView.setTextSize(14);
        // Each view gets its own listener holding its index, so tapping tab 2 calls
        // setCurrentItem(2) on pager.
        simplePagerTitleView.setOnClickListener(new TabClickListener(this, index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed 20dp width set below instead of following the
        // title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setLineWidth(UIUtil.dip2px(context, 20));
        indicator.setRoundRadius(UIUtil.dip2px(context, 2));
        // The two edges move on different curves, one accelerating and one decelerating with
        // factor 2, while the page changes.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(Color.parseColor("#FF3D3D"));
        return indicator;
    }
}
