/*
 * Receives the result of one page image load and updates that page's views. On success it hides
 * the loading placeholder and, in list mode only, sizes the image to the screen width. On failure
 * it posts a retry prompt one second later.
 */
package com.tortemex.fread.comic.view.comicView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.framework.utils.ImageLoadUtils;

class ImageLoadCallback implements ImageLoadUtils.ResourceCallback {
    final ComicReader reader;
    final View holderContainer;
    final ImageView imageView;
    final TextView contentText;
    final String url;

    ImageLoadCallback(ComicReader reader, View holderContainer, ImageView imageView, TextView contentText, String url) {
        this.reader = reader;
        this.holderContainer = holderContainer;
        this.imageView = imageView;
        this.contentText = contentText;
        this.url = url;
    }

    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource) {
        if (holderContainer != null) {
            holderContainer.setVisibility(View.GONE);
        }

        // 纵向模式下按图片比例设置高度，最大4096
        if (reader.pageTurnMode == 0) {
            int width = ToastUtils2.getScreenWidth();
            // The height keeps the image's aspect ratio at screen width, capped at 4096. On a 1080
            // px screen, an 800x2400 image gets 3240, and an 800x4000 image gets 5400, capped to
            // 4096.
            float r = resource.getIntrinsicHeight() / (float) resource.getIntrinsicWidth();
            int fixHeight = (int) (width * r);
            int height = Math.min(fixHeight, 4096);

            ViewGroup.LayoutParams lp =  imageView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            imageView.setLayoutParams(lp);
        }
    }

    @Override
    public void onFailed() {
        // Pages without placeholder views get no retry prompt.
        if (holderContainer != null && contentText != null) {
            RetryRunnable retryRunnable = new RetryRunnable(this);
            reader.handler.postDelayed(retryRunnable, 1000);
        }
    }
}
