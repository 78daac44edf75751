/*
 * Serves exactly two vote pages, each a new VoteFragment built from the same vote data, book id
 * and voting flag. The only difference between pages is the index passed in: page 0 gets 1 and
 * page 1 gets 0. Titles come from the list given to the constructor, with an empty title when the
 * list is null or too short.
 */
package com.tortemex.fread.bookview.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tortemex.fread.bookview.model.VoteBean;
import com.tortemex.fread.bookview.view.catalog2.VoteFragment;

import java.util.ArrayList;

public class VotePagerAdapter extends FragmentStatePagerAdapter {
    private VoteBean voteBean;
    private ArrayList<String> titles = new ArrayList<>();
    private int selectedIndex;
    private String bookId;
    private boolean isVoting;

    public VotePagerAdapter(FragmentManager fm, Context context, ArrayList<String> t, VoteBean voteBean, int s, String bookId, boolean isVoting) {
        super(fm);
        this.titles = t;
        this.voteBean = voteBean;
        this.bookId = bookId;
        this.isVoting = isVoting;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            // The index passed to VoteFragment is the reverse of the page position, so page 0 gets
            // 1 and page 1 gets 0.
            selectedIndex = 1;
        } else {
            selectedIndex = 0;
        }
        return VoteFragment.newInstance(selectedIndex, voteBean, bookId, isVoting);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && titles.size() > position) {
            return titles.get(position);
        } else {
            return "";
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as stale on notifyDataSetChanged, so both
        // pages are rebuilt from getItem with the current fields.
        return POSITION_NONE;
    }
}
