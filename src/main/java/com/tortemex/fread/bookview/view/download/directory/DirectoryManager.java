/*
 * Coordinates batch chapter downloads per book through a process-wide singleton.
 * downloadDirectoryFromNet fetches the directory via BookDirectoryManager and passes a non-empty
 * result to startDownloadTask. On DownloadExecutor, startDownloadTask merges stored download
 * status and asks hasDownloadableChapters whether anything is left. It then either caches a
 * DownloadTask in taskCache and starts DownloadService with the book id, or posts a finished
 * TaskState through notifyDownloadComplete. Running tasks live in downloadTasks keyed by book id,
 * and stopDownloadTask and start end them. buildDownloadProgress turns a chapter list into a
 * percentage TaskState for event subscribers.
 */
package com.tortemex.fread.bookview.view.download.directory;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.view.download.ChapterDownloadTask;
import com.tortemex.fread.bookview.view.download.DownloadService;
import com.tortemex.fread.bookview.view.download.bean.DownloadBookInfo;
import com.tortemex.fread.bookview.view.download.bean.DownloadTask;
import com.tortemex.fread.bookview.view.download.bean.DownloadTaskInfo;
import com.tortemex.fread.bookview.view.download.executor.DownloadExecutor;
import com.tortemex.fread.bookview.view.download.task.DownloadPlaceholder;
import com.tortemex.fread.bookview.view.download.task.TaskState;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.read.BookDirectoryInfo;
import com.tortemex.fread.commonlib.model.read.BookDirectoryList;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.SpanUtils;
import com.tortemex.http.model.State;

import org.greenrobot.eventbus.EventBus;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载目录处理
 */
public class DirectoryManager {

    /**
     * volatile, so the double-checked locking in getInstance cannot publish a partly constructed
     * instance.
     */
    private static volatile DirectoryManager instance;
    /**
     * Active tasks keyed by book id; the concurrent map lets entries be added, looked up and
     * removed from different threads without extra locking.
     */
    public ConcurrentHashMap<String, DownloadTask> downloadTasks = new ConcurrentHashMap<>();

    private DirectoryManager() {
    }

    public static DirectoryManager getInstance() {
        if (instance == null) {
            synchronized (DirectoryManager.class) {
                if (instance == null) {
                    instance = new DirectoryManager();
                }
            }
        }
        return instance;
    }

    /**
     * 判断当前章节列表是否还存在未下载并且需要下载的章节。
     *
     * @param booDirectList 章节列表
     * @param bookType 书籍类型
     */
    public boolean hasDownloadableChapters(BookDirectoryList booDirectList, String bookType) {
        // For type "3", and for type "4" when the user is a monthly member, a chapter counts only
        // if it is not VIP and its download status is not 1. In every other case (other types,
        // non-members, an empty type) it counts unless it is an unpaid VIP chapter or already has
        // status 1. Example with the default type: [free, status 1] and [VIP, unpaid, status 0]
        // give false, and adding [VIP, paid, status 0] gives true. A null wrapper or null list
        // gives false.
        if (booDirectList == null || booDirectList.getList() == null) {
            return false;
        }
        List<BookDirectoryInfo> directoryList = booDirectList.getList();
        boolean hasDownloadable = false;
        for (int i = 0; i < directoryList.size(); ++i) {
            BookDirectoryInfo item = directoryList.get(i);
            boolean isVipChapter = item.getIsVipChapter();
            boolean isPay = item.getIsPay();
            // With a non-empty type the loop keeps scanning after a match and returns at the end,
            // while the empty-type branch returns on the first match; both reach the same answer.
            if (!SpanUtils.isEmptyContent(bookType)) {
                switch (bookType) {
                    case "4":
                        if (new UserInfoManager().isMonthlyMember()) {
                            if (!isVipChapter && item.getDownloadStatus() != 1) {
                                hasDownloadable = true;
                            }
                        } else {
                            if ((!isPay && isVipChapter) || item.getDownloadStatus() == 1) {
                                continue;
                            }
                            hasDownloadable = true;
                        }
                        break;
                    case "3":
                        if (!isVipChapter && item.getDownloadStatus() != 1) {
                            hasDownloadable = true;
                        }
                        break;
                    default:
                        if ((!isPay && isVipChapter) || item.getDownloadStatus() == 1) {
                            continue;
                        }
                        hasDownloadable = true;
                }
            } else {
                if ((!isPay && isVipChapter) || item.getDownloadStatus() == 1) {
                    continue;
                }
                return true;
            }
        }
        return hasDownloadable;
    }

