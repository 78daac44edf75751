/*
 * Loads, requests and saves a book's chapter directory, moving the work between the
 * DownloadExecutor pool and the Android main thread. A cached read queues a CacheLoadTask, whose
 * callback wraps the list in a BookDirectoryList and posts it to the main looper. A network result
 * passes through DirectoryRequestCallback to the pool and then to SaveDirectoryTask, which writes
 * through saveDirectory and DirectoryLoader.saveDirectoryToDb before posting back. When refresh is
 * set, markDownloadStatus compares each entry with the chapters held by BookChapterDao and flags
 * matches before the list is handed on. The nested task classes set their fields only in
 * constructors and reach the caller's DirectoryCallback through the task that created them.
 */
package com.tortemex.fread.bookview.view.download.directory;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;


import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.bookview.helper.BookViewLauncher;
import com.tortemex.fread.bookview.request2.BookDirectoryTask;
import com.tortemex.fread.bookview.view.download.bean.DownloadTask;
import com.tortemex.fread.bookview.view.download.bean.DownloadTaskInfo;
import com.tortemex.fread.bookview.view.download.executor.DownloadExecutor;
import com.tortemex.fread.commonlib.model.read.BookDirectoryInfo;
import com.tortemex.fread.commonlib.model.read.BookDirectoryList;
import com.tortemex.fread.bookdirectory.BookChapterDao;
import com.tortemex.fread.bookdirectory.BookDirectoryDao;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.RsaUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 目录的数据库存储操作
 */
public class BookDirectoryManager {

    /**
     * Single shared instance; volatile makes the fully built object visible to threads that read
     * it outside the lock in getInstance.
     */
    private static volatile BookDirectoryManager instance;

    private BookDirectoryManager() {
    }

    public static BookDirectoryManager getInstance() {

        // Double-checked locking: the outer null test skips the lock once the instance exists, and
        // the inner test stops two threads that both saw null from each creating one.
        if (null == instance) {
            synchronized (BookDirectoryManager.class) {

                if (null == instance) {
                    instance = new BookDirectoryManager();
                }
            }
        }
        return instance;
    }


    /**
     * 先读取缓存目录，缓存为空或读取失败时请求目录
     */
    public void loadDirectory(AppCompatActivity activity, String bookId) {
        // Refresh is false here, so cached entries come back without download-status marking, and
        // a non-null cached list ends the flow with nothing more done.
        getInstance().loadDirectoryFromCache(bookId, false, new DirectoryCallback() {
            @Override
            public void onLoaded(BookDirectoryList directoryInfos) {
                if (null == directoryInfos) {
                    // Only a null result triggers the request, so an empty cached list still
                    // arrives as a non-null BookDirectoryList and does not. The request gets a
                    // null callback, so its saved result is not delivered to anyone here.
                    requestDirectory(activity, bookId, false, null);
                }
            }

            @Override
            public void fail(String errorMsg) {
                requestDirectory(activity, bookId, false, null);
            }
        });
    }


    /**
     * 更新目录list，切换线程：IO(DB) -> Main(judge status)
     */
    static class CacheLoadTask implements Runnable {


        /**
         * When true, the cached list goes through markDownloadStatus before delivery.
         */
        private final boolean refresh;
        private final String bookId;
        /**
         * May be null; the load callback then computes and posts nothing.
         */
        private final DirectoryCallback callback;

        CacheLoadTask(BookDirectoryManager manager, String bookId, DirectoryCallback callback, boolean refresh) {
            this.bookId = bookId;
            this.callback = callback;
            this.refresh = refresh;
        }

        @Override
        public void run() {
            // This runs on a pool thread because loadDirectoryFromCache queues the task on
            // DownloadExecutor; CacheLoadCallback.onLoaded is the only route in this class from
            // here back to the caller.
            BookViewLauncher.startDownload(bookId, new CacheLoadCallback(this));
        }


        /**
         * Keeps the owning task so that it and the main-thread runnables can read its bookId,
         * refresh flag and callback.
         */
        static class CacheLoadCallback implements DirectoryLoader.LoadCallback {

            CacheLoadTask cacheLoadTask;

            CacheLoadCallback(CacheLoadTask cacheLoadTask) {
                this.cacheLoadTask = cacheLoadTask;
            }

