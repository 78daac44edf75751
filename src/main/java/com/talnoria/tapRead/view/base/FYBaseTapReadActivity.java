/*
 * Base activity of the story editor screens: it creates a PhotoCapture on first use, shows a
 * two-item chooser that starts either capture or picking, and forwards every activity result to
 * that capture so it can finish the flow. Subclasses override onImageReady to receive the
 * picture's path; errors are shown as a toast.
 */
package com.talnoria.tapRead.view.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.base.BaseFragmentActivity;
import com.talnoria.tapRead.R;
import com.talnoria.tapRead.photo.PhotoCallback;
import com.talnoria.tapRead.photo.PhotoCapture;

/**
 * Base of the story editor screens: close(View) finishes (a layout's onClick), and showPhotoChooser offers camera or
 * gallery; the picture comes back through onImageReady.
 */
public abstract class FYBaseTapReadActivity extends BaseFragmentActivity implements PhotoCallback {
    private PhotoCapture photoCapture;

    public void close(View view) {
        finish();
    }

    /**
     * The crop setting is applied on every call, so one reused PhotoCapture can crop for one use
     * and not the next.
     */
    public void showPhotoChooser(boolean crop) {
        if (photoCapture == null) {
            photoCapture = new PhotoCapture(this, this);
        }
        photoCapture.setCropEnabled(crop);
        String[] items = {getString(R.string.fy_photograph), getString(R.string.fy_select_local_photos)};
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is the first entry, the camera item; any other index opens the gallery.
                if (which == 0) {
                    photoCapture.takePhoto();
                } else {
                    photoCapture.pickPhoto();
                }
            }
        }).show();
    }

    @Override
    public void onImageReady(String path, boolean flag) {
    }

    @Override
    public void onError(String error) {
        ToastUtils2.showToast(error, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before any chooser was opened are handled by super alone.
        if (photoCapture != null) {
            photoCapture.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
