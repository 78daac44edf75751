/*
 * Click handler for one title built by TabTitleAdapterAlt: it fixes the adapter and tab index at
 * creation and, on click, moves that adapter's ViewPager to the index.
 */
package com.tortemex.fread.bookstore.tabs;

import android.view.View;

class AltTabClickListener implements View.OnClickListener {
    final TabTitleAdapterAlt adapter;
    final int position;

    AltTabClickListener(TabTitleAdapterAlt adapter, int index) {
        this.adapter = adapter;
        this.position = index;
    }

    @Override
    public void onClick(View v) {
        adapter.pager.setCurrentItem(position);
    }
}