            @Override
            public void onLoaded(Object cache) {
                CheckUtils.defaultStatus();
                if (null != cacheLoadTask.callback) {
                    // A null cache is reported as onLoaded(null), not as fail, and that null is
                    // the signal loadDirectory uses to fall back to the network request.
                    if (null == cache) {
                        CheckUtils.checkAlt("cache Object is null");
                        //执行返回
                        //切换到主线程
                        new Handler(Looper.getMainLooper()).post(new NullCacheTask(this));
                    } else {

                        CheckUtils.checkAlt("cache Object is not null");
                        // The cache must be a List of BookDirectoryInfo for this cast and the copy
                        // below to work.
                        List<BookDirectoryInfo> list = (List<BookDirectoryInfo>) cache;
                        BookDirectoryList bookDirectoryList = new BookDirectoryList();
                        bookDirectoryList.setList(list);
                        // addAll copies references, so status changes made by markDownloadStatus
                        // show in both lists; only the list container is new.
                        CopyOnWriteArrayList<BookDirectoryInfo> directoryInfos = new CopyOnWriteArrayList<>();
                        directoryInfos.addAll(list);

                        // Without refresh, the BookDirectoryList keeps the original cached list
                        // set above; with refresh, it is switched to the marked copy.
                        if (cacheLoadTask.refresh) {
                            directoryInfos = getInstance().markDownloadStatus(cacheLoadTask.bookId, directoryInfos);
                            bookDirectoryList.setList(directoryInfos);
                        }
                        //执行返回
                        //切换到主线程
                        new Handler(Looper.getMainLooper()).post(new CacheReadyTask(this, bookDirectoryList));
                    }
                }
            }


            static class NullCacheTask implements Runnable {

                CacheLoadCallback loadCallback;

                NullCacheTask(CacheLoadCallback loadCallback) {
                    this.loadCallback = loadCallback;
                }

                @Override
                public void run() {
                    loadCallback.cacheLoadTask.callback.onLoaded(null);
                }
            }

            static class CacheReadyTask implements Runnable {

                CacheLoadCallback loadCallback;
                BookDirectoryList bookDirectoryList;

                CacheReadyTask(CacheLoadCallback loadCallback, BookDirectoryList bookDirectoryList) {
                    this.loadCallback = loadCallback;
                    this.bookDirectoryList = bookDirectoryList;
                }

                @Override
                public void run() {
                    // Posted through the main looper, so the callback runs on the UI thread.
                    loadCallback.cacheLoadTask.callback.onLoaded(bookDirectoryList);
                }
            }
        }
    }


    /**
     * 在IO线程中读取单个章节信息，结果回调到主线程
     */
    public void loadChapter(String bookId, int chapter, ChapterCallback callback) {

        try {
            // The DB read is queued on the pool, and if the pool drops it under DiscardPolicy the
            // callback is never called. The catch reports null only for exceptions thrown outside
            // DownloadExecutor.execute, since that method catches its own.
            DownloadExecutor.getInstance().execute(new ChapterLoadTask(this, bookId, chapter, callback));
        } catch (Exception e) {
            if (null != callback) {
                callback.onChapterLoaded(null);
            }
        }
    }

    static class ChapterLoadTask implements Runnable {

        private final String bookId;
        private final ChapterCallback callback;
        private final int chapterIndex;


        ChapterLoadTask(BookDirectoryManager manager, String bookId, int chapterIndex, ChapterCallback callback) {
            this.bookId = bookId;
            this.chapterIndex = chapterIndex;
            this.callback = callback;
        }

        @Override
        public void run() {
            // DB read on the pool thread; whatever getChapter returns, null included, is posted
            // unchanged, so the callback must handle null.
            BookDirectoryInfo directoryInfo = new BookDirectoryDao().getChapter(bookId, chapterIndex);
            if (null != callback) {
                // Posting through a Handler on the main looper puts onChapterLoaded on the UI
                // thread.
                new Handler(Looper.getMainLooper()).post(new ChapterCallbackTask(this, directoryInfo));
            }
        }

        static class ChapterCallbackTask implements Runnable {

            ChapterLoadTask loadTask;
            BookDirectoryInfo directoryInfo;

            ChapterCallbackTask(ChapterLoadTask loadTask, BookDirectoryInfo directoryInfo) {
                this.loadTask = loadTask;
                this.directoryInfo = directoryInfo;
            }

