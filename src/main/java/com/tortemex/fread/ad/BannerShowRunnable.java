/*
 * Makes the container of the given BannerAdListener visible when run; onADReceiv posts it once an
 * ad arrives.
 */
package com.tortemex.fread.ad;

import android.view.View;

class BannerShowRunnable implements Runnable {

    final BannerAdListener listener;

    BannerShowRunnable(BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.container.setVisibility(View.VISIBLE);
    }
}
