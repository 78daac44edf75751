/*
 * Supplies the two tabs of the album detail page: a chapter list and a book detail fragment, both
 * built from the same BookIBean, with titles from the album_detail_tabs string array. Fragments
 * are created lazily on first request and cached so that getFragment can hand back the live
 * instance. saveState returns null, so the adapter adds no saved state. getItemPosition returns
 * POSITION_NONE, so on notifyDataSetChanged the pager treats every page as changed.
 */
package com.tortemex.audiobooklib.audio.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tortemex.audiobooklib.R;
import com.tortemex.audiobooklib.audio.model.BookIBean;
import com.tortemex.audiobooklib.audio.chapterlist.BookDetailFragment;
import com.tortemex.audiobooklib.audio.chapterlist.ChapterListFragment;

/**
 * @Description: 专辑详情页ViewPager适配器
 */
public class AlbumDetailPagerAdapter extends FragmentPagerAdapter {
    /**
     * Keyed by page position. Entries are never removed, so each position keeps the first fragment
     * created for it for as long as the adapter lives.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    private final String[] tabTitles;
    private BookIBean bookInfo;

    public AlbumDetailPagerAdapter(FragmentManager fm, Context context, BookIBean bookInfo) {
        super(fm);
        tabTitles = context.getResources().getStringArray(R.array.album_detail_tabs);
        this.bookInfo = bookInfo;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 are filled; any other position returns null, and getCount keeps
        // the pager within that range.
        if (fragments.get(position) == null) {
            if(position== 0){
                fragments.put(position, ChapterListFragment.newInstance(0,bookInfo));
            }else if(position== 1){
                fragments.put(position, BookDetailFragment.newInstance(1,bookInfo));
            }
        }
        return fragments.get(position);
    }

    public Fragment getFragment(int position) {
        // Returns null until getItem has built the fragment for that position.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The string array needs at least getCount() entries; a shorter array throws
        // ArrayIndexOutOfBoundsException here.
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        // Must match the positions handled in getItem and the number of tab titles.
        return 2;
    }


    @Override
    public Parcelable saveState() {
        // 避免Fragment状态保存
        return null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