    public void removeTask(String bookId) {
        downloadTasks.remove(bookId);
    }

    /**
     * 停止指定书籍的下载任务
     */
    public void stopDownloadTask(String bookId) {
        CheckUtils.checkAlt("stopAllDownloadTaskByBookId bookId:" + bookId);
        // A task is stopped only when its own info names the same book id as the key. Its
        // downloader is marked done before the entry is removed, and an unknown book id leaves the
        // map unchanged.
        try {
            if (downloadTasks != null) {
                DownloadTask downLoadTask = downloadTasks.get(bookId);
                if (downLoadTask != null) {
                    DownloadTaskInfo taskInfo = downLoadTask.getTaskInfo();
                    ChapterDownloadTask downloadTask = downLoadTask.getDownloader();
                    if (taskInfo != null && bookId.equals(taskInfo.getBookId())) {
                        downloadTask.setDownloadDone();
                        removeTask(bookId);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Prepared tasks keyed by book id, filled from the DownloadExecutor runnable in
     * startDownloadTask and read back with getCachedTask. Unlike downloadTasks this is a plain
     * HashMap, and nothing here removes its entries.
     */
    public Map<String, DownloadTask> taskCache = new HashMap<>();

    public void cacheTask(String key, DownloadTask addDownloadTask) {
        taskCache.put(key, addDownloadTask);
    }

    public DownloadTask getCachedTask(String key) {
        return taskCache.get(key);
    }

    /**
     * 从网络获取目录并依此启动下载任务
     */
    public void downloadDirectoryFromNet(final AppCompatActivity activity, final DownloadBookInfo downLoadBookItem) {
        CheckUtils.compareAlt("DirectoryManager", "getDirectoryFromNetAndDownload");
        // A null book item returns with no request and no toast.
        if (downLoadBookItem == null) {
            return;
        }
        BookDirectoryManager.getInstance().requestDirectory(activity, downLoadBookItem.getBookId(), false, new BookDirectoryManager.DirectoryCallback() {
            @Override
            public void onLoaded(BookDirectoryList booDirectList) {
                // A null or empty directory gets the same failure toast as a request error, and no
                // task or event is created.
                if (booDirectList == null || booDirectList.getList() == null || booDirectList.getList().size() <= 0) {
                    ToastUtils2.showToast(AppContextHolder.appContext.getString(R.string.fy_download_error_fail), false);
                } else {
                    // The placeholder event goes out before the task is prepared, because
                    // startDownloadTask does its work later on DownloadExecutor.
                    EventBus.getDefault().post(new DownloadPlaceholder());
                    startDownloadTask(activity, booDirectList, downLoadBookItem);
                }
            }

            @Override
            public void fail(String errorMsg) {
                CheckUtils.checkAlt("errorMsg:" + errorMsg);
                ToastUtils2.showToast(AppContextHolder.appContext.getString(R.string.fy_download_error_fail), false);
            }
        });
    }

    /**
     * 符合条件，开启下载任务
     */
    public void startDownloadTask(final Context context, final BookDirectoryList booDirectList, final DownloadBookInfo downLoadBookItem) {
        try {
            DownloadExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Null arguments make the Runnable do nothing, with no toast and no event.
                    if (booDirectList != null && downLoadBookItem != null) {
                        List<BookDirectoryInfo> directList = booDirectList.getList();
                        DownloadTaskInfo taskInfo = new DownloadTaskInfo();
                        // The chapters are copied into a CopyOnWriteArrayList so
                        // markDownloadStatus works on its own list rather than the one inside
                        // booDirectList.
                        CopyOnWriteArrayList<BookDirectoryInfo> originList = new CopyOnWriteArrayList<>();
                        originList.addAll(directList);
                        CopyOnWriteArrayList<BookDirectoryInfo> totalDirectList = BookDirectoryManager.markDownloadStatus(downLoadBookItem.getBookId(), originList); //查询下载状态
                        String bookType = downLoadBookItem.getBookType();
                        if (DirectoryManager.getInstance().hasDownloadableChapters(booDirectList, bookType)) {
                            CheckUtils.checkAlt("startDownloadServiceTaskByChapters");
                            taskInfo.setBookId(downLoadBookItem.getBookId());
                            taskInfo.setBookName(downLoadBookItem.getBookName());
                            taskInfo.setEnterType(downLoadBookItem.getEnterType());
                            taskInfo.setBookType(downLoadBookItem.getBookType());
                            taskInfo.setTotalDirectList(totalDirectList);
                            taskInfo.setChapterNum(downLoadBookItem.getChapterNum());
                            DownloadTask downloadTask = new DownloadTask();
                            downloadTask.setTaskInfo(taskInfo);
                            // The task is stored before the service starts. The intent carries
                            // only the book id under "DOWNLOAD_INFO", so the prepared task stays
                            // in taskCache under that same id.
                            DirectoryManager.getInstance().cacheTask(downLoadBookItem.getBookId(), downloadTask);
                            //添加任务后，直接开始下载
                            Intent intent = new Intent(context, DownloadService.class);
                            intent.putExtra("DOWNLOAD_INFO", downLoadBookItem.getBookId());
                            context.startService(intent);
                        } else {
                            //已经全部下载完毕
                            CheckUtils.checkAlt("compeletePostMsg");
                            // When nothing is left to download, subscribers still receive a
                            // finished progress event instead of a service start.
                            notifyDownloadComplete(downLoadBookItem.getBookId(), booDirectList, bookType);
                        }
                    }

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Considers chapters numbered startChapNum or higher. It counts those the book type makes
     * eligible (for type "3", or type "4" with a member: non-VIP only; otherwise non-VIP or paid)
     * and how many of those have download status 1. Example: 3 eligible chapters with 2 downloaded
     * give 2*100/3 = 66 by integer division, and FINISH is set only when all are downloaded. A
     * null list returns a freshly built TaskState with no fields set here.
     */
    public static TaskState buildDownloadProgress(String bookId, int startChapNum, List<BookDirectoryInfo> directoryList, String bookType) {
        TaskState downLoadState = new TaskState();
        if (directoryList != null) {
            // In list order, chapTitle ends as the name of the last eligible chapter and chapterId
            // as the id of the last downloaded eligible chapter.
            String chapTitle = "";
            int shouldFinishSize = 0;
            int downloadFinishSize = 0;
            String chapterId = "";
            try {
                for (int i = 0; i < directoryList.size(); ++i) {
                    BookDirectoryInfo directInfo = directoryList.get(i);
                    if (directInfo.getChapterNum() >= startChapNum) {
                        if (!SpanUtils.isEmptyContent(bookType)) {
                            switch (bookType) {
                                case "4":
                                    if (new UserInfoManager().isMonthlyMember()) {
                                        if (!directInfo.getIsVipChapter()) {
                                            chapTitle = directInfo.getChapterName();
                                            shouldFinishSize++;
                                            if (directInfo.getDownloadStatus() == 1) {
                                                downloadFinishSize++;
                                                chapterId = directInfo.getChapterID();
                                            }
                                        }
                                    } else {
                                        if (!directInfo.getIsVipChapter() || directInfo.getIsPay()) {
                                            chapTitle = directInfo.getChapterName();
                                            shouldFinishSize++;
                                            if (directInfo.getDownloadStatus() == 1) {
                                                downloadFinishSize++;
                                                chapterId = directInfo.getChapterID();
                                            }
                                        }
                                    }
                                    break;
                                case "3":
                                    if (!directInfo.getIsVipChapter()) {
                                        chapTitle = directInfo.getChapterName();
                                        shouldFinishSize++;
                                        if (directInfo.getDownloadStatus() == 1) {
                                            downloadFinishSize++;
                                            chapterId = directInfo.getChapterID();
                                        }
                                    }
                                    break;
                                default:
                                    if (!directInfo.getIsVipChapter() || directInfo.getIsPay()) {
                                        chapTitle = directInfo.getChapterName();
                                        shouldFinishSize++;
                                        if (directInfo.getDownloadStatus() == 1) {
                                            downloadFinishSize++;
                                            chapterId = directInfo.getChapterID();
                                        }
                                    }
                                    break;
                            }
                        } else {
                            if (!directInfo.getIsVipChapter() || directInfo.getIsPay()) {
                                chapTitle = directInfo.getChapterName();
                                shouldFinishSize++;
                                if (directInfo.getDownloadStatus() == 1) {
                                    downloadFinishSize++;
                                    chapterId = directInfo.getChapterID();
                                }
                            }
                        }
                    }
                }
                CheckUtils.checkAlt("downloadFinishSize:" + downloadFinishSize + " shouldFinishSize:" + shouldFinishSize);
                if (shouldFinishSize != 0) {
                    int status = downloadFinishSize * 100 / shouldFinishSize;
                    downLoadState.setStatus(status);
                    if (100 == status) {
                        downLoadState.setState(State.FINISH);
                    }
                } else {
                    // Zero eligible chapters are reported as 100% finished, with the no-chapters
                    // text as the title.
                    downLoadState.setStatus(100);
                    downLoadState.setState(State.FINISH);
                    chapTitle = AppContextHolder.appContext.getString(R.string.fy_string_no_chapters);
                }
                // The book id travels in the url field and the chapter id in filePath.
                downLoadState.setUrl(bookId);
                downLoadState.setTitle(chapTitle);
                downLoadState.setFilePath(chapterId);
            } catch (Exception e) {

            }
        }
        return downLoadState;
    }

    /**
     * 取消当前所有正在进行的下载任务
     */
    public void start() {
        // Despite the name, this ends every task in downloadTasks: each downloader is marked done
        // and the entry is removed by its info's book id. Removing while iterating values() is
        // allowed because ConcurrentHashMap iterators are weakly consistent. Tasks without info
        // stay in the map.
        if (downloadTasks != null) {
            Collection<DownloadTask> downloadTaskList = downloadTasks.values();
            for (DownloadTask downLoadTask : downloadTaskList) {
                if (downLoadTask != null) {
                    ChapterDownloadTask downloadTask = downLoadTask.getDownloader();
                    DownloadTaskInfo taskInfo = downLoadTask.getTaskInfo();
                    if (taskInfo != null) {
                        String mTaskTag = taskInfo.getBookId();
                        downloadTask.setDownloadDone();
                        removeTask(mTaskTag);
                    }
                }
            }
        }
    }

    public void putTask(String bookId, DownloadTask downloadTask) {
        // Replaces any task already stored under the same book id.
        downloadTasks.put(bookId, downloadTask);
    }

    public DownloadTask getTask(String bookId) {
        return downloadTasks.get(bookId);
    }

    public void notifyDownloadComplete(String bookId, BookDirectoryList booDirectList, String bookType) {
        CheckUtils.defaultStatus();
        // Progress is computed from chapter 1. booDirectList must be non-null because its list is
        // read directly.
        TaskState taskState = buildDownloadProgress(bookId, 1, booDirectList.getList(), bookType);
        taskState.setIndex(1);
        // Here the bookId field carries the fixed success text; the real id is in url, set by
        // buildDownloadProgress.
        taskState.setBookId("下载成功");
        EventBus.getDefault().post(taskState);
    }
}
