/*
 * Builds the pages of the store's tab pager from a list of tab titles, choosing the fragment class
 * from each title's type. Type "2" gives a web fragment, type "3" gives a new-book fragment, and
 * anything else gives a store tab.
 */
package com.tortemex.fread.bookstore.view.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tortemex.fread.bookstore.model.TabTitleIBean;
import com.tortemex.fread.bookstore.view.HomeWebFragment;
import com.tortemex.fread.bookstore.view.newbook.NewBookFragment;
import com.tortemex.fread.bookstore.view.storetab.BookStoreTabFragment;

import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {

    List<TabTitleIBean> titles;

    public TabFragmentAdapter(FragmentManager fm, List<TabTitleIBean> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Type "2" makes a HomeWebFragment with the intent_boolean_lazyLoad and
        // INTENT_IS_SHOW_TITLE flags set to false and the tab URL under INTENT_CHANNEL_PAGE_URL.
        // Putting the constant first in equals keeps a null type from throwing.
        if (titles.get(position) != null && "2".equals(titles.get(position).getType())) {
            Fragment fragment = new HomeWebFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("intent_boolean_lazyLoad", false);
            bundle.putBoolean("INTENT_IS_SHOW_TITLE", false);
            bundle.putString("INTENT_CHANNEL_PAGE_URL", titles.get(position).getUrl());
            fragment.setArguments(bundle);
            return fragment;
        } else if (titles.get(position) != null && "3".equals(titles.get(position).getType())) {
            return new NewBookFragment();
        }
        // Any other type, and a null title entry, falls through to BookStoreTabFragment, which
        // receives the title object itself, possibly null.
        return BookStoreTabFragment.newInstance(titles.get(position));
    }

    @Override
    public int getCount() {
        // A null list yields a count of 0, so the pager has no page to request.
        return titles == null ? 0 : titles.size();
    }

}
