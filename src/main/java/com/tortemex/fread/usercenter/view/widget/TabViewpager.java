/*
 * ViewPager whose pages are a fixed list of ready-made views. setPageViews wraps the list in a
 * TabPagerAdapter and installs it. The adapter adds a page's view to the container when the pager
 * asks for it, and removes it when the page is destroyed. The view itself serves as the page key.
 */
package com.tortemex.fread.usercenter.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class TabViewpager extends ViewPager {

    public TabViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageViews(List<View> views) {
        TabPagerAdapter adapter = new TabPagerAdapter(views);
        setAdapter(adapter);
    }

    /**
     * 适配器
     */
    class TabPagerAdapter extends PagerAdapter {

        /**
         * Held by reference, so later changes to the caller's list change what getCount and the
         * page lookups see, without the pager being notified.
         */
        private List<View> views;

        public TabPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key, so identity comparison
            // matches a page to its view.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

    }

}
