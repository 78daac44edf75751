/*
 * Click handler for one tab title: it moves the adapter's ViewPager to that tab's index, which is
 * fixed at construction.
 */
package com.tortemex.audiobooklib.util;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabNavigatorAdapter adapter;
    final int index;

    TabClickListener(TabNavigatorAdapter adapter, int i) {
        this.adapter = adapter;
        index = i;
    }

    @Override
    public void onClick(View v) {
        adapter.pager.setCurrentItem(index);
    }
}
