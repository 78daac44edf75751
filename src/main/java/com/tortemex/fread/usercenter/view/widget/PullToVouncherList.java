/*
 * Pull-to-refresh wrapper around a VoucherList. The overridden createRefreshableView creates the
 * list and keeps it in listView. The constructor uses that field after super returns, to set a
 * vertical LinearLayoutManager. isAtTop uses it to check whether the list can still scroll up.
 */
package com.tortemex.fread.usercenter.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melrevia.common.view.PullRefresh.PullToRefreshBase;

public class PullToVouncherList extends PullToRefreshBase<VoucherList> {

    public PullToVouncherList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // listView is assigned only in createRefreshableView, so it must have run by the time
        // super returns.
        listView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected VoucherList createRefreshableView(Context context, AttributeSet attrs) {
        listView = new VoucherList(context);
        return listView;
    }

    VoucherList listView;

    @Override
    protected boolean isAtTop() {
        return !listView.canScrollVertically(-1);
    }

    @Override
    protected boolean isAtBottom() {
        return true;
    }
}
