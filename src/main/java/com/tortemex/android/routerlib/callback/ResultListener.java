/*
 * Single callback delivering an int id; AdService.showAd takes one as its close callback.
 */
package com.tortemex.android.routerlib.callback;

public interface ResultListener {
    void onSelected(int id);
}
