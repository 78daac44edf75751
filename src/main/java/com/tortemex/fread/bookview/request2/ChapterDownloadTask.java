/*
 * Fetches one chapter's metadata, downloads its text file to a local path and records the chapter
 * as downloaded in the local chapter table, reporting each stage to analytics. The constructor
 * posts bookId and chapterNum. On the success code, onParserData builds a BookInfo, tries
 * chapterUrl first, falls back to chapterFutrueUrl, then calls saveChapterDirectory. Code 149
 * returns the BookInfo without downloading, and onHandleCode passes both success and 149 results
 * to listener.success. Code 121 goes to a ChapterErrorListener when the listener implements it.
 */
package com.tortemex.fread.bookview.request2;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ProgressCallback;
import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.helper.BookViewLauncher;
import com.tortemex.fread.bookdirectory.BookChapterDao;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.SessionHttpTask;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.read.BookDirectoryInfo;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.framework.utils.CheckUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
章节下载请求
 */
public class ChapterDownloadTask extends SessionHttpTask {
    /*
    章节下载请求
    @Params bookId 书籍ID
    @Params chapterNum 目录num
    @params listener
     */
    public ChapterDownloadTask(String bookId, final int chapterNum, boolean showLoading, AppCompatActivity context, ResultCallback listener) {
        super(context, listener);
        this.isShowDialog = false;
        String url = AppGlobals.getApiBaseUrl()+"/api/read/chapterInfo";
        Map paramsMap = new HashMap<>();
        paramsMap.put("bookId", bookId);
        paramsMap.put("chapterNum", chapterNum+"");
        paramsMap.put("fileType", "0");
        String hint = "";
        // With showLoading false, the hint passed to onStartTaskPost stays empty; otherwise it is
        // the loading-text resource string.
        if (showLoading) {
            hint = AppContextHolder.AppContext.getString(R.string.fy_load_of_the_text);
        }
        onStartTaskPost(url, paramsMap, hint);

        // The click event is recorded after the request is handed to onStartTaskPost, once per
        // constructed task.
        UmengAnalytics.trackEvent(context, "IF_BOOK_GET_CHAPTER_CLICK");
    }

    //解析数据
    @Override
    public Object onParserData(JSONObject jsonObject) throws Exception {
        //上报获取章节响应码
        UmengAnalytics.trackEventWithParam(getActivity(), "IF_BOOK_GET_CHAPTER_RESPONSE_CLICK", "responseCode", responseCode+"");
        BookInfo bookInfo = null;
        if (responseCode == keyCodeSuccess) {
            //上报链接下载成功
            UmengAnalytics.trackEvent(getActivity(), "IF_BOOK_GET_CHAPTER_RESPONSE_SUC_EVENT");
            bookInfo = new BookInfo(jsonObject);
            String chapterUrl = bookInfo.getChapterUrl();
            String chapterFutrueUrl = bookInfo.getChapterFutrueUrl();
            // The target file path is derived from bookId and chapterNum, so both download
            // attempts write to the same path.
            String path = BookViewLauncher.getBookFilePath(bookInfo.getBookId(), bookInfo.getChapterNum());
            CheckUtils.checkText("onParserData path:"+path);
            boolean isSuc = false;
            // A throw from the first download is rethrown only when there is no fallback URL. With
            // a fallback it is logged and isSuc stays false, so the second attempt runs.
            try {
                isSuc = downloadFile(chapterUrl, path, new ProgressCallback() {
                    @Override
                    public void onProgress(long totalSize, long currentSize) {
                        ToastUtils2.log("totalSize:"+totalSize+",currentSize:"+currentSize);
                        CheckUtils.checkText("totalSize:"+totalSize+",currentSize:"+currentSize);
                    }

                    @Override
                    public void fail(String msg) {
                        CheckUtils.checkText("fail:"+msg);
                    }

                    @Override
                    public void success(Object obj) {
                        CheckUtils.checkText("success");
                    }
                });
            } catch (Exception ex) {
                CheckUtils.checkText("e:"+ex.getLocalizedMessage());
                if (TextUtils.isEmpty(chapterFutrueUrl)) {
                    throw ex;
                } else {
                    ex.printStackTrace();
                }
            }

            CheckUtils.checkText("path:"+path);
            if (isSuc) {
                // The download parameter records which URL worked: "1" for chapterUrl, "2" for the
                // fallback.
                UmengAnalytics.trackEventWithParam(getActivity(), "IF_BOOK_GET_CHAPTER_DOWNLOAD_SUC_EVENT", "download", "1");
                saveChapterDirectory(bookInfo);
            } else {
                //重新请求拿一下预存的文件
                isSuc = downloadFile(chapterFutrueUrl, path, new ProgressCallback() {
                    @Override
                    public void onProgress(long totalSize, long currentSize) {
                        ToastUtils2.log("totalSize:"+totalSize+",currentSize:"+currentSize);
                    }

                    @Override
                    public void fail(String msg) {

                    }

                    @Override
                    public void success(Object obj) {

                    }
                });
                if (isSuc) {
                    UmengAnalytics.trackEventWithParam(getActivity(), "IF_BOOK_GET_CHAPTER_DOWNLOAD_SUC_EVENT", "download", "2");
                    saveChapterDirectory(bookInfo);
                } else {
                    //下载失败
                    UmengAnalytics.trackEventWithParam(getActivity(), "IF_BOOK_GET_CHAPTER_FAILE_EVENT", "errorMsg", "NULL");
                    return null;
                }
            }
        } else if (responseCode == 149) {  //需要付费
            UmengAnalytics.trackEvent(getActivity(), "IF_BOOK_GET_CHAPTER_RESPONSE_PAY_EVENT");
            bookInfo = new BookInfo(jsonObject);
        } else {
            // Any other code only tracks the response code and returns null.
            UmengAnalytics.trackEventWithParam(getActivity(), "IF_BOOK_GET_CHAPTER_RESPONSE_FAILE_EVENT",  "responseCode", responseCode+"");
        }
        return bookInfo;
    }

