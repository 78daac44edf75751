/*
 * Tapping the retry prompt reruns loadImage with the failed page's URL and views, which restores
 * the loading text and, if the load fails again, brings another prompt.
 */
package com.tortemex.fread.comic.view.comicView;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final RetryRunnable retryRunnable;

    RetryClickListener(RetryRunnable retryRunnable) {
        this.retryRunnable = retryRunnable;
    }

    @Override
    public void onClick(View view) {
        ImageLoadCallback callback = retryRunnable.callback;
        callback.reader.loadImage(callback.url, callback.imageView, callback.holderContainer, callback.contentText);
    }
}
