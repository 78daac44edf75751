/*
 * Full-screen, focusable popup that shows one drawable enlarged on a transparent background and
 * closes when its content is tapped or a touch lands outside it.
 */
package com.talnoria.tapRead.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.talnoria.tapRead.R;

public class ImagePreviewPopup extends PopupWindow {

    public ImagePreviewPopup(Context context, Drawable drawable) {
        super(context);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        View rootView = LayoutInflater.from(context).inflate(R.layout.popu_enlarge_layout, null);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.enlarge_img);
        setContentView(rootView);
        imageView.setImageDrawable(drawable);
        // The click listener sits on the whole inflated root, so a tap on the image or on the
        // empty area around it dismisses the preview.
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
