/*
 * Click handler for one tab; it switches the adapter's ViewPager to the index the handler was
 * created with.
 */
package com.tortemex.fread.bookview.helper2;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final  TabAdapter adapter;
    final int position;

    TabClickListener(TabAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.pager.setCurrentItem(position);

    }
}
