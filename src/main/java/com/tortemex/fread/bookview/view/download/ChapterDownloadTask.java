/*
 * Downloads a book's chapter files on a worker thread, working from the chapter list in the task
 * info and skipping chapters that are already downloaded, that come before the starting chapter,
 * or that are not purchased for the book type. Each chapter is fetched with HttpDownloader from a
 * decrypted URL and retried once on a second host. It is then marked downloaded and saved through
 * BookChapterDao. Progress, success and failure are posted as TaskState objects on the default
 * EventBus, told apart by index 0, 1 and -1, alongside analytics calls. The volatile status goes
 * from normal to downloading to finished, and marking it finished from another thread stops the
 * loop between chapters.
 */
package com.tortemex.fread.bookview.view.download;

import android.os.Handler;
import android.os.Looper;

import com.melrevia.common.net.HttpDownloader;
import com.melrevia.common.callback.ProgressCallback;
import com.melrevia.common.util.ToastUtils;
import com.tortemex.android.common.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookview.helper.BookViewLauncher;
import com.tortemex.fread.bookview.view.download.bean.DownloadTaskInfo;
import com.tortemex.fread.bookview.view.download.directory.DirectoryManager;
import com.tortemex.fread.bookview.view.download.task.TaskState;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.read.BookDirectoryInfo;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.bookdirectory.BookChapterDao;
import com.tortemex.fread.framework.exception.NetworkException;
import com.tortemex.fread.framework.exception.SdcardException;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.RsaUtils;
import com.tortemex.fread.framework.utils.SpanUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChapterDownloadTask implements Runnable {
    /**
     * Volatile because run writes it on the worker thread while other threads read it or call
     * setDownloadDone to stop the task.
     */
    private volatile int status = TASK_STATUS_NORMAL;
    private static final int TASK_STATUS_NORMAL = 0;
    private static final int TASK_STATUS_ING = 1;
    private static final int TASK_STATUS_FINISHED = 2;

    /**
     * May be null; run then only marks the task finished.
     */
    private DownloadTaskInfo taskInfo;


    public ChapterDownloadTask(DownloadTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public boolean isDownloadFinished() {
        return status == TASK_STATUS_FINISHED;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Called at the start of run, so getStatus reports 1 while chapters are being fetched.
     */
    public void setDownloading() {
        CheckUtils.defaultStatus();
        status = TASK_STATUS_ING;
    }

    /**
     * Also serves as the stop signal: run checks the finished state before each chapter and after
     * each save.
     */
    public void setDownloadDone() {
        CheckUtils.checkAlt("setDownloadStatusDone");
        status = TASK_STATUS_FINISHED;
    }

    /**
     * Whatever path is taken, including exceptions, the finally block leaves the task finished, so
     * isDownloadFinished is true after run returns.
     */
    @Override
    public void run() {
        String bookType = "";
        try {
            if (taskInfo != null) {
                setDownloading();
                bookType = taskInfo.getBookType();
                CheckUtils.checkAlt("bookType：" + bookType);
                long threadId = Thread.currentThread().getId();
                String bookName = taskInfo.getBookName();
                int chapternum = taskInfo.getChapterNum();
                // When the task info says the book type is already fully downloaded, a progress
                // and a success event are posted and nothing is fetched.
                if (taskInfo.checkDownloadFinish(bookType)) {
                    CheckUtils.checkAlt("");
                    postProgressEvent("", bookType);
                    postSuccessEvent("", "", bookType);
                    setDownloadDone();
                } else {
                    CheckUtils.checkAlt("start download task");
                    // A CopyOnWriteArrayList is iterated over a snapshot, so other threads
                    // changing the list during the loop cause no ConcurrentModificationException.
                    CopyOnWriteArrayList<BookDirectoryInfo> bookDirectoryInfoList = taskInfo.getTotalDirectList();
                    String bookId = taskInfo.getBookId();
                    if (bookDirectoryInfoList != null) {
                        CheckUtils.checkAlt("downloadChapterInfos chapternum:" + chapternum);
                        int num = 0;
                        String chapterNum = "";
                        // Example: with a starting chapter number of 5, items numbered 1 to 4 and
                        // items whose download status is 1 are passed over without counting.
                        for (BookDirectoryInfo item : bookDirectoryInfoList) {
                            // Stops before the next chapter once another thread has marked the
                            // task finished.
                            if (status == TASK_STATUS_FINISHED) {
                                break;
                            }
                            //已经下载不再判断
                            if (item.getDownloadStatus() == 1 || item.getChapterNum() < chapternum) {
                                continue;
                            } else {
                                // Purchase rule by book type. For "3", every VIP chapter is
                                // skipped even if paid. For "4", monthly members also skip VIP
                                // chapters, while others skip only unpaid VIP chapters. Any other
                                // or empty type skips unpaid VIP chapters. Example: a non-member
                                // with type "4" and a paid VIP chapter gets that chapter
                                // downloaded.
                                boolean notPurchased = false;
                                if (!SpanUtils.isEmptyContent(bookType)) {
                                    if (bookType.equals("3")) {
                                        notPurchased = item.getIsVipChapter();
                                    } else if (bookType.equals("4")) {
                                        if (new UserInfoManager().isMonthlyMember()) {
                                            notPurchased = item.getIsVipChapter();
                                        } else {
                                            notPurchased = !item.getIsPay() && item.getIsVipChapter();
                                        }
                                    } else {
                                        notPurchased = !item.getIsPay() && item.getIsVipChapter();
                                    }
                                } else {
                                    notPurchased = !item.getIsPay() && item.getIsVipChapter();
                                }
                                if (notPurchased) {
                                    continue;
                                }
                            }
                            // Counts chapters attempted in this run. A zero count later suppresses
                            // the completion toast.
                            num++;
                            CheckUtils.checkAlt("downloadNum:" + num);
                            // Holds the chapter name despite the variable's name. It is what the
                            // progress, success and failure events receive.
                            chapterNum = item.getChapterName();
                            // The target file depends on the book id and the chapter number, so a
                            // retry writes to the same path.
                            String filePath = BookViewLauncher.getBookFilePath(taskInfo.getBookId(), item.getChapterNum());
                            HttpDownloader downloader = new HttpDownloader();
                            // Stored chapter URLs are encrypted and must be decrypted before use.
                            String downloadUrl = RsaUtils.decrypt(item.getChapterUrl());
                            CheckUtils.checkAlt("downloadUrl:" + downloadUrl);
                            // The callbacks only trace the error message. Success is read from the
                            // boolean that download returns.
                            boolean isSuccess = downloader.download(downloadUrl, filePath, new ProgressCallback() {
                                @Override
                                public void onProgress(long progress, long total) {
                                }

                                @Override
                                public void success(Object result) {
                                }

                                @Override
                                public void fail(String errorMsg) {
                                    CheckUtils.checkAlt("errorMsg:" + errorMsg);
                                }
                            });
                            // On the first failure the same downloader is tried again with the
                            // host part of the URL replaced.
                            if (!isSuccess) {
                                CheckUtils.checkAlt("threadId:" + threadId + "重试下载任务");
                                //换用备用域名重试
                                String moreUrl = downloadUrl.replaceAll("https://media.books.example", "https://media2.books.example");
                                boolean isSuccessRetry = downloader.download(moreUrl, filePath, new ProgressCallback() {
                                    @Override
                                    public void onProgress(long progress, long total) {
                                    }

                                    @Override
                                    public void success(Object result) {
                                    }

                                    @Override
                                    public void fail(String errorMsg) {
                                        CheckUtils.checkAlt("errorMsg:" + errorMsg);
                                    }
                                });
                                // A second failure ends the whole task, not just this chapter. The
                                // failure event is posted and status is set finished, so the
                                // success branch after the loop is skipped.
                                if (!isSuccessRetry) {
                                    CheckUtils.checkAlt("threadId:" + threadId + "重试下载任务失败，结束下载任务");
                                    postFailureEvent("", chapterNum, bookType);
                                    setDownloadDone();
                                    break;
                                }
                            }
                            // The item is marked downloaded in memory before it is persisted, so
                            // later progress calculations over the same list count it.
                            item.setDownloadStatus(1);
                            saveChapterInfo(item, downloadUrl, bookId);
                            // Checked after the save so a stop request arriving mid-download still
                            // keeps the finished chapter recorded.
                            if (isDownloadFinished()) {
                                CheckUtils.checkAlt("threadId:" + threadId + " isInterrupted");
                                break;
                            } else {
                                // isSuccess is false here only when the retry succeeded.
                                if (!isSuccess) {
                                    CheckUtils.checkAlt("threadId:" + threadId + "chapterNum" + chapterNum + "not  isInterrupted");
                                }
                                postProgressEvent(chapterNum, bookType);
                            }
                        }
                        CheckUtils.checkAlt("downloadChapterInfos total:" + num);
                        // Reached only when the loop ran to the end without a stop or a retry
                        // failure.
                        if (!isDownloadFinished()) {
                            // Progress is rebuilt from the updated list. Status 100 is the case
                            // that triggers the completion toast.
                            TaskState progress = DirectoryManager.buildDownloadProgress(taskInfo.getBookId(), chapternum, taskInfo.getTotalDirectList(), bookType);
                            postSuccessEvent("", chapterNum, bookType);
                            CheckUtils.checkAlt("showSuccessDownload before");
                            if (progress != null && 100 == progress.getStatus()) {
                                if (!isDownloadFinished()) {
                                    setDownloadDone();
                                    // Example: if every remaining chapter was skipped as
                                    // unpurchased, num stays 0 and no toast appears even at status
                                    // 100.
                                    if (num != 0) {
                                        showSuccessDownload(bookName);
                                    }
                                }
                                CheckUtils.checkAlt("showSuccessDownload after");
                            }
                        }
                        // Marks the task finished even when progress did not reach 100.
                        setDownloadDone();
                    }
                }
            } else {
                setDownloadDone();
            }
        } catch (SdcardException e) {
            CheckUtils.checkAlt("exception:" + e.getLocalizedMessage());
            postFailureEvent("", "", bookType);
        } catch (NetworkException e) {
            CheckUtils.checkAlt("exception:" + e.getLocalizedMessage());
            postFailureEvent("", "", bookType);
        } catch (Exception e) {
            CheckUtils.checkAlt("exception:" + e.getLocalizedMessage());
            postFailureEvent("", "", bookType);
        } finally {
            CheckUtils.defaultStatus();
            setDownloadDone();
        }
    }

    /**
     * Runs on the worker thread, so the toast is posted to the main looper's Handler, as Android
     * requires UI work on the main thread.
     */
    private void showSuccessDownload(String bookName) {
        try {
            CheckUtils.checkAlt("showSuccessDownload start");
            // An empty or missing name becomes "", so the toast shows only the finish text.
            if (SpanUtils.isEmptyContent(bookName)) {
                bookName = "";
            }
            final String message = bookName + AppContextHolder.AppContext.getString(R.string.fy_download_finish);
            new Handler(Looper.getMainLooper()).post(() -> ToastUtils.showToast(message));
            CheckUtils.checkAlt("showSuccessDownload finish");
        } catch (Exception e) {
            CheckUtils.checkAlt("showSuccessDownload Exception:" + e.toString());
        }
    }


    /**
     * Failure events carry index -1 and put msg in the bookId field, which run always passes as
     * "".
     */
    private void postFailureEvent(String msg, String chapterNum, String bookType) {
        try {
            CheckUtils.checkAlt("msg:" + msg);
            // Falls back to chapter 1 when there is no task info.
            int chapernum = taskInfo != null ? taskInfo.getChapterNum() : 1;
            TaskState progressPostMsg = DirectoryManager.buildDownloadProgress(taskInfo.getBookId(), chapernum, taskInfo.getTotalDirectList(), bookType);
            // Index -1 marks failure, 0 progress and 1 success for EventBus subscribers.
            progressPostMsg.setIndex(-1);
            progressPostMsg.setBookId(msg);
            EventBus.getDefault().post(progressPostMsg);

            String fromWhere = "";
            switch (taskInfo.getEnterType()) {
                case 1:
                    fromWhere = "";
                    break;
                case 2:

                    fromWhere = "";
                    break;
                case 3:
                    fromWhere = "";
                    break;
                default:
            }

            // The analytics bookid is taken from the state's getUrl and the chapter from
            // getFilePath.
            Map<String, String> params = new HashMap<>();
            params.put("bookid", "" + progressPostMsg.getUrl());
            params.put("url", msg);
            params.put("chapter", progressPostMsg.getFilePath());
            params.put("type", "bookDetail");
            // Exceptions from building, posting or tracking are swallowed so a failure report
            // never throws out of run's catch blocks.
            AnalyticsHelper.trackCommon(ChapterDownloadTask.this, fromWhere, params);
        } catch (Exception ex) {
        }
    }

    /**
     * The second argument is passed to buildDownloadProgress in the book-type position; run passes
     * the book type there.
     */
    private void postProgressEvent(String msg, String chapterNumder) {
        CheckUtils.checkAlt("progressPostMsg");
        int nn = taskInfo != null ? taskInfo.getChapterNum() : 1;
        TaskState progressPostMsg = DirectoryManager.buildDownloadProgress(taskInfo.getBookId(), nn, taskInfo.getTotalDirectList(), chapterNumder);
        // Unlike the other two event methods, this one has no try/catch, so an exception here
        // propagates to run's handlers.
        progressPostMsg.setIndex(0);
        progressPostMsg.setBookId("");
        EventBus.getDefault().post(progressPostMsg);

        String fromWhere = "";
        switch (taskInfo.getEnterType()) {
            case 1:
                fromWhere = "";
                break;
            case 2:

                fromWhere = "";
                break;
            case 3:
                fromWhere = "";
                break;
            default:
        }
        Map<String, String> params = new HashMap<>();
        params.put("bookid", "" + progressPostMsg.getUrl());
        params.put("url", "");
        params.put("chapter", progressPostMsg.getFilePath());
        params.put("type", "bookDetail");
        AnalyticsHelper.trackCommon(ChapterDownloadTask.this, fromWhere, params);
        CheckUtils.checkAlt("" + fromWhere);


    }

    /**
     * 任务完成
     */
    private void postSuccessEvent(String msg, String chapterNum, String newUrl) {
        try {
            CheckUtils.defaultStatus();
            // The third parameter is forwarded as the book type; run supplies the book type for
            // it.
            int chapernum = taskInfo != null ? taskInfo.getChapterNum() : 1;
            TaskState progressPostMsg = DirectoryManager.buildDownloadProgress(taskInfo.getBookId(), chapernum, taskInfo.getTotalDirectList(), newUrl);
            // Index 1 marks success. The event is posted whether or not progress has reached 100.
            progressPostMsg.setIndex(1);
            progressPostMsg.setBookId(msg);
            EventBus.getDefault().post(progressPostMsg);
            // Analytics are sent only when the built progress status is 100.
            if (progressPostMsg.status == 100) {
                String fromWhere = "";
                switch (taskInfo.getEnterType()) {
                    case 1:
                        fromWhere = "";
                        break;
                    case 2:

                        fromWhere = "";
                        break;
                    case 3:
                        fromWhere = "";
                        break;
                    default:
                }
                Map<String, String> params = new HashMap<>();
                params.put("bookid", "" + progressPostMsg.getUrl());
                params.put("url", "");
                params.put("chapter", progressPostMsg.getFilePath());
                params.put("type", "bookDetail");
                AnalyticsHelper.trackCommon(ChapterDownloadTask.this, fromWhere, params);
            }
        } catch (Exception ex) {

        }

    }

    /**
     * Persists a downloaded chapter under the current username. Exceptions are swallowed so a
     * failed save does not end the download loop.
     */
    private void saveChapterInfo(BookDirectoryInfo info, String newUrl, String bookId) {
        try {
            CheckUtils.defaultStatus();
            info.setBookId(bookId);
            // Stores the decrypted first-host URL, even when the file came from the retry host.
            info.setChapterUrl(newUrl);
            UserInfoManager userInfoManager = new UserInfoManager();
            String userName2 = userInfoManager.getUsername();
            BookChapterDao chapterDao = new BookChapterDao();//插入数据
            // The true flag is passed to BookChapterDao.saveChapter together with the filled-in
            // item.
            chapterDao.saveChapter(info, userName2, true);
        } catch (Exception ex) {
        }
    }

}
