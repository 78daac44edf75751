/*
 * Passed to AdService.showBanner to learn when the banner is shown or closed.
 */
package com.tortemex.android.routerlib.callback;

public interface AdCloseCallback {
    void close();

    void show();
}
