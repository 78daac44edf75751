/*
 * Starts an ImageUploadTask for a local file under a kind string of "content", "cover" or "avatar"
 * and routes the outcome to a single UploadListener. A failure shows its message as a toast and
 * then calls onUploadFailed. A success takes the result as a URL string and dispatches it by the
 * callback's getText() value.
 */
package com.talnoria.tapRead.view.editor;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.util.ToastUtils2;
import com.talnoria.tapRead.b.callback.AbstractCallback;
import com.talnoria.tapRead.request.ImageUploadTask;
import com.talnoria.tapRead.view.callback.UploadListener;

import java.io.File;

public class ImageUploader {
    private AppCompatActivity activity;
    private UploadListener uploadListener;
    public ImageUploader(AppCompatActivity activity){
        this.activity = activity;
    }

    public void uploadContent(String file){
        upload("content", new File(file));
    }

    public void uploadCover(String file){
        upload("cover", new File(file));
    }

    public void setUploadListener(UploadListener listener){
        this.uploadListener = listener;
    }

    public void uploadAvatar(String file){
        upload("avatar", new File(file));
    }

    /**
     * With no activity nothing is started, and the listener never hears back.
     */
    public void upload(String type, File file){
        if(activity == null) return;
        new ImageUploadTask(activity, new AbstractCallback() {
            @Override
            public void fail(String msg) {
                ToastUtils2.showToast(msg, false);
                if(uploadListener != null)
                    uploadListener.onUploadFailed();
            }

            @Override
            public void success(Object object) {
                notifyUploaded(getText(), (String) object);
            }
        }, type, file);
    }

    /**
     * The listener is read when the result arrives, so one set after the upload started is still
     * used; a key matching none of the three cases is ignored.
     */
    private void notifyUploaded(String key, String url) {
        if(uploadListener == null) return;

        switch (key) {
            case "cover":
                uploadListener.onCoverUploaded(url);
                break;
            case "avatar":
                uploadListener.onAvatarUploaded(url);
                break;
            case "content":
                uploadListener.onContentUploaded(url);
                break;
            default:
                break;
        }
    }
}
