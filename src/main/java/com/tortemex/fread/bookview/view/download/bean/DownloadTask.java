/*
 * Plain holder tying a DownloadTaskInfo to a Thread and a ChapterDownloadTask reference; it only
 * stores and returns them, so any starting, stopping or synchronizing happens outside this class.
 */
package com.tortemex.fread.bookview.view.download.bean;

import com.tortemex.fread.bookview.view.download.ChapterDownloadTask;

public class DownloadTask {

    private DownloadTaskInfo taskInfo;

    private Thread thread;

    private ChapterDownloadTask downloader;


    public void setTaskInfo(DownloadTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public DownloadTaskInfo getTaskInfo() {
        return taskInfo;
    }

    public Thread getThread() {
        return thread;
    }

    public ChapterDownloadTask getDownloader() {
        return downloader;
    }

    public void setDownloader(ChapterDownloadTask downloader) {
        this.downloader = downloader;
    }

    public void setThread(Thread thread) {
        this.thread = thread;
    }
}
