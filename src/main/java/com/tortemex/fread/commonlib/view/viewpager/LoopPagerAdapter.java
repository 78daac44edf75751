/*
 * Makes a ViewPager seem to scroll endlessly. With two or more items it reports loopCount pages
 * and maps each page to an item by modulo. Once bound to a LoopViewPager, it moves the pager to a
 * page near the middle of that range on binding and on every data change, so the user can swipe
 * far either way. Subclasses supply the list and build each page view.
 */
package com.tortemex.fread.commonlib.view.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class LoopPagerAdapter<T> extends PagerAdapter {
    private int loopCount = 1000;
    private LoopViewPager loopViewPager;

    public int getLoopCount() {
        return loopCount;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        resetToCenter();
    }

    public abstract Object createItem(ViewGroup container, int position);

    public void bindViewPager(LoopViewPager viewPager) {
        this.loopViewPager = viewPager;
        resetToCenter();
    }

    public abstract List<T> getDataList();

    @Override
    public int getCount() {
        // With zero or one item the real count is used, so a single item is shown once and does
        // not loop.
        return getRealCount() <= 1 ? getRealCount() : loopCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: three items, page 499 gives 499 % 3 = 1, the second item.
        int realPosition = getRealCount() > 1 ? position % getRealCount() : position;
        return createItem(container, realPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Assumes createItem added the returned object to the container as a View.
        View view = (View) object;
        container.removeView(view);
    }


    public int getRealCount() {
        return getDataList() == null ? 0 : getDataList().size();
    }

    public void resetToCenter() {
        if (loopViewPager != null) {
            int realCount = getRealCount();
            // Picks the page nearest the middle that maps to item 0. Example: loopCount 1000 and 3
            // items give 500 - (500 % 3) = 500 - 2 = 498, and 498 % 3 = 0.
            int item = realCount <= 1 ? 0 : loopCount / 2 - (loopCount / 2 % realCount);
            loopViewPager.setCurrentItem(item);
        }
    }
}
