/*
 * Runs book download requests off the main thread. Each start command is passed to a shared
 * executor, which looks up the cached task named by the intent and decides whether to start a
 * fresh chapter download thread or leave a running one alone. Running downloads are registered in
 * DirectoryManager by book id, each holding the task info, the downloader and its thread, so later
 * requests can inspect them. A downloader in status 1 keeps running unless the requested chapter
 * lists differ from its own.
 */
package com.tortemex.fread.bookview.view.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tortemex.fread.bookview.view.download.bean.DownloadTask;
import com.tortemex.fread.bookview.view.download.bean.DownloadTaskInfo;
import com.tortemex.fread.bookview.view.download.directory.DirectoryManager;
import com.tortemex.fread.bookview.view.download.directory.SerializationUtil;
import com.tortemex.fread.bookview.view.download.executor.DownloadExecutor;
import com.tortemex.fread.commonlib.model.read.BookDirectoryInfo;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.SpanUtils;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

/**
 * 电子书下载服务
 */
public class DownloadService extends Service {
    /**
     * Returns null, so the service cannot be bound and is driven only through start commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns at once after queueing the work, with the superclass's default restart mode.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        CheckUtils.defaultStatus();
        // 交给下载执行器在后台处理
        DownloadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                handleIntent(intent);
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Synchronized on the service, so queued requests are decided one at a time and two intents
     * for the same book cannot both find no task and start two threads.
     */
    private synchronized void handleIntent(final Intent intent) {
        CheckUtils.defaultStatus();
        if (intent == null) {
            CheckUtils.checkAlt("intent is null");
            return;
        }

        // 获取 taskId
        String downloadId = intent.getStringExtra("DOWNLOAD_INFO");
        if (SpanUtils.isEmptyContent(downloadId)) {
            return;
        }
        // The intent carries only an id; the task details come from the cache, and an unknown id
        // is dropped.
        DownloadTask cachedTask = DirectoryManager.getInstance().getCachedTask(downloadId);
        if (cachedTask == null) {
            return;
        }
        // The cached info's book id is used to find any download already registered for that book.
        DownloadTaskInfo deepCopyInfo = cachedTask.getTaskInfo();
        if (deepCopyInfo != null) {
            // 再次检查任务列表是否已存在
            DownloadTask downloadAllTask = DirectoryManager.getInstance()
                    .getTask(deepCopyInfo.getBookId());
            if (downloadAllTask == null) {
                CheckUtils.checkAlt("no add task");
                executeDownloadTask(deepCopyInfo);
            } else {
                // A registered task whose thread is missing or has finished is restarted with the
                // cached info.
                Thread thread = downloadAllTask.getThread();
                // 如果线程没有运行
                if (thread == null
                        || (thread != null && !thread.isAlive())) {
                    CheckUtils.checkAlt("reload retry task");
                    executeDownloadTask(deepCopyInfo);
                } else {
                    ChapterDownloadTask downloader = downloadAllTask.getDownloader();

                    // 如果已有任务存在取判断当前的任务是否需要继续执行
                    if (downloader != null) {
                        // For a live thread the downloader's status decides: 0 and 2 start a new
                        // download, 1 runs the change check, and any other value, or a null
                        // downloader, leaves things as they are.
                        int status = downloader.getStatus();
                        switch (status) {
                            case 0:
                                CheckUtils.checkAlt("reload task start");
                                executeDownloadTask(deepCopyInfo);
                                break;
                            case 1:
                                boolean changed = isTaskChanged(downloadAllTask,
                                        deepCopyInfo);
                                if (changed) {
                                    CheckUtils.checkAlt("stop task and start");
                                    // 重新执行
                                    DirectoryManager.getInstance()
                                            .removeTask(deepCopyInfo.getBookId());
                                    // The old task is removed from the registry and its downloader
                                    // marked done before the replacement starts under the same
                                    // book id.
                                    downloader.setDownloadDone();
                                    executeDownloadTask(deepCopyInfo);
                                } else {
                                    CheckUtils.checkAlt("old task continue");
                                }
                                break;
                            case 2:
                                CheckUtils.checkAlt("reload isInterrupt retry task");
                                executeDownloadTask(deepCopyInfo);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断新的任务是否需要重新执行：对比章节总数，
     * 总数相同时再对比可下载（已付费或免费）章节的数量
     */
    private boolean isTaskChanged(DownloadTask downloadTask,
                                  DownloadTaskInfo downloadInfo) {
        // Returns false when either argument, the existing info or either chapter list is null, so
        // the running task is kept.
        CheckUtils.defaultStatus();
        if (downloadTask == null
                || downloadInfo == null) {
            return false;
        }

        CheckUtils.checkAlt("downloadAllTaskInfoExist is not null");
        DownloadTaskInfo taskInfo = downloadTask.getTaskInfo();
        if (taskInfo != null
                && taskInfo.getTotalDirectList() != null
                && downloadInfo.getTotalDirectList() != null) {
            int totalExistSize = taskInfo.getTotalDirectList().size();
            int newExistSize = downloadInfo.getTotalDirectList().size();
            if (totalExistSize == newExistSize) {
                CheckUtils.checkAlt("size equals");
                // 如果总的章节数量相等则判断免费章节是否相同
                CopyOnWriteArrayList<BookDirectoryInfo>
                        totalDirectList = taskInfo.getTotalDirectList();
                CopyOnWriteArrayList<BookDirectoryInfo>
                        newDirectoryInfoList = downloadInfo.getTotalDirectList();
                // With equal totals the counts are reused to tally chapters that are paid or not
                // VIP in each list; 100 chapters with 30 such in the old list and 35 in the new
                // one report a change.
                totalExistSize = 0;
                for (BookDirectoryInfo bookDirectoryInfo : totalDirectList) {
                    if (bookDirectoryInfo.isPay()
                            || !bookDirectoryInfo.getIsVipChapter()) {
                        totalExistSize++;
                    }
                }

                newExistSize = 0;
                for (BookDirectoryInfo bookDirectoryInfo : newDirectoryInfoList) {
                    if (bookDirectoryInfo.isPay()
                            || !bookDirectoryInfo.getIsVipChapter()) {
                        newExistSize++;
                    }
                }


                CheckUtils.checkAlt("totalExistSize:" + totalExistSize);
                CheckUtils.checkAlt("newExistSize:" + newExistSize);
                if (totalExistSize == newExistSize) {
                    return false;
                }
            }
            // Reached when the totals or the tallies differ; 100 old chapters against 101 new ones
            // report a change without counting.
            return true;
        }
        return false;
    }

    /**
     * 运行下载任务
     */
    private void executeDownloadTask(DownloadTaskInfo deepCopyInfo) {
        if (deepCopyInfo == null) {
            return;
        }
        CheckUtils.checkAlt("executeDownloadTask");

        // The new task works on the copy returned by SerializationUtil.deepCopy rather than on the
        // cached object.
        DownloadTaskInfo downloadTaskInfo =
                SerializationUtil.<DownloadTaskInfo>deepCopy(deepCopyInfo);
        ChapterDownloadTask downloadAllTask =
                new ChapterDownloadTask(downloadTaskInfo);
        // 标记为下载中
        downloadAllTask.setDownloading();
        // The downloader is marked downloading, wrapped in a FutureTask with a null result and
        // given its own thread before it is registered.
        FutureTask futureTask = new FutureTask(downloadAllTask, null);

        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setTaskInfo(downloadTaskInfo);
        downloadTask.setDownloader(downloadAllTask);

        Thread thread = new Thread(futureTask);
        downloadTask.setThread(thread);

        // Registration under the book id happens before the thread starts, so a following request
        // finds the task and its live thread.
        DirectoryManager.getInstance()
                .putTask(deepCopyInfo.getBookId(), downloadTask);
        thread.start();
    }

}