            @Override
            public void run() {
                loadTask.callback.onChapterLoaded(directoryInfo);
            }
        }
    }


    /**
     * 获取单个章节信息
     */
    public interface ChapterCallback {

        void onChapterLoaded(BookDirectoryInfo directoryInfo);
    }


    /**
     * 主要用于数据库读取后拿到数据后回调到主线程中的刷新
     */
    public interface DirectoryCallback {

        /**
         * Receives null when the cache read found nothing, and otherwise the cached or saved list,
         * in those cases on the main thread.
         */
        void onLoaded(BookDirectoryList directoryInfos);

        /**
         * Every failure path in this class sends an empty message except the network failure,
         * which passes the request's errorMsg. fail is not posted to the main looper and runs on
         * whichever thread hit the failure, which for DirectoryResultTask is a pool thread.
         */
        void fail(String errorMsg);
    }


    /**
     * 直接读取db获取目录list
     */
    public void loadDirectoryFromCache(String bookId, boolean refresh, DirectoryCallback callback) {
        CheckUtils.defaultStatus();
        // Only exceptions thrown while getting or calling the executor reach this catch; a task
        // dropped by a full pool produces no callback at all.
        try {
            //添加到io线程中
            DownloadExecutor.getInstance().execute(new CacheLoadTask(this, bookId, callback, refresh));
        } catch (Exception e) {
            if (null != callback) {
                callback.fail("");
            }
        }
    }

    /**
     * 请求目录list
     */
    public void requestDirectory(AppCompatActivity activity, String bookId, boolean downloadFromCacheList, DirectoryCallback callback) {
        try {

            CheckUtils.defaultStatus();
            long starttime = System.currentTimeMillis();
            // The start time travels into DirectoryRequestCallback so that success can report how
            // long the request took; downloadFromCacheList becomes its refresh flag.
            BookDirectoryTask bookDirectoryTask = new BookDirectoryTask(activity, bookId, 10000, "1", new DirectoryRequestCallback(this, starttime, bookId, downloadFromCacheList, callback));
        } catch (Exception e) {
            if (null != callback) {
                callback.fail("");
            }
        }
    }

    /**
     * 请求返回目录list
     * 目录list保存在子线程中
     */
    static class DirectoryRequestCallback implements ResultCallback {


        private long startTime;
        private String bookId;
        private boolean refresh;
        private DirectoryCallback callback;

        DirectoryRequestCallback(BookDirectoryManager manager, long startTime, String bookId, boolean refresh, final DirectoryCallback callback) {
            this.startTime = startTime;
            this.bookId = bookId;
            this.refresh = refresh;
            this.callback = callback;
        }

        @Override
        public void fail(String errorMsg) {
            CheckUtils.checkAlt("errorMsg:" + errorMsg);
            if (null != callback) {
                callback.fail(errorMsg);
            }
        }

        @Override
        public void success(Object resultInfo) {
            // Elapsed time runs from the requestDirectory call to this callback: a start of 1000
            // and an end of 1250 give 250ms in the message. Saving is then handed to the pool
            // instead of being done in this callback.
            long endTime = System.currentTimeMillis();
            CheckUtils.isEmptyText(" 当前程序耗时 request：" + (endTime - startTime) + "ms");
            //请求网络成功利用io线程存储list
            DownloadExecutor.getInstance().execute(new DirectoryResultTask(this, resultInfo));
        }

        /**
         * Runs on a pool thread and only queues a second pool task through saveDirectoryAsync, so
         * a successful response crosses the pool twice before it is written.
         */
        static class DirectoryResultTask implements Runnable {

            DirectoryRequestCallback requestCallback;
            Object resultInfo;

            DirectoryResultTask(DirectoryRequestCallback requestCallback, Object resultInfo) {
                this.requestCallback = requestCallback;
                this.resultInfo = resultInfo;
            }


            @Override
            public void run() {
                long starttime1 = System.currentTimeMillis();
                // resultInfo must be a BookDirectoryList or null; a null passes the cast and takes
                // the fail branch.
                BookDirectoryList directoryList = (BookDirectoryList) resultInfo;
                if (null != resultInfo) {
                    //存储列表
                    getInstance().saveDirectoryAsync(requestCallback.bookId, directoryList, requestCallback.refresh, requestCallback.callback);
                } else {
                    //执行返回
                    if (null != requestCallback.callback) {
                        requestCallback.callback.fail("");
                    }
                }
                CheckUtils.isEmptyText(" 当前程序耗时：" + (System.currentTimeMillis() - starttime1) + "ms");
            }
        }
    }


