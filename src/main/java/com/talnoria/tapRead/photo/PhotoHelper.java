/*
 * Runs the photo flow on a host activity through request codes 1001 for the camera, 1002 for the
 * picker and 1003 for cropping. The launch methods record the target in pendingUri, and
 * handleActivityResult later continues from that field. With cropping on, the captured or picked
 * image goes to a crop screen that returns a 200 by 200 bitmap. With it off, the image is loaded
 * scaled and saved. In both cases the saved path goes to the callback. pendingUri and contentUri
 * carry state from launch to result, so one helper should run one flow at a time.
 */
package com.talnoria.tapRead.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.melrevia.common.util.ToastUtils2;
import com.talnoria.tapRead.R;
import com.talnoria.tapRead.image.BitmapUtils;
import com.tortemex.fread.blockchain.view.widget.picker.util.UriPathUtils;
import com.tortemex.fread.app.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoHelper {

    public Activity activity;
    private PhotoCallback callback;
    /**
     * Defaults to true, so results go through the crop step unless setCropEnabled(false) is
     * called.
     */
    private boolean cropEnabled = true;
    /**
     * The URI that the next result step reads: the capture target after a launch, or the chosen
     * image after a pick result.
     */
    private Uri pendingUri;
    /**
     * Set only on camera launches on API 24 and up, to the original file URI, which the camera
     * path without cropping reads back.
     */
    private Uri contentUri;
    public PhotoHelper(PhotoCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    public void setCropEnabled(boolean crop) {
        this.cropEnabled = crop;
    }

    public void launchCamera(Uri uri, File file) {
        Intent takePictureIntent = createCameraIntent(uri, file);
        activity.startActivityForResult(takePictureIntent, 1001);
    }

    protected Intent createCameraIntent(Uri uri, File file) {
        pendingUri = uri;
        // On API 24 and up a file URI can't be handed to another app, so the camera gets a
        // FileProvider content URI whose authority is the package name plus ".fileprovider".
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            pendingUri = FileProvider.getUriForFile(activity,
                    ToastUtils2.getPackageName()+".fileprovider",
                    file);
            contentUri =uri;
        }
        Intent takePictureIntent = new Intent();
        takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write the full image to this URI instead of returning
        // only a thumbnail.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, pendingUri);
        return takePictureIntent;
    }

    /**
     * Only records uri; the picked image's URI comes back in the result data and replaces
     * pendingUri there.
     */
    protected Intent createPickIntent(Uri uri, File file) {
        pendingUri = uri;
        Intent pickPhotoIntent = new Intent();
        pickPhotoIntent.setAction(Intent.ACTION_PICK);
        pickPhotoIntent.setType("image/*");
        return pickPhotoIntent;
    }

    /**
     * Asks a crop activity for a 1:1 crop scaled to width by height; return-data makes the bitmap
     * come back in the result's "data" extra instead of in a file.
     */
    protected Intent createCropIntent(Uri photoUri, int width, int height) {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(photoUri, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", width);
        cropIntent.putExtra("outputY", height);
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("scaleUpIfNeeded", true);
        cropIntent.putExtra("return-data", true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // On API 24 and up this grants the crop app read access to the content URI it is
            // given.
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return cropIntent;
    }

    public void launchPickImage(Uri uri, File file) {
        Intent pickPhotoIntent = createPickIntent(uri, file);
        activity.startActivityForResult(pickPhotoIntent, 1002);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bmp = null;
        // Results other than RESULT_OK, and request codes other than the three handled, are
        // ignored with no callback.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001: // camera
                    // With cropping on, the callback is deferred until the 1003 crop result
                    // arrives.
                    if (cropEnabled) {
                        Intent cropIntent = createCropIntent(pendingUri, 200, 200);
                        activity.startActivityForResult(cropIntent, 1003);
                    } else {
                        try {
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                // Goes back to the file URI recorded at launch instead of the
                                // FileProvider URI.
                                pendingUri = contentUri;
                            }
                            // UriPathUtils resolves a path, which is parsed back to a Uri for the
                            // scaled load; the path from saveBitmap, null if saving failed, goes
                            // to the callback.
                            bmp = BitmapUtils.loadScaledBitmap(activity, Uri.parse(UriPathUtils.getPath(activity,pendingUri)));
                            String saveBitmap = saveBitmap(bmp);
                            callback.onImageReady(saveBitmap, cropEnabled);

                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppContextHolder.AppContext.getString(R.string.fy_error_of_picture_parsing));
                        }
                    }
                    break;
                case 1002: // pick
                    // The picker returns the chosen image's URI as the result intent's data.
                    pendingUri = data.getData();
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        Uri pathUri = Uri.parse(UriPathUtils.getPath(activity,pendingUri));
                        FileProvider.getUriForFile(activity,
                                ToastUtils2.getPackageName()+".fileprovider",
                                new File(pathUri.getPath()));
                    }
                    if (cropEnabled) {
                        Intent cropIntent = createCropIntent(pendingUri, 200, 200);
                        activity.startActivityForResult(cropIntent, 1003);
                    } else {
                        try {
                            bmp = BitmapUtils.loadScaledBitmap(activity, Uri.parse(UriPathUtils.getPath(activity,pendingUri)));
                            String saveBitmap = saveBitmap(bmp);
                            callback.onImageReady(saveBitmap, cropEnabled);

                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(AppContextHolder.AppContext.getString(R.string.fy_error_of_picture_parsing));
                        }
                    }
                    break;
                case 1003: // crop
                    // The bitmap itself arrives under "data" because the crop intent asked for
                    // return-data.
                    Bitmap finalBitmap = (Bitmap) data.getParcelableExtra("data");
                    if (finalBitmap != null) {
                        String photoPath = saveBitmap(finalBitmap);
                        callback.onImageReady(photoPath, cropEnabled);
                    } else {
                        callback.onError(AppContextHolder.AppContext.getString(R.string.fy_null_of_picture_parsing));
                    }
                    break;
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 under a fixed name, pic.jpg, in
     * /sdcard/bookapp/pic/ when external storage is mounted or in the app's files dir otherwise,
     * so each save replaces the last one. Returns the full path, or null if an IOException occurs.
     */
    public String saveBitmap(Bitmap bm) {
        String fileName;
        String path;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileName = "/sdcard/bookapp/pic/";
        } else {
            fileName = activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/bookapp/pic/";
        }
        try {
            path = fileName + getFileBaseName() + ".jpg";
            File file = new File(path);
            if (!file.exists()){
                file.delete();
            }
            if (!file.exists()) {
                // Creates any missing parent folders before the file itself, since createNewFile
                // needs the folder to exist.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return path;
    }

    private static String getFileBaseName() {
        return "pic";
    }
}
