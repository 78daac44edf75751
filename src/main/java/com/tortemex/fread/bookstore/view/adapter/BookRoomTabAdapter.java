/*
 * Pages book-room tabs in a FragmentPagerAdapter, creating one BookRoomFragment per tab from the
 * shared BookRoomDataBean and the tab index.
 */
package com.tortemex.fread.bookstore.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tortemex.fread.bookstore.model.BookRoomDataBean;
import com.tortemex.fread.bookstore.model.TabTitleIBean;
import com.tortemex.fread.bookstore.view.BookRoomFragment;

import java.util.ArrayList;
import java.util.List;

public class BookRoomTabAdapter extends FragmentPagerAdapter {

    private List<TabTitleIBean> titles;
    private BookRoomDataBean roomData;

    public BookRoomTabAdapter(FragmentManager fm, BookRoomDataBean roomData) {
        super(fm);
        this.roomData = roomData;
        this.titles = roomData.getTitleItems();
        // A missing or empty title list is replaced by one blank title, so the pager shows a
        // single page instead of none.
        if (titles == null || titles.isEmpty()) {
            titles = new ArrayList<>();
            titles.add(new TabTitleIBean());
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Every page receives the same data bean, and the pages differ only by position.
        return BookRoomFragment.newInstance(roomData, position);
    }

    @Override
    public int getCount() {
        return this.titles == null ? 0 : titles.size();
    }

}