    /**
     * 在io线程中保存目录
     */
    static class SaveDirectoryTask implements Runnable {

        private final BookDirectoryManager manager;
        /**
         * Shadowed inside run by a local list of the same name; the callback receives this field,
         * the BookDirectoryList.
         */
        private final BookDirectoryList directoryList;
        private final boolean refresh;
        private final String bookId;
        private final DirectoryCallback callback;

        SaveDirectoryTask(BookDirectoryManager manager, BookDirectoryList directoryInfos, boolean refresh, String bookId, DirectoryCallback callback) {
            this.manager = manager;
            this.directoryList = directoryInfos;
            this.refresh = refresh;
            this.bookId = bookId;
            this.callback = callback;
        }

        @Override
        public void run() {
            //存储请求返回的数据
            long startTime = System.currentTimeMillis();

            // getList must not return null, since addAll below needs a collection.
            List<BookDirectoryInfo> directoryInfosList = directoryList.getList();
            directoryList.setList(directoryInfosList);

            // Working copy passed to saveDirectory; its elements are the same objects as in
            // directoryInfosList.
            CopyOnWriteArrayList<BookDirectoryInfo> directoryList = new CopyOnWriteArrayList<>();
            directoryList.addAll(directoryInfosList);

            //如果是更新目录，需要重新判断下载状态
            if (refresh) {
                // Marking needs a DB read, so it is done here on the pool thread before saving,
                // and the saved list carries the updated statuses.
                directoryList = getInstance().markDownloadStatus(bookId, directoryList);
                directoryInfosList = directoryList;
                // Points the BookDirectoryList at the marked copy, so the callback sees the same
                // list that was saved.
                this.directoryList.setList(directoryInfosList);
            }
            //存储目录
            manager.saveDirectory(bookId, directoryList);
            //执行返回
            if (null != callback) {
                // The callback is invoked on the main thread, only after saveDirectory has
                // returned.
                new Handler(Looper.getMainLooper()).post(new SaveCompleteTask(this));
            }


            long endTime = System.currentTimeMillis();

            CheckUtils.isEmptyText(" 当前程序耗时：" + (endTime - startTime) + "ms");
        }


        static class SaveCompleteTask implements Runnable {

            SaveDirectoryTask saveDirectoryThread;

            SaveCompleteTask(SaveDirectoryTask saveDirectoryThread) {
                this.saveDirectoryThread = saveDirectoryThread;
            }

            @Override
            public void run() {
                saveDirectoryThread.callback.onLoaded(saveDirectoryThread.directoryList);
            }
        }
    }


    /**
     * 目录更新到数据库(以bookId划分)
     */
    public void saveDirectory(String bookId, CopyOnWriteArrayList<BookDirectoryInfo> directoryInfos) {

        CheckUtils.checkAlt("saveDirctoryByBookId bookid:" + bookId);
        long startTime = System.currentTimeMillis();

        // A null cache list makes prepareDownloadTask use the full directoryInfos list, and an
        // empty or null list writes nothing.
        prepareDownloadTask(bookId, null, directoryInfos);

        long endTime = System.currentTimeMillis();

        CheckUtils.isEmptyText(" 当前程序耗时：" + (endTime - startTime) + "ms");
    }

    /**
     * 异步保存目录
     */
    public void saveDirectoryAsync(String bookId, BookDirectoryList directoryInfos, boolean refresh, DirectoryCallback callback) {
        CheckUtils.checkAlt("saveAsyDirctoryByBookId bookid:" + bookId);
        try {
            // A null list fails at once on the calling thread instead of being queued.
            if (null != directoryInfos) {

                DownloadExecutor.getInstance().execute(new SaveDirectoryTask(this, directoryInfos, refresh, bookId, callback));
            } else {
                if (null != callback) {
                    callback.fail("");
                }
            }
        } catch (Exception e) {
            if (null != callback) {
                callback.fail("");
            }
        }
    }

