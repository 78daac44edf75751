/*
 * Supplies a two-page pager built from the bundle and listener given to the constructor. Page 0 is
 * a catalogue fragment that is created once and cached. Page 1 is a bookmark fragment that is
 * built anew on every request. getFragment returns the cached catalogue page.
 */
package com.tortemex.fread.bookview.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tortemex.fread.bookview.view.catalog.CatalogListener;
import com.tortemex.fread.bookview.view.catalog2.BookCatalogFragment;

public class BookViewPagerAdapter extends FragmentPagerAdapter {

    private Bundle args;
    private CatalogListener source;
    private BookCatalogFragment firstFragment;

    public BookViewPagerAdapter(FragmentManager fm, Bundle args, CatalogListener source) {
        super(fm);
        this.args = args;
        this.source = source;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            // The catalogue page is built lazily and kept, so every getItem(0) call returns the
            // same instance that getFragment hands out.
            if (firstFragment == null) {
                firstFragment = BookCatalogFragment.newInstance(this.source, args);
            }
            fragment = firstFragment;
        } else {
            // The bookmark page is never stored, so getFragment(1) returns null even after this
            // page has been created.
            fragment = com.tortemex.fread.bookview.view.catalog.BookMarkFragment.newInstance(this.source, args);
        }
        return fragment;
    }

    /** The catalogue page (0) once it has been created; other pages are not kept. */
    public Fragment getFragment(int position) {
        return position == 0 ? firstFragment : null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
