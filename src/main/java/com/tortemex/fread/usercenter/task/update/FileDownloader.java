/*
 * Downloads one URL on a worker thread into a file at the storage path plus /fread/ plus fileName.
 * HttpDownloader progress and the final result are both re-posted to the main looper, so
 * ProgressCallback methods run on the main thread. cancel stops the downloader, then removes any
 * posts still queued on the main handler and clears it.
 */
package com.tortemex.fread.usercenter.task.update;

import android.os.Handler;
import android.os.Looper;

import com.melrevia.common.net.HttpDownloader;
import com.melrevia.common.callback.ProgressCallback;
import com.melrevia.common.util.ToastUtils2;

/**
 * 下载
 *
 */

public class FileDownloader extends Thread {

    private String url;

    private String fileName;

    private String rootFolder = "/fread/";

    private HttpDownloader downloader;

    private ProgressCallback progressListener;

    private Handler mainHandler;


    public FileDownloader(String url, String fileName, ProgressCallback listener) {
        this.url = url;
        this.fileName = fileName;
        this.progressListener = listener;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void run() {
        super.run();
        String fileFolder = ToastUtils2.getStoragePath() + rootFolder;

        try {
            downloader = new HttpDownloader();
            // The inner callback's success and fail do nothing; completion is taken from the
            // boolean that download returns and reported through notifyResult.
            boolean result = downloader.download(url, fileFolder + fileName, new ProgressCallback() {
                @Override
                public void success(Object object) {

                }

                @Override
                public void fail(String msg) {

                }

                @Override
                public void onProgress(final long current, final long max) {
                    if (progressListener != null && mainHandler != null)
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Progress is narrowed from long to int before it reaches the
                                // listener.
                                progressListener.onProgress((int) current, (int) max);
                            }
                        });
                }
            });
            notifyResult(result);
        } catch (Exception e) {
            e.printStackTrace();
            notifyResult(false);
        }
    }

    public void cancel() {
        if (null != downloader) {
            downloader.cancel();
            downloader = null;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    public void startDownload() {
        // This calls Thread.start, so each instance can be started only once, and a second call
        // throws IllegalThreadStateException.
        this.start();
    }

    private void notifyResult(final boolean success) {
        if (mainHandler != null) mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Success reports true, and any failure, including an exception thrown in run,
                // reports the string false.
                if (progressListener != null && success) {
                    progressListener.success(true);
                } else if (progressListener != null) {
                    progressListener.fail("false");
                }
            }
        });
    }
}
