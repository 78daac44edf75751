/*
 * Pages rank fragments by tab title, creating each page with BookRankFragment.newInstance for the
 * title at its position.
 */
package com.tortemex.fread.bookstore.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tortemex.fread.bookstore.model.TabTitleIBean;
import com.tortemex.fread.bookstore.view.BookRankFragment;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentAdapter2 extends androidx.fragment.app.FragmentPagerAdapter {

    private List<TabTitleIBean> tabTitles;

    public TabFragmentAdapter2(FragmentManager fm, List<TabTitleIBean> tabTitles) {
        super(fm);
        this.tabTitles = tabTitles;
        // A null or empty title list is replaced by a new list holding one default TabTitleIBean,
        // so the pager always has at least one page.
        if (this.tabTitles == null || this.tabTitles.isEmpty()) {
            this.tabTitles = new ArrayList<TabTitleIBean>();
            this.tabTitles.add(new TabTitleIBean());
        }
    }

    @Override
    public Fragment getItem(int position) {
        return BookRankFragment.newInstance(tabTitles.get(position));
    }

    @Override
    public int getCount() {
        return tabTitles == null ? 0 : tabTitles.size();
    }
}
