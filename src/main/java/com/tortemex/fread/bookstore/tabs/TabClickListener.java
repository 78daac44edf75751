/*
 * Click handler for one title built by TabTitleAdapter: it keeps the adapter and index from
 * creation and, on click, switches that adapter's ViewPager to the index.
 */
package com.tortemex.fread.bookstore.tabs;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabTitleAdapter adapter;
    final int position;

    TabClickListener(TabTitleAdapter adapter, int index) {
        this.adapter = adapter;
        this.position = index;
    }

    @Override
    public void onClick(View v) {
        adapter.pager.setCurrentItem(position);
    }
}
