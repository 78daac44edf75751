/*
 * Receives an image upload's failure, or its URL by upload kind.
 */
package com.talnoria.tapRead.view.callback;

public interface UploadListener {
    void onUploadFailed();
    void onAvatarUploaded(String url);
    void onContentUploaded(String url);
    void onCoverUploaded(String url);
}
