/*
 * Shows an image in a frame with a progress bar over it, fetching the image through a loader and
 * hiding the bar when the load ends. setUri shows the bar and stores a fresh token for the call.
 * It then chooses a cover load or a plain image load from the source argument. Each callback
 * compares its captured token with the latest one before touching the views, so only the newest
 * request's result reaches the screen.
 */
package com.talnoria.tapRead.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.talnoria.tapRead.R;
import com.talnoria.tapRead.view.listener.ImageLoadCallback;
import com.talnoria.tapRead.view.loader.TapReadImageLoader;
import com.talnoria.tapRead.view.loader.TapReadLoaderManager;
import com.tortemex.fread.framework.utils.ImageUtils;

public class TapReadImgView extends FrameLayout {
    public ImageView imageView;
    private ProgressBar progressBar;
    /**
     * Token of the latest setUri call. Callbacks compare against it by identity, so any new Object
     * is distinct from every earlier one.
     */
    private Object currentRequest;

    public TapReadImgView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflating with this view as root attaches the layout's children here, so the lookups in
        // initViews must run after it.
        LayoutInflater.from(context).inflate(R.layout.view_tapread_layout, this);
        initViews();
    }

    private void initViews() {
        imageView = findViewById(R.id.tapread_imgview);
        progressBar = findViewById(R.id.tapread_progressbar);
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        // INVISIBLE hides the bar but keeps it laid out in the frame.
        progressBar.setVisibility(INVISIBLE);
    }

    public void setUri(String url,String source) {
        showLoading();
        // A new loader is made per call and uses the manager's shared context, not this view's; an
        // earlier load that finishes late is ignored.
        final Object request = new Object();
        currentRequest = request;
        TapReadImageLoader loader = new TapReadImageLoader(TapReadLoaderManager.getInstance().context);
        loader.setCallback(new ImageLoadCallback() {
            public void onLoadFailed() {
                if (request != currentRequest) return;
                hideLoading();
            }

            public void onLoadStarted(String s) {

            }

            public void onLoadSuccess(String s) {
                if (request != currentRequest) return;
                hideLoading();
                // Success and completion both display the result, so a loader that reports both
                // sets the image twice.
                ImageUtils.displayImage(imageView, s);
            }

            public void onLoadCompleted(String s) {
                if (request != currentRequest) return;
                hideLoading();
                ImageUtils.displayImage(imageView, s);
            }
        });
        // source must not be null, because equals is called on it. Only the exact string "cover"
        // takes loadCover; any other value, including "Cover", goes to loadImage.
        if (source.equals("cover")) {
            loader.loadCover(url);
        } else {
            loader.loadImage(url);
        }

    }
}
