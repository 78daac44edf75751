/*
 * A pull-to-refresh head layout whose text is drawn in the white color resource from construction
 * onward.
 */
package com.tortemex.fread.blockchain.view.widget;

import android.content.Context;

import com.melrevia.common.view.PullRefresh.PullToRefreshHeadLayout;
import com.talnoria.blockChain.R;

public class FYPullLoadingView extends PullToRefreshHeadLayout {

    public FYPullLoadingView(Context context) {
        super(context);

        setupColors();
    }

    private void setupColors() {
        setTextColor(getResources().getColor(R.color.white));
    }
}
