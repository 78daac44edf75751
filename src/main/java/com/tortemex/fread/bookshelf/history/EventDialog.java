/*
 * Shows a one-off event dialog with a cover image that the user can tap to follow a link until a
 * deadline passes. setEventInfo stores the image, link and deadline. onCreate then sets up the
 * window and layout, and bindViews reads those three fields once. Tapping the image either shows
 * an expired toast or opens the link, and the exit button only cancels.
 */
package com.tortemex.fread.bookshelf.history;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrevia.common.dialog.BaseDialog;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookshelf.R;
import com.tortemex.fread.commonlib.external.UrlOpener;

public class EventDialog extends BaseDialog implements View.OnClickListener {

    private Activity activity;
    private Bitmap coverBitmap;
    private String linkUrl;
    /**
     * Compared with ToastUtils2.currentTimeMillis(), so it must use the same clock and units. It
     * stays 0 when setEventInfo is not called before the dialog is created.
     */
    private long deadline;

    public EventDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
    }

    private void bindViews() {
        ImageView imageView = (ImageView) findViewById(R.id.dialog_event_layout_ib);
        if (coverBitmap != null) {
            // Sizes the view to the bitmap's pixel width and height, so the image is shown at its
            // own pixel size. With no bitmap, the layout's size and image are kept.
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (coverBitmap != null) {
                layoutParams.width = coverBitmap.getWidth();
                layoutParams.height = coverBitmap.getHeight();
                imageView.setImageBitmap(coverBitmap);
            }
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap after the deadline shows the out-of-line toast. A tap before it opens the
                // link, unless the link is null or empty. Both paths fall through to cancel(), so
                // any tap on the image closes the dialog.
                if (ToastUtils2.currentTimeMillis() > deadline) {
                    ToastUtils2.showToast(AppContextHolder.appContext.getString(R.string.fy_activity_out_of_line), false);
                } else {
                    if (!TextUtils.isEmpty(linkUrl)) {
                        UrlOpener.openUrl(activity, linkUrl);
                    }
                }
                cancel();
            }
        });
        View btnExit = findViewById(R.id.dialog_event_layout_btn_exit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initWindow(savedInstanceState);
        setContentView(R.layout.dialog_event_layout);
        bindViews();
    }

    /**
     * Must run before the dialog is first shown, because bindViews reads these fields only during
     * onCreate. Values set after that never reach the views.
     */
    public void setEventInfo(Bitmap bitmap, String gift_url, long max_time) {
        this.coverBitmap = bitmap;
        this.linkUrl = gift_url;
        this.deadline = max_time;
    }
}
