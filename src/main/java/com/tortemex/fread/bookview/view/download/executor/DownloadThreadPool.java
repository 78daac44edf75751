/*
 * Builds one static ThreadPoolExecutor with 15 core and 30 maximum threads, a 30-slot queue and a
 * 30-second keep-alive for threads above the core count. Tasks fill the core threads first, then
 * the queue, then extra threads. With all threads busy, tasks 16 to 45 wait in the queue, tasks 46
 * to 60 start new threads, and task 61 is silently dropped by DiscardPolicy.
 */
package com.tortemex.fread.bookview.view.download.executor;

import com.tortemex.fread.framework.utils.CheckUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池工具类
 */

public final class DownloadThreadPool {

    //阻塞队列
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(30); // 缓冲区

    //线程工厂，用于指定线程名称
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            CheckUtils.checkAlt("Task # " + threadCounter);
            // Names run Task #1, Task #2 and so on; getAndIncrement keeps the numbers unique when
            // threads are created concurrently.
            Thread thread = new Thread(runnable,
                    "Task #" + threadCounter.getAndIncrement());

            // 5 equals Thread.NORM_PRIORITY.
            thread.setPriority(5);
            return thread;
        }
    };

    /**
     * 使用自定义线程工厂的线程池
     * 核心线程15个，最大线程30个
     * DiscardPolicy 全部丢弃
     */
    public static final ExecutorService executor = new ThreadPoolExecutor(
            15, 30,// corePoolSize, maxPoolSize,
            30, TimeUnit.SECONDS,// keepAliveTime, unit,
            workQueue, threadFactory,
            new ThreadPoolExecutor.DiscardPolicy());// workQueue, threadFactory, handler

}
