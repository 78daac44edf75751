/*
 * Front end for getting a photo: it fixes a target file when it is built and hands it to a
 * PhotoHelper, which launches the camera or the image picker. The owning activity must forward its
 * activity results to handleActivityResult, because that is where the helper finishes the flow and
 * calls the callback.
 */
package com.talnoria.tapRead.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melrevia.common.util.PermissionUtils;
import com.melrevia.common.util.ToastUtils2;
import com.talnoria.tapRead.image.ImageLoadHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoCapture {
    private PhotoHelper helper;
    File photoFile;

    public PhotoCapture(PhotoCallback callback, Activity activity) {
        // The file name is fixed at construction, so every photo taken through one instance
        // targets the same file.
        this.photoFile = new File(ToastUtils2.getStoragePath() + "/fread/", createFileName());
        this.helper = new PhotoHelper(callback, activity);
    }

    private String createFileName() {
        Date nowTime = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text, so names look like IMG_ then eight date digits, an
        // underscore, six time digits and .jpg.
        SimpleDateFormat sdFormatter = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String date = sdFormatter.format(nowTime);
        return date + ".jpg";
    }

    public void setCropEnabled(boolean crop) {
        helper.setCropEnabled(crop);
    }

    public void takePhoto() {
        Activity activity = helper.activity;
        boolean permission = ImageLoadHelper.checkCameraPermission(activity);
        // The camera needs both the camera check and the general permission check; if either fails
        // nothing is launched and no callback fires.
        if (permission && PermissionUtils.checkPermission(activity)) {
            Uri contentUri = Uri.fromFile(photoFile);
            helper.launchCamera(contentUri, photoFile);
        }
    }

    public void pickPhoto() {
        Activity activity = helper.activity;
        // Picking needs only the general permission check, and a failed check launches nothing.
        if (PermissionUtils.checkPermission(activity)) {
            Uri contentUri = Uri.fromFile(photoFile);
            helper.launchPickImage(contentUri, photoFile);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        helper.handleActivityResult(requestCode, resultCode, data);
    }
}
