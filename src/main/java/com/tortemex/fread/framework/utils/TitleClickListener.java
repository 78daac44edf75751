/*
 * Click listener for one tab: it remembers a position and, when clicked, moves the adapter's
 * ViewPager to that page through the package-visible viewPager field.
 */
package com.tortemex.fread.framework.utils;

import android.view.View;

class TitleClickListener implements View.OnClickListener {
    final TitleAdapter adapter;
    final int position;

    TitleClickListener(TitleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.viewPager.setCurrentItem(position);
    }
}