    /**
     * 将目录列表包装成任务信息并保存到数据库
     */
    public void prepareDownloadTask(String bookId, List<BookDirectoryInfo> cacheList, CopyOnWriteArrayList<BookDirectoryInfo> totalDirectList) {
        CheckUtils.defaultStatus();
        CopyOnWriteArrayList<BookDirectoryInfo> cacheCopyDirect = copyDirectoryList(cacheList, totalDirectList);
        // For example, a list of 120 entries is wrapped in a DownloadTaskInfo and saved, while a
        // list of 0 entries skips the write and reports nothing.
        if (null != cacheCopyDirect && cacheCopyDirect.size() > 0) {
            DownloadTask downloadTask = new DownloadTask();
            DownloadTaskInfo taskInfo = new DownloadTaskInfo();
            downloadTask.setTaskInfo(taskInfo);
            taskInfo.setTotalDirectList(cacheCopyDirect);
            startDownloadTask(bookId, taskInfo);
        }
    }

    /**
     * 保存任务中的完整目录到数据库
     */
    public void startDownloadTask(String bookId, DownloadTaskInfo downloadSingleDirect) {
        CheckUtils.defaultStatus();
        // Writes through DirectoryLoader on the current thread, which on the save path from
        // SaveDirectoryTask is a pool thread.
        DirectoryLoader.saveDirectoryToDb(bookId, downloadSingleDirect.getTotalDirectList());
    }


    /**
     * 复制缓存列表，返回完整目录列表
     */
    public CopyOnWriteArrayList<BookDirectoryInfo> copyDirectoryList(List<BookDirectoryInfo> cacheList, CopyOnWriteArrayList<BookDirectoryInfo> totalDirectList) {
        CheckUtils.defaultStatus();
        if (null == cacheList) {
            // Returns totalDirectList in both branches; cacheList has no effect on the returned
            // list.
            return totalDirectList;
        }
        CopyOnWriteArrayList<BookDirectoryInfo> copyList = new CopyOnWriteArrayList<>();
        copyList.addAll(cacheList);
        return totalDirectList;
    }


    /**
     * 标记在缓存目录中是否已经下载完成
     */
    public static CopyOnWriteArrayList<BookDirectoryInfo> markDownloadStatus(String bookId, CopyOnWriteArrayList<BookDirectoryInfo> directoryInfos) {
        // Runs a DB query through BookChapterDao on the calling thread.
        String themeNa = Thread.currentThread().getName();
        CheckUtils.checkAlt("thread type：" + themeNa);
        // A null input returns null; with no local chapters, the input comes back untouched.
        if (null == directoryInfos) {
            return null;
        }
        CheckUtils.checkAlt("bookId:" + bookId);
        List<BookDirectoryInfo> navtiveBookList = new BookChapterDao().findChapters(bookId);
        if (null == navtiveBookList || navtiveBookList.size() <= 0) {
            return directoryInfos;
        }
        //比较时匹配的设置为下载好
        for (BookDirectoryInfo infoNew : directoryInfos) {

            // Each new entry is scanned against the local chapters until the first one with the
            // same chapter number and two non-empty URLs, so the cost grows with new count times
            // local count.
            for (BookDirectoryInfo infoLocal : navtiveBookList) {

                int chapterNewNum = infoNew.getChapterNum();
                int chapterOldNum = infoLocal.getChapterNum();

                String newUrl = infoNew.getChapterUrl();
                String oldUrl = infoLocal.getChapterUrl();

                // Local entries with the same number but an empty URL on either side are passed
                // over, and the scan goes on.
                if (chapterNewNum == chapterOldNum && !TextUtils.isEmpty(newUrl) && !TextUtils.isEmpty(oldUrl)) {
                    /**
                     * 将新的url解密后与本地url进行比较。
                     */
                    newUrl = RsaUtils.decrypt(newUrl);
                    // Only the local variable holds the decrypted URL; the entry keeps its
                    // encrypted one. For example, new chapter 7 whose URL decrypts to local
                    // chapter 7's URL gets status 1, while a different string leaves its status as
                    // it was.
                    boolean isUrlMatch = oldUrl.equals(newUrl);
                    if (isUrlMatch) {
                        infoNew.setDownloadStatus(1);
                    }
                    // Stops at the first same-numbered local entry with URLs, matched or not, so
                    // later local entries with that number are never checked.
                    break;
                }
            }
        }

        // The same list object is returned, now carrying the status changes.
        return directoryInfos;
    }


}
