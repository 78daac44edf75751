/*
 * Turns a failed page's loading text into a tappable retry prompt. The prompt text comes from an
 * HTML string resource, and RetryClickListener handles the tap.
 */
package com.tortemex.fread.comic.view.comicView;

import android.text.Html;
import android.text.Spanned;

import com.tortemex.fread.comic.R;

class RetryRunnable implements Runnable {
    final ImageLoadCallback callback;

    RetryRunnable(ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.contentText.setOnClickListener(new RetryClickListener(this));
        String retry = callback.reader.activity.getString(R.string.comic_retry);
        Spanned span = Html.fromHtml(retry);
        callback.contentText.setText(span);
    }

}