    //处理错误码
    @Override
    public boolean onHandleCode(int code, String msg, Object obj) {
        // These branches test the responseCode field rather than the code argument. Success and
        // 149 both pass obj to listener.success, so the listener must inspect the BookInfo to tell
        // them apart.
        if (responseCode == keyCodeSuccess) {  //成功
            listener.success(obj);
            return true;
        } else if (responseCode == 149) { //需要付费的
            listener.success(obj);
            return true;
        } else if (responseCode == 121) {
            ResultCallback bookInfoResultCallback = listener;
            if (bookInfoResultCallback instanceof ChapterErrorListener) {
                ((ChapterErrorListener) bookInfoResultCallback).showError(msg);
            } else {
                if (showToast) {
                    ToastUtils2.showToast(msg, false);
                }
            }
            return true;
        } else {
            // Unlisted codes return false when showToast is set and true otherwise.
            if (showToast) {
                return false;
            } else {
                return true;
            }
        }
    }

    //请求失败
    @Override
    public boolean onRequestFailed(String msg) {
        // listener is dereferenced without a null check here and in the other callbacks, so a
        // non-null ResultCallback is required.
        UmengAnalytics.trackEventWithParam(getActivity(), "IF_BOOK_GET_CHAPTER_FAILE_EVENT",  "errorMsg", msg);
        listener.fail(msg);
        return true;
    }

    //取消
    @Override
    public void onRequestCancel() {

    }

    //请求成功
    @Override
    public void onRequestSuccess(Object obj) {
        listener.success(obj);
    }

    /**
     * 保存章节目录到数据库
     * @param bookInfo
     */
    private void saveChapterDirectory(final BookInfo bookInfo) {
        // An existing row for this book and chapter keeps its stored absolute offset and VIP flag;
        // a new row gets an empty offset and VIP false. Both set downloadStatus to 1 and store
        // isPay as the negation of bookInfo.isPay().
        BookDirectoryInfo bookDirectoryInfo = new BookChapterDao().findChapter(bookInfo.getBookId(), bookInfo.getChapterNum());
        if (bookDirectoryInfo != null) { //更新章节目录
            BookDirectoryInfo newDir = new BookDirectoryInfo();
            newDir.setBookId(bookInfo.getBookId());
            newDir.setChapterNum(bookInfo.getChapterNum());
            newDir.setChapterName(bookInfo.getChapterName());
            newDir.setChapterID(bookInfo.getChapterId());
            newDir.setDownloadStatus(1);
            newDir.setChapterUrl(bookInfo.getChapterUrl());
            newDir.setChapterAbsoluteOffset(bookDirectoryInfo.getChapterAbsoluteOffset());
            newDir.setIsPay(!bookInfo.isPay());
            newDir.setIsVipChapter(bookDirectoryInfo.getIsVipChapter());
            // Rows are written under the current username.
            String username = new UserInfoManager().getUsername();
            new BookChapterDao().updateChapter(newDir, username, true);
        } else {
            BookDirectoryInfo newDir = new BookDirectoryInfo();
            newDir.setBookId(bookInfo.getBookId());
            newDir.setChapterNum(bookInfo.getChapterNum());
            newDir.setChapterName(bookInfo.getChapterName());
            newDir.setChapterID(bookInfo.getChapterId());
            newDir.setDownloadStatus(1);
            newDir.setChapterAbsoluteOffset("");
            newDir.setChapterUrl(bookInfo.getChapterUrl());
            newDir.setIsPay(!bookInfo.isPay());
            newDir.setIsVipChapter(false);
            String username = new UserInfoManager().getUsername();
            new BookChapterDao().saveChapter(newDir, username, true);
        }
    }
    /*
    章节目录错误监听器
     */
    public interface ChapterErrorListener extends ResultCallback {
        /**
         * Implemented by listeners that should receive code 121 messages through showError instead
         * of a toast.
         */
        void showError(String message);
    }
}
