/*
 * Single shared wrapper that forwards Runnables to the DownloadThreadPool executor; it is created
 * lazily with double-checked locking.
 */
package com.tortemex.fread.bookview.view.download.executor;

import com.tortemex.fread.framework.utils.CheckUtils;

import java.util.concurrent.ExecutorService;

/**
 * 单例执行器工具
 */

public class DownloadExecutor {

    private ExecutorService executor;
    private static volatile DownloadExecutor instance;


    private DownloadExecutor() {
        executor = DownloadThreadPool.executor;
    }

    public static DownloadExecutor getInstance() {

        if (null == instance) {
            synchronized (DownloadExecutor.class) {
                if (null == instance) {
                    instance = new DownloadExecutor();
                }
            }
        }
        return instance;
    }


    public void execute(Runnable runnable) {
        try {
            // Null runnables are ignored, and a task the pool drops under DiscardPolicy returns
            // normally, so callers get no signal.
            if (null != runnable && null != executor) {
                executor.execute(runnable);
            }
        } catch (Exception e) {
            // Any exception from the pool is only passed to CheckUtils.checkAlt and never
            // rethrown.
            CheckUtils.checkAlt("exception:" + e.toString());
        }

    }

}
