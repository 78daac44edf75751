/*
 * Pages between two fixed vote-list tabs, building a new VoteListFragment for each page with a
 * type chosen by position. Titles come from the given list, with an empty title when none exists.
 */
package com.tortemex.fread.usercenter.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tortemex.fread.usercenter.view.vote.VoteListFragment;

import java.util.ArrayList;

/**
 * 分页适配器
 */
public class VipTabPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<String> titles = new ArrayList<>();
    private int tabType;

    public VipTabPagerAdapter(FragmentManager fm, Context context, ArrayList<String> titles, int tabType) {
        super(fm);
        this.titles=titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 gets type 0; position 0, and any other position, gets type 1.
        if (position == 1) {
            tabType = 0;
        } else {
            tabType = 1;
        }
        return VoteListFragment.newInstance(tabType);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null list, or one shorter than the position, gives an empty title.
        return titles != null&&titles.size()>position ? titles.get(position) : "";
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE makes the pager rebuild its pages whenever notifyDataSetChanged
        // is called.
        return POSITION_NONE;
    }
}
