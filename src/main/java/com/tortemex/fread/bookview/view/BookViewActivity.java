/*
 * Reading screen. It opens a book from the intent or from saved state and takes the book record
 * from history. Each chapter opens either from the local cache or through a download task, and for
 * paid chapters the download leads into purchase dialogs. Chapter opening, preloading of the
 * following chapters, chapter ads and progress saving all work on the shared book field, which
 * mirrors the current chapter and offset. BookViewManager reports taps and page changes through
 * bookViewListener, and the reader menu reports actions through menuListener. Presenters report
 * back through showData, showMessage and showError, keyed by action strings. The batch and dismiss
 * helper classes also read and replace the package-private dialog fields and flags.
 */
package com.tortemex.fread.bookview.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.config.AppConfig;
import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.CommonUtils;
import com.melrevia.common.util.ToastUtils;
import com.melrevia.common.view.base.CancelCallback;
import com.melrevia.common.dialog.TextDialog;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.tortemex.android.routerlib.Router;
import com.tortemex.android.routerlib.callback.ResultListener;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.cache.BookViewCache;
import com.tortemex.fread.bookview.helper.BookShelfManager;
import com.tortemex.fread.bookview.helper.BookViewLauncher;
import com.tortemex.fread.bookview.model.AdSwichInfo;
import com.tortemex.fread.bookview.model.AddShelftEvent;
import com.tortemex.fread.bookview.model.BVMessageEvent;
import com.tortemex.fread.bookview.model.BookDetailInfo;
import com.tortemex.fread.bookview.model.VoteBean;
import com.tortemex.fread.bookview.contract.BookDetailView;
import com.tortemex.fread.bookview.contract.VoteView;
import com.tortemex.fread.bookview.presenter.BookDetailPresenter;
import com.tortemex.fread.bookview.presenter.VotePresenter;
import com.tortemex.fread.bookview.helper2.ActivityLauncher;
import com.tortemex.fread.bookview.request2.AdSwitchTask;
import com.tortemex.fread.bookview.request2.AddHistoryTask;
import com.tortemex.fread.bookview.request2.BatchChapterListTask;
import com.tortemex.fread.bookview.request2.BuyChapterTask;
import com.tortemex.fread.bookview.request2.ChapterDownloadTask;
import com.tortemex.fread.bookview.request2.GetHistoryTask;
import com.tortemex.fread.bookview.view.batchbuy.BatchBuyDialog;
import com.tortemex.fread.bookview.view.batchbuy.BookMenuDialog;
import com.tortemex.fread.bookview.view.batchbuy.BuyBookDialog;
import com.tortemex.fread.bookview.view.batchbuy.BuyChapterDialog;
import com.tortemex.fread.bookview.view.batchbuy.DownloadDirectDialog;
import com.tortemex.fread.bookview.view.batchbuy.ListenDialog;
import com.tortemex.fread.bookview.view.batchbuy.VoteDialog;
import com.tortemex.fread.bookview.view.bookView.BookViewListener;
import com.tortemex.fread.bookview.view.bookView.BookViewManager;
import com.tortemex.fread.bookview.view.bookView.ChapterRenderCallback;
import com.tortemex.fread.bookview.view.bookView.layout.PageLayout;
import com.tortemex.fread.bookview.view.download.bean.DownloadBookInfo;
import com.tortemex.fread.bookview.view.download.directory.BookDirectoryManager;
import com.tortemex.fread.bookview.view.download.directory.DownloadPromptManager;
import com.tortemex.fread.bookview.view.download.task.DownloadPlaceholder;
import com.tortemex.fread.bookview.view.player.BookMenuCallback;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.external.ShareUtils;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.IsFirstRechargeBean;
import com.tortemex.fread.commonlib.model.LoginInOutEvent;
import com.tortemex.fread.commonlib.model.RewardInfo;
import com.tortemex.fread.commonlib.model.ShareEntity;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.commonlib.model.UserInfoBean;
import com.tortemex.fread.commonlib.model.VoteSuccessEvent;
import com.tortemex.fread.commonlib.model.read.BookDirectoryInfo;
import com.tortemex.fread.commonlib.model.read.BookDirectoryList;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.commonlib.model.read.BookMarkInfo;
import com.tortemex.fread.commonlib.model.read.ChapterInfo;
import com.tortemex.fread.commonlib.view.other.RedPacketController;
import com.tortemex.fread.commonlib.view.other.RewardDialog;
import com.tortemex.fread.commonlib.view.other.ShareDialog;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.bookdirectory.BookChapterDao;
import com.tortemex.fread.bookdirectory.BookDirectoryDao;
import com.tortemex.fread.bookdirectory.BookmarkDao;
import com.tortemex.fread.bookdirectory.HistoryDao;
import com.tortemex.fread.buychapter.BuyChapterCallback;
import com.tortemex.fread.user.presenter.IsFirstRechargePresenter;
import com.tortemex.fread.user.presenter.SharePresenter;
import com.tortemex.fread.user.presenter.UserInfoPresenter;
import com.tortemex.fread.account.view.AccountView;
import com.tortemex.fread.account.view.ReaderView;
import com.tortemex.fread.account.view.SessionView;
import com.tortemex.fread.framework.utils.AfterChargeTips;
import com.tortemex.fread.framework.utils.BookUpdateChecker;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.NumberFormatUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.framework.utils.SpanUtils;
import com.tortemex.fread.freadstyle.LanguageUtils;
import com.tortemex.mvp.presenter.MvpPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.http.core.util.AdConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类说明：阅读主类
 */

public class BookViewActivity extends FYBaseFragmentActivity implements DialogInterface.OnDismissListener,
        BookDetailView,ReaderView,AccountView,VoteView,SessionView,DownloadDirectDialog.OnLoginClickListener, VoteDialog.DismissListener {
    /**
     * Main-thread handler used to defer ad checks and red-packet loading. Its queue is cleared in
     * onDestroy.
     */
    private Handler handler = new Handler();
    private String bookId;
    BookViewManager bookView;
    /**
     * Set in onResume. saveReadProgress reads it to report the seconds read since the last resume.
     */
    private long startTime;
    /**
     * Counts the calls in the current preload chain. It is reset to 0 when the chain passes
     * maxCacheChapters or when a download fails.
     */
    private int loadCount = 0;
    /**
     * Values from the launch bundle. A chapterNum below 1 means resume from history.
     */
    private int chapterNum, offset;
    /**
     * Set when the user confirms adding the book to the shelf on exit. The onPause that follows
     * finish then skips a second save.
     */
    private boolean skipSave;
    private TextDialog confirmDialog;
    private BookDetailInfo bookDetail;
    /**
     * The purchase and download dialogs are package-private because BatchLoadCallback and the
     * dismiss listeners read and replace them.
     */
    BuyBookDialog purchaseDialog;
    BuyChapterDialog chargeDialog;
    BatchBuyDialog batchBuyDialog;
    private ListenDialog listenDialog;
    private RelativeLayout errorLayout;
    DownloadDirectDialog readerDialog;
    /**
     * True while a preload download is running. preloadChapter returns early while it is set, so
     * only one chain downloads at a time.
     */
    private boolean loadingChapter = false;
    private ShareDialog adDialog;
    private RewardDialog rechargeDialog;
    /**
     * Created in onCreate. preloadChapter uses it to look up directory entries and skip unpaid VIP
     * chapters.
     */
    private BookDirectoryDao directoryCache;
    /**
     * Current book record. Opening a chapter and showing the menu rewrite its chapter and offset,
     * and saveReadProgress writes it to history.
     */
    BookInfo book;
    /**
     * Filled from the book-detail response. Together with monthly, the string "4" here selects the
     * direct download path.
     */
    String bookType;
    boolean monthly;
    //页面缓存章节的数量
    private final int maxCacheChapters = PreferenceUtils.getBoolean("KEY_CacheMax", false) ? 20 : 4;
    private VoteDialog voteDialog;
    private BookMenuDialog menuDialog;
    private RedPacketController menuView;
    private RewardInfo reward;
    //批量购买弹窗关闭后是否重新显示单章购买弹窗
    boolean pendingPurchase = false;
    /**
     * Set when a login starts from this screen. The next user-info result then reloads the
     * directory and the monthly flag. A failed update clears it.
     */
    private boolean pendingLogin=false;
    private UserInfoPresenter userPresenter = new UserInfoPresenter(this);
    private BookDetailPresenter detailPresenter = new BookDetailPresenter(this);
    private IsFirstRechargePresenter rewardPresenter = new IsFirstRechargePresenter(this);
    private VotePresenter chapterPresenter = new VotePresenter(this);
    /**
     * All five presenters are returned from createPresenters. Their results arrive through
     * showData, showMessage, setFlag and showError.
     */
    private SharePresenter sharePresenter =new SharePresenter(this);

    static {
        // Runs once when the class loads and records this activity's simple name in AppConfig.
        AppConfig.loadingActivityName = BookViewActivity.class.getSimpleName();
    }

    /**
     * Called from onDestroy. It dismisses each dialog that is showing, releases the book view's
     * views and pauses the ad service. The fields themselves are not cleared.
     */
    private void dismissDialogs() {
        if (voteDialog != null && voteDialog.getDialog() != null && voteDialog.getDialog().isShowing()) {
            voteDialog.getDialog().dismiss();
        }
        // 购买章节弹窗关闭
        if (chargeDialog != null && chargeDialog.isDialogShowing()) {
            chargeDialog.dismiss();
        }
        // 关闭批量选章弹窗
        if (batchBuyDialog != null && batchBuyDialog.isDialogShowing()) {
            batchBuyDialog.dismiss();
        }
        if (purchaseDialog != null && purchaseDialog.isDialogShowing()) {
            purchaseDialog.dismiss();
        }
        if (readerDialog != null && readerDialog.isShowing()) {
            readerDialog.dismiss();
        }
        if (listenDialog != null && listenDialog.isShowing()) {
            listenDialog.dismiss();
        }
        if (bookView != null) {
            bookView.releaseViews();
        }
        // 关闭菜单弹窗
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
        // 关闭广告弹窗
        Router.getAdService().pauseAd();
        if (rechargeDialog != null && rechargeDialog.isShowing()) {
            rechargeDialog.dismiss();
        }
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.dismiss();
        }
        if(confirmDialog!=null&&confirmDialog.isShowing()){
            confirmDialog.dismiss();
        }
    }
    /**
     * Copies the rendered chapter's number, offset, name and id into book, then reports the
     * position and the reading time. It rewrites the history record only when the book is already
     * in history. Exceptions are logged rather than thrown, because this runs from onPause.
     */
    private void saveReadProgress() {
        try {
            if (bookView != null) {
                ChapterInfo chapter = bookView.getCurrentChapterInfo();
                if (chapter != null && chapter.getBookID() != null && chapter.getBookID().length() > 0) {
                    if (book == null) book = new BookInfo();
                    book.setChapterNum(chapter.getChapterNum());
                    book.setChapterOffset(chapter.getChapterOffset());
                    book.setChapterName(chapter.getChapterName());
                    book.setChapterId(chapter.getChapterId());
                    // Only books already in history are rewritten here. New books are added by the
                    // confirm button in exitReader.
                    BookInfo bookInfo = new HistoryDao().getBookInfo(book.getBookId());
                    if (bookInfo != null) {
                        new HistoryDao().saveBook(book, true);
                    }
                    // Whole seconds since startTime. For example, a pause 95,400 ms after resume
                    // gives 95.
                    long readTime = (CommonUtils.currentTimeMillis() - startTime) / 1000;
                    new AddHistoryTask(book.getBookId(), book.getChapterNum(), book.getChapterOffset(), readTime, this);
                }
            }
        } catch (Exception e) {
            CheckUtils.checkText("Exception:" + e.toString());
        }
    }
    /**
     * Exit path. It logs the end-history event, then finishes at once when there is no book or the
     * book is already in history. Otherwise, if a chapter is rendered, it asks whether to add the
     * book to the shelf before finishing.
     */
    private void exitReader() {
        try {
            if (book != null) {
                trackHistory(book.getBookId(), book.getChapterNum() + "", 1);
            }
            BookInfo bookInfo = book != null ? new HistoryDao().getBookInfo(book.getBookId()) : null;
            if (book == null || bookInfo != null) {
                finish();
            } else {
                // Reached only when book is set and is not yet in history.
                ChapterInfo chapter = bookView.getCurrentChapterInfo();
                if (chapter != null && chapter.getBookID() != null && chapter.getBookID().length() > 0) {
                    confirmDialog = new TextDialog(this);
                    confirmDialog.setTitle(com.melrevia.common.R.string.connect_message);
                    confirmDialog.setContentText(AppContextHolder.context.getString(R.string.fy_if_join_the_bookshelf));
                    // Cancel finishes without adding the book. The later onPause still calls
                    // saveReadProgress, but that only rewrites books already in history.
                    confirmDialog.setLeftButtonTextRes(com.melrevia.common.R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.cancel();
                            finish();
                        }
                    });
                    // Confirm sets skipSave first, so the onPause after finish does not save
                    // again. It then posts AddShelftEvent, saves progress and stores the book.
                    confirmDialog.setRightButtonTextRes(com.melrevia.common.R.string.certain, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            skipSave = true;
                            confirmDialog.cancel();
                            EventBus.getDefault().post(new AddShelftEvent());
                            saveReadProgress();
                            new HistoryDao().saveBook(book, false);
                            finish();
                        }
                    });
                    // Consumes every key, including back, so the dialog can only be closed through
                    // its two buttons.
                    confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            return true;
                        }
                    });
                    confirmDialog.show();
                } else finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches the server history for this book. When that chapter differs from the one in book, it
     * offers to jump to the server's chapter and offset. A failed fetch is ignored.
     */
    private void promptProgressJump() {
        new GetHistoryTask(book.getBookId(), this, new ResultCallback() {
            @Override
            public void success(final Object obj) {
                if (obj != null) {
                    final BookInfo info = (BookInfo) obj;
                    if (info != null && info.getChapterNum() != book.getChapterNum()) {
                        final TextDialog dialog = new TextDialog(BookViewActivity.this);
                        dialog.setTitleText(AppContextHolder.context.getString(R.string.fy_progress_jump_prompt));
                        dialog.setContentText(info.getTip());
                        dialog.setLeftButtonTextRes(com.melrevia.common.R.string.cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.setRightButtonTextRes(com.melrevia.common.R.string.certain, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                                CheckUtils.defaultStatus();
                                openChapter(info.getChapterNum(), info.getChapterOffset(), false, false);
                            }
                        });
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Back cancels the prompt. Other keys fall through to the default
                                // handling.
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    dialog.cancel();
                                    return true;
                                }
                                return false;
                            }
                        });
                        dialog.show();
                    }
                }
            }

            @Override
            public void fail(String message) {
            }
        });
    }
    /**
     * 加载当前章节的目录信息并打开下载流程
     */

    final void loadDirectory() {
        // Looks up the directory entry for the current chapter, or chapter 1 when nothing is
        // rendered, and passes it to openDirectoryChapter.
        int chapterNum = 1;
        if (bookView != null && bookView.getCurrentChapterInfo() != null) {
            chapterNum = bookView.getCurrentChapterInfo().getChapterNum();
        }

        BookDirectoryManager
                .getInstance()
                .loadChapter(book.getBookId(), chapterNum, new BookDirectoryManager.ChapterCallback() {
                    @Override
                    public void onChapterLoaded(final BookDirectoryInfo info) {
                        if (info != null) {
                            // The callback may arrive off the main thread. The dialog work is
                            // posted to the UI thread unless it is already running there.
                            if(AdConfig.isMainThread()){
                                openDirectoryChapter(info);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        openDirectoryChapter(info);
                                    }
                                });
                            }
                        }else{
                            // A null entry makes openDirectoryChapter fetch the whole directory
                            // instead.
                            openDirectoryChapter((BookDirectoryInfo) null);
                        }
                    }
                });
    }

    /**
     * Sets the menu's progress to chapterNum / size * 100, and only while the menu is showing.
     * Chapter 1 or lower, a chapter past size, or a non-positive size gives 0. For example,
     * chapter 50 of 200 gives 25.
     */
    private void updateProgress(float chapterNum, float size) {
        if (menuDialog != null && menuDialog.isShowing()) {
            float p = 100;
            if (chapterNum <= 1) p = 0;
            else if (chapterNum > size) p = 0;
            else if (chapterNum > 0 && size > 0) p = p * (chapterNum / size);
            else p = 0;
            menuDialog.setReadProgress(p);
        }
    }

    /**
     * Fetches book data for the stored chapter with the download flag false, and merges any
     * BookInfo result into book through updateBookInfo.
     */
    private void loadBookInfo() {
        new ChapterDownloadTask(book.getBookId(), book.getChapterNum(), false, this, new ResultCallback() {
            @Override
            public void success(Object obj) {
                if (obj instanceof BookInfo) {
                    updateBookInfo((BookInfo) obj);
                }
            }

            @Override
            public void fail(String message) {
            }
        });
    }
    /**
     * 用接口返回的数据更新当前书籍信息
     * @param bookInfo
     */
    private void updateBookInfo(BookInfo bookInfo) {
        // Name, author, total size and cover are replaced only when the response has them. Every
        // other field is overwritten, including the chapter number and the URL.
        if (!TextUtils.isEmpty(bookInfo.getBookName())) book.setBookName(bookInfo.getBookName());
        if (!TextUtils.isEmpty(bookInfo.getBookAuthor())) book.setBookAuthor(bookInfo.getBookAuthor());
        if (bookInfo.getChapterTotalSize()>0) book.setChapterTotalSize(bookInfo.getChapterTotalSize());
        if(!TextUtils.isEmpty(bookInfo.getBookCoverPicUrl())) book.setBookCoverPicUrl(bookInfo.getBookCoverPicUrl());
        book.setSerial(bookInfo.isSerial());
        book.setChapterName(bookInfo.getChapterName());
        book.setChapterNum(bookInfo.getChapterNum());
        book.setChapterUrl(bookInfo.getChapterUrl());
        book.setFileType(bookInfo.getFileType());
        book.setFree(bookInfo.isFree());
        book.setBookSpecialOffer(bookInfo.isBookSpecialOffer());
        book.setBuyBook(bookInfo.isBuyBook());
    }

    /**
     * Entry point for a book. It clears the cached ad switches and loads the book detail. It then
     * opens either the history position, when chapterNum is below 1, or the requested chapter at
     * the given offset. Finally it checks the shelf for updates and refreshes the book info. book
     * is non-null once this returns.
     */
    private void openBook(String id, int chapterNum, int offset) {
        BookViewCache.adSwitchInfo = null;
        CheckUtils.checkText("chapterNum:" + chapterNum);
        if (this.book != null) {
            trackHistory(book.getBookId(), chapterNum + "", 0);
        }
        if (detailPresenter != null) {
            detailPresenter.loadBookDetail(this, id);
        }
        // A chapterNum of 0 means no chapter was requested; Bundle.getInt returns 0 for a missing
        // key.
        if (chapterNum < 1) {
            book = new HistoryDao().getBookInfo(id);
            if (book != null) {
                chapterNum = book.getChapterNum();
                offset = book.getChapterOffset();
                CheckUtils.defaultStatus();
                openChapter(chapterNum, offset, false, false);
            } else {
                book = new BookInfo();
                book.setBookId(id);
                book.setBookId(id);
                book.setChapterNum(1);
                book.setChapterOffset(0);
                chapterNum = 1;
                CheckUtils.defaultStatus();
                // An unknown book opens with isNewBook true, so while online it downloads even if
                // a cached file exists.
                openChapter(chapterNum, 0, false, true);
            }
            // The recommend-tag check and the progress-jump prompt run only on the history path.
            checkRecommendTag(chapterNum);
            CheckUtils.checkText("chapterNum:" + chapterNum);
            loadAdSwitch(chapterNum);
            promptProgressJump();
        } else {
            // An explicit chapter stores offset 0 in book, but openChapter still receives the
            // caller's offset.
            book = new HistoryDao().getBookInfo(id);
            if (book == null) {
                book = new BookInfo();
                book.setBookId(id);
                book.setChapterNum(chapterNum);
                book.setChapterOffset(0);
            } else {
                book.setChapterNum(chapterNum);
                book.setChapterOffset(0);
            }
            CheckUtils.checkText("chapterNum:" + chapterNum);
            loadAdSwitch(chapterNum);
            CheckUtils.defaultStatus();
            // Opened with isNewBook true, so while online this goes through the download task.
            openChapter(chapterNum, offset, false, true);
        }
        syncBookShelf(id);
        loadBookInfo();
    }
    /**
     * Once the reader passes chapter 3 of a book with a recommend type, clears the recommendation
     * and logs it. Setting the type to 0 keeps this from repeating. Nothing happens until a
     * chapter is rendered.
     */
    private void checkRecommendTag(int chapterNum) {
        CheckUtils.checkText("chapterNum:" + chapterNum);
        if (bookView == null || bookView.getCurrentChapterInfo() == null) return;
        if (chapterNum > 3 && book != null && book.getRecommendType() > 0) {
            //推荐书籍
            BookShelfManager.getInstance().updateRecommendHistory(book.getBookId());
            book.setRecommendType(0);
            AnalyticsHelper.trackCommon(this, "IF_BOOK_SHELF_BOOK_RECOMMEND_REMOVE_TAG", new HashMap());
            UmengAnalytics.trackEvent(this, "IF_BOOK_SHELF_BOOK_RECOMMEND_REMOVE_TAG");
        }
    }
    /**
     * EventBus handler on the main thread. Type 1 finishes, 2 opens a chapter from its start, 3
     * opens at a stored offset, and 4 repaints. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BVMessageEvent event) {
        if (event == null) return;
        switch (event.getType()) {
            case 1:
                finish();
                break;
            case 2:
                CheckUtils.defaultStatus();
                openChapter(event.getChapterNum(), 0, false, false);
                break;
            case 3:
                if (event.getInfo() != null) {
                    int chapterNum = event.getInfo().getChapterNum();
                    int offset = event.getInfo().getOffset();
                    CheckUtils.defaultStatus();
                    openChapter(chapterNum, offset, false, false);
                }
                break;
            case 4:
                bookView.repaint(true);
                break;
        }
    }
    /**
     * Opens a chapter with showEnd false, so a download error only shows a toast and never
     * launches the book-end screen.
     */
    void openChapter(final int chapterNum, final int offset, boolean skipAd, boolean isNewBook) {
        openChapterInternal(chapterNum, offset, skipAd, isNewBook, false);
    }
    /**
     * 开始打开某个章节
     */

    private void openChapterInternal(final int chapterNum, final int offset, final boolean skipAd, final boolean isNewBook, final boolean showEnd) {
        // Opens a chapter. If the chapter is cached and usable, it renders it at once and starts
        // preloading. Otherwise it runs a download task whose result goes through onChapterLoaded.
        checkRecommendTag(chapterNum);
        // Posted so the ad check runs after this method has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (bookView != null) {
                    bookView.showAdIfNeeded(chapterNum, true);
                }
            }
        });
        // menuView is created in initViews, which must run before any chapter opens.
        menuView.loadRedPacket();
        CheckUtils.checkText("FYChapterRequest isNewBook flag:" + isNewBook);
        // 本地已缓存章节直接打开，否则先下载
        if(isChapterCached(chapterNum)&&(CommonUtils.isNetworkAvailable()&&!isNewBook||!CommonUtils.isNetworkAvailable())) {
            // Hides the error page and drops the reference to it.
            if (errorLayout != null) {
                errorLayout.setVisibility(View.GONE);
                errorLayout = null;
            }
            book.setChapterNum(chapterNum);
            // The name is blanked here; the rendered name comes back in onChapterRendered.
            book.setChapterName("");
            // 预加载章节
            preloadChapter(chapterNum);
            updateProgress(chapterNum, book.getChapterTotalSize());
            bookView.openChapter(book.getBookName(), book.getBookId(), chapterNum, offset, skipAd, new ChapterRenderCallback() {
                @Override
                public void onChapterRendered(String chapterName) {
                    // Chapter ads are considered only when opening at the chapter start with
                    // skipAd false. They use the switches that loadAdSwitch cached.
                    if (offset == 0) {
                        //从章节开头打开时显示章节广告
                        CheckUtils.defaultStatus();
                        ChapterInfo info = new ChapterInfo();
                        if (!TextUtils.isEmpty(chapterName)) info.setChapterName(chapterName);
                        info.setChapterNum(chapterNum);
                        if (!skipAd) {
                            CheckUtils.checkText("openChapter === showChapterAd showChapterAd");
                            showChapterAd(info, BookViewCache.adSwitchInfo);
                        }
                    }
                }
            });
        } else {
            String bookId = book.getBookId();
            // Download path with the flag true. Success goes to onChapterLoaded, which either
            // reopens the chapter through openChapter with isNewBook false or shows a purchase
            // dialog.
            new ChapterDownloadTask(bookId, chapterNum, true, this, new ChapterDownloadTask.ChapterErrorListener() {
                @Override
                public void success(Object obj) {
                    onChapterLoaded(obj, chapterNum, offset, skipAd);
                    // Fullscreen is applied again after the task, on both success and failure.
                    ImmersionBar immersionBar=ImmersionBar.with(BookViewActivity.this);
                    immersionBar.fullScreen(true);
                    immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
                    immersionBar.init();
                }
                @Override
                public void fail(String message) {
                    if (errorLayout != null) {
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                    CommonUtils.showToast(message, true);
                    ImmersionBar immersionBar=ImmersionBar.with(BookViewActivity.this);
                    immersionBar.fullScreen(true);
                    immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
                    immersionBar.init();

                }
                @Override
                public void showError(String message) {
                    // With showEnd set, the error launches the book-end screen for this book
                    // instead of showing a toast.
                    if(!showEnd) {
                        CommonUtils.showToast(message, false);
                        return;
                    }
                    ActivityLauncher.startBookEnd(BookViewActivity.this,book);
                }
            });
        }
    }
    /**
     * Handles a downloaded chapter. It merges the result into book, then reopens the chapter when
     * it is free or not paid, or else shows a whole-book purchase dialog or the single-chapter
     * charge dialog. A null result only shows a failure toast.
     */
    private void onChapterLoaded(Object object, int chapterNum, int offset, boolean skipAd) {
        if (object != null) {
            BookInfo info = (BookInfo) object;
            info.setBookId(book.getBookId());
            updateBookInfo(info);
            //若不是收费章节，则直接显示阅读页面
            if(!info.isPay()||info.isFree()){
                CheckUtils.defaultStatus();
                openChapter(chapterNum, offset, skipAd, false);
                return;
            }

            if(info.isBuyBook()) {
                    // This purchase dialog gets no dismiss listener, so closing it does not bring
                    // back a charge dialog.
                    purchaseDialog = new BuyBookDialog(this);
                    DownloadBookInfo downloadInfo = new DownloadBookInfo();
                    downloadInfo.setBookId(book.getBookId());
                    downloadInfo.setBookName(book.getBookName());
                    downloadInfo.setBookType(bookType);
                    downloadInfo.setEnterType(2);
                    downloadInfo.setChapterNum(chapterNum);
                    // Passes no batch list, type 1 and a fixed enter type of 2.
                    purchaseDialog.setupDialog(null, downloadInfo, info, 1, info.getAccountInfo());
            } else {
                // A showing charge dialog is replaced rather than reused, so the new callbacks
                // capture this chapter.
                if (chargeDialog != null && chargeDialog.isDialogShowing()) {
                    chargeDialog.dismiss();
                    chargeDialog = null;
                }
                chargeDialog = new BuyChapterDialog(BookViewActivity.this, new BuyChapterCallback() {
                    @Override
                    public void onBuyChapter(int chapterNum, String chapterId, boolean batch) {
                        buyChapter(book.getBookId(), chapterNum, chapterId, batch);
                    }

                    @Override
                    public void onBatchBuy(String chapterId) {
                        Map<String, String> params = new HashMap<>();
                        params.put("bookid", book != null && !SpanUtils.isEmptyContent(book.getBookId()) ? book.getBookId() : "");
                        params.put("url", "");
                        params.put("chapter", SpanUtils.isEmptyContent(chapterId) ? "" : chapterId);
                        params.put("type", "bookDetail");
                        AnalyticsHelper.trackEventWithParams(BookViewActivity.this, "IF_READER_ALONE_BUY_READER", params);
                        UmengAnalytics.trackEvent(BookViewActivity.this, "IF_READER_ALONE_BUY_READER");
                        // pendingPurchase lets the dismiss listener of the batch or purchase
                        // dialog show this charge dialog again. The batch fetch uses the outer
                        // chapterNum with type 1 and exit type 13.
                        pendingPurchase = true;
                        fetchBatchInfo(chapterNum, 1, 13);
                    }

                });
                chargeDialog.showBook(info);
            }
        } else CommonUtils.showToast(AppContextHolder.context.getString(R.string.fy_text_acquisition_failure), true);
    }

    /**
     * 加载批量购买信息
     * @param chapterNum
     * @param type
     * @param exitType
     */
    void fetchBatchInfo(int chapterNum, int type, int exitType) {
        // The chapter number goes in as the directory index and as the chapter that
        // BatchDialogCallback reopens after a purchase.
        new BatchChapterListTask(this, book.getBookId(), chapterNum, new BatchLoadCallback(this,type,exitType,chapterNum,chapterNum));
    }
    /**
     * A chapter counts as cached only when the chapter DAO has a record and the file exists on
     * disk. Either one alone gives false.
     */
    private boolean isChapterCached(int chapterNum) {
        CheckUtils.defaultStatus();
        File file = new File(BookViewLauncher.getBookFilePath(book.getBookId(), chapterNum));
        if (new BookChapterDao().hasChapter(book.getBookId(), chapterNum)) {
            return file.exists() ;
        }
        return false;
    }
    /**
     * 预加载章节
     *
     * @param chapterNum
     */
    private synchronized void preloadChapter(int chapterNum) {
        // Downloads up to maxCacheChapters chapters after chapterNum, one at a time. Cached
        // chapters and unpaid VIP chapters are skipped by recursing straight on, and each finished
        // download recurses to the next. For example, with a cap of 4 starting at chapter 10,
        // calls handle 11 to 14, and the fifth call resets loadCount.
        CheckUtils.defaultStatus();
        // A download in flight blocks new chains; loadCount is left unchanged here.
        if (loadingChapter) return;
        loadCount++;
        if (loadCount <= maxCacheChapters) {
            final int finalChapterNum = chapterNum + 1;
            if (isChapterCached(finalChapterNum)) {
                preloadChapter(finalChapterNum);
            } else {
                //未支付的收费章节跳过下载，继续预加载后面的章节
                BookDirectoryInfo info = directoryCache.getChapter(book.getBookId(), finalChapterNum);
                if (info != null && info.getIsVipChapter() && !info.getIsPay()) {
                    loadingChapter = false;
                    preloadChapter(finalChapterNum);
                    return;
                }
                loadingChapter = true;
                new ChapterDownloadTask(book.getBookId(), finalChapterNum, false, this, new ResultCallback() {
                    @Override
                    public void success(Object obj) {
                        loadingChapter = false;
                        preloadChapter(finalChapterNum);
                    }

                    @Override
                    public void fail(String message) {
                        loadingChapter = false;
                        // A failed download ends the chain and resets the counter, so the next
                        // page change starts a fresh chain.
                        loadCount = 0;
                    }
                });
            }
        } else {
            loadCount = 0;
        }
    }
    // 检查书籍更新并刷新目录
    private void syncBookShelf(String bookId) {
        // Checks the current book for updates. RefreshCallback then syncs the chapter count, and
        // DirectoryRefreshCallback refetches the directory, in that order.
        CheckUtils.defaultStatus();
        List<BookInfo> list = new ArrayList<>();
        list.add(book);
        BookUpdateChecker bookUpdateChecker = new BookUpdateChecker();
        bookUpdateChecker.checkUpdates(this, list, new RefreshCallback(this,bookUpdateChecker,bookId));
    }

    /**
     * Fetches the ad switches into BookViewCache, where showChapterAd and the open-chapter path
     * read them. The book view is updated only if it exists. On failure the switches stay null,
     * which turns chapter ads off.
     */
    private void loadAdSwitch(final int chapterNum) {
        CheckUtils.checkText("openBookNum:" + chapterNum);
        new AdSwitchTask(this, new ResultCallback() {
            @Override
            public void success(Object obj) {
                if (obj != null) {
                    BookViewCache.adSwitchInfo = (AdSwichInfo) obj;
                    if (bookView != null) {
                        bookView.setAdSwitchInfo(BookViewCache.adSwitchInfo);
                        bookView.showAdIfNeeded(chapterNum, true);
                    }
                }
            }
            @Override
            public void fail(String message) {
            }
        });
    }
    /**
     * Shows a page ad over the reader when the switches allow it. Nothing happens for a null
     * chapter, missing switches, an insert switch of 0, or a chapter before the configured start.
     * For example, a start number of 5 allows ads from chapter 5 onward.
     */
    private void showChapterAd(final ChapterInfo chapter, AdSwichInfo adSwitchInfo) {
        CheckUtils.defaultStatus();
        if (chapter == null) {
            return;
        }
        ///开关检查
        if (adSwitchInfo == null) {
            return;
        }
        if (adSwitchInfo.getInsertSwitch() == 0) {
            return;
        }
        if (chapter.getChapterNum() >= adSwitchInfo.getInsertFromNum()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Listening is paused while the ad shows; onSelected toggles it again if it is
                    // still active.
                    if (bookView.isListenBusy()) {
                        bookView.togglePause();
                    }
                    CheckUtils.compareAlt("PageView","showAdPagePop");
                    Router.getAdService().showAd(BookViewActivity.this, getWindow().getDecorView(), book.getBookName(), chapter.getChapterName(), new ResultListener() {
                        @Override
                        public void onSelected(int choice) {
                            hideSystemUi();
                            CheckUtils.compareAlt("PageView","hide showAdPagePop");
                            // Choice 1 taps the page center. Any other choice clears the cached
                            // page index and repaints.
                            if (choice == 1) {
                                bookView.tapCenter();
                            } else {
                                BookViewCache.currentIndex = -1;
                                bookView.repaint(false);
                            }
                            if(bookView.isListenActive()){
                                bookView.togglePause();
                            }
                        }
                    });
                }
            });
        }
    }
    /**
     * Only writes a log line.
     */
    private void logAdChapterNum(int chapterNum) {
        CheckUtils.compareAlt("PageView","recordAdChapterNum:"+chapterNum);
    }
    /**
     * Sends the event to both analytics trackers, with the book id and the current chapter id, or
     * empty strings when they are missing.
     */
    private void trackEvent(String eventId) {
        String chapterId = "";
        if (bookView != null && bookView.getCurrentChapterInfo() != null) {
            chapterId = bookView.getCurrentChapterInfo().getChapterId();
        }
        UmengAnalytics.trackEvent(this, eventId);
        Map<String, String> params = new HashMap<>();
        params.put("bookid", book != null && !NumberFormatUtils.isBlank(book.getBookId()) ? book.getBookId() : "");
        params.put("url", "");
        params.put("chapter", !NumberFormatUtils.isBlank(chapterId) ? chapterId : "");
        params.put("type", "bookDetail");
        AnalyticsHelper.trackEventWithParams(BookViewActivity.this, eventId, params);
    }
    /**
     * Same as trackEvent, but the book id is checked with TextUtils.isEmpty instead of
     * NumberFormatUtils.isBlank.
     */
    private void trackBookEvent(String eventId) {
        String chapterId = "";
        if (bookView != null && bookView.getCurrentChapterInfo() != null) {
            chapterId = bookView.getCurrentChapterInfo().getChapterId();
        }
        UmengAnalytics.trackEvent(this, eventId);
        Map<String, String> params = new HashMap<>();
        params.put("bookid", book != null && !TextUtils.isEmpty(book.getBookId()) ? book.getBookId() : "");
        params.put("url", "");
        params.put("chapter", !NumberFormatUtils.isBlank(chapterId) ? chapterId : "");
        params.put("type", "bookDetail");
        AnalyticsHelper.trackEventWithParams(BookViewActivity.this, eventId, params);
    }
    /**
     * Buys one chapter or a batch. On success it refreshes the directory, posting
     * DownloadPlaceholder once it loads, then closes the charge dialog and reopens the chapter
     * from its start. A failure only shows a toast.
     */
    private void buyChapter(final String bookId, final int chapterNum, String chapterId, boolean isBatch) {
        new BuyChapterTask(bookId, chapterId, isBatch, this, new ResultCallback() {
            @Override
            public void success(Object obj) {
                if (book != null) {
                    BookDirectoryManager.getInstance().requestDirectory(BookViewActivity.this, bookId, false, new BookDirectoryManager.DirectoryCallback() {
                        @Override
                        public void onLoaded(BookDirectoryList list) {
                            EventBus.getDefault().post(new DownloadPlaceholder());
                        }

                        @Override
                        public void fail(String message) {

                        }
                    });
                }
                UmengAnalytics.trackEvent(BookViewActivity.this, "IF_BOOK_BUY_CHAPTER_SUC_CLICK");
                chargeDialog.close();
                CommonUtils.showToast(AppContextHolder.context.getString(R.string.fy_purchase_success), false);
                CheckUtils.defaultStatus();
                openChapter(chapterNum, 0, false, false);
            }

            @Override
            public void fail(String message) {
                CommonUtils.showToast(message, false);
            }
        });
    }
    /**
     * Posts the start event for state 0 and the end event for any other state. Callers pass the
     * chapter number as text in chapterName. Exceptions are swallowed.
     */
    private void trackHistory(String bookId, String chapterName, int state) {
        try {
            final String startEvent = "IF_READ_ADD_HISTORY_START_COMMON";
            final String endEvent = "IF_READ_ADD_HISTORY_END_COMMON";
            String eventId = "";
            if (state == 0) {
                eventId = startEvent;
            } else {
                eventId = endEvent;
            }
            Map<String, String> params = new HashMap<>();
            params.put("bookid", bookId);
            params.put("url", "");
            params.put("chapter", chapterName);
            params.put("type", "bookDetail");
            AnalyticsHelper.trackEventWithParams(this, eventId, params);
        } catch (Exception e) {
        }
    }

    /**
     * Dispatches presenter results by action string. Book detail sets bookType and monthly, and
     * user info saves the user and then either finishes a pending login or pushes the monthly
     * state to the open dialog. The first-recharge result builds the reward dialog, a vote opens a
     * new VoteDialog, and a share builds the share dialog.
     */
    @Override
    public void showData(final String type, Object obj) {
        switch (type) {
            case "API_GET_BOOK_DETAIL_DATE":
                this.bookDetail = (BookDetailInfo) obj;
                // bookType and monthly change only when the detail has a non-empty book type.
                if (bookDetail != null&&bookDetail.getBookInfo()!=null&&!SpanUtils.isEmptyContent(bookDetail.getBookInfo().getBookType())) {
                    this.bookType = bookDetail.getBookInfo().getBookType();
                    this.monthly=bookDetail.getUserInfo().getIsMonthly();
                    if(menuDialog!=null) menuDialog.updateTicketIcon(monthly);
                }
                break;
            case "ACTION_POST_UPDATE_USERINFO":
                UserInfoBean bean = (UserInfoBean) obj;
                if(bean!=null&&bean.getUserInfo()!=null) {
                    new UserInfoManager().saveUserInfo(bean.getUserInfo());
                    // After a login started here, a showing download dialog is closed and the
                    // directory is loaded again, which now leads to fetching batch info.
                    if (pendingLogin) {
                        pendingLogin = false;
                        if (readerDialog != null && readerDialog.isShowing()) {
                            readerDialog.dismiss();
                            loadDirectory();
                        }
                        if(bookDetail!=null&&bookDetail.getBookInfo()!=null&&!SpanUtils.isEmptyContent(bookDetail.getBookInfo().getBookType())) {
                            this.bookType = bookDetail.getBookInfo().getBookType();
                            this.monthly=bean.getUserInfo().isMonthly().equals("1");
                            if(menuDialog!=null) menuDialog.updateTicketIcon(monthly);
                        }
                    } else {
                        if(obj!=null&&bean.getUserInfo()!=null) {
                            UserInfo info = bean.getUserInfo();
                            // monthly is true only when the user's flag is the string "1".
                            this.monthly=info!=null&& info.isMonthly().equals("1")?true:false;
                            // enable is true only when bookType is "4".
                            updateMonthlyState(info,!TextUtils.isEmpty(bookType)&& bookType.equals("4") ?true:false);
                        }
                    }
                }
                break;
            case "ACTION_POST_IS_FIRST_RECHARGE":
                IsFirstRechargeBean isFirst = (IsFirstRechargeBean) obj;
                String chapterId = "";
                if (bookView != null && bookView.getCurrentChapterInfo() != null && !TextUtils.isEmpty(bookView.getCurrentChapterInfo().getChapterId())) {
                    chapterId = bookView.getCurrentChapterInfo().getChapterId();
                }
                // Nothing is built without the reward info set in onReward.
                if (reward != null) {
                    reward.setCurrentChapterId(chapterId);
                    // A missing first-recharge result is treated as not a first recharge.
                    if (isFirst != null && book != null)
                        rechargeDialog = BookViewLauncher.createRewardView(BookViewActivity.this, reward, book.getBookId(), isFirst.getIsFirstRecharge(), 1, false);
                    else
                        rechargeDialog = BookViewLauncher.createRewardView(BookViewActivity.this, reward, book.getBookId(), false, 1, false);
                }
                break;
                case "ACTION_GET_VOTE":
                // dismissDialog2 pairs with the showDialog call in setFlag.
                dismissDialog2();
                VoteBean info = (VoteBean) obj;
                if (info != null) {
                    // A showing vote dialog is replaced by a new one carrying this result.
                    if (voteDialog != null && voteDialog.getDialog() != null && voteDialog.getDialog().isShowing()) {
                        voteDialog.dismiss();
                    }
                    voteDialog = new VoteDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 0);
                    bundle.putString("bookId", book != null && !SpanUtils.isEmptyContent(book.getBookId()) ? book.getBookId() : "");
                    bundle.putBoolean("is_refresh", false);
                    bundle.putSerializable("key_bundle", info);
                    voteDialog.setArguments(bundle);
                    voteDialog.setDismissListener(this);
                    voteDialog.show(getSupportFragmentManager(), "");
                }
                break;
            case "ACTION_SHARE":
                dismissDialog2();
                ShareEntity entity = (ShareEntity) obj;
                if (entity != null && entity.getAdInfo() != null) {
                    adDialog = new ShareDialog(this, entity.getAdInfo());
                }
                break;
        }
    }
    @Override
    public void showMessage(final String type, final int errorCode, final String message) {
        switch (type) {
            // A failed user update cancels the follow-up to a pending login.
            case "ACTION_POST_UPDATE_USERINFO":
                pendingLogin=false;
                break;
            case "ACTION_POST_IS_FIRST_RECHARGE":
                // On failure the reward dialog is still built, treating the user as not a first
                // recharge.
                if (book != null && reward != null) {
                    String chapterId = "";
                    if (bookView != null && bookView.getCurrentChapterInfo() != null && !TextUtils.isEmpty(bookView.getCurrentChapterInfo().getChapterId())) {
                        chapterId = bookView.getCurrentChapterInfo().getChapterId();
                    }
                    reward.setCurrentChapterId(chapterId);
                    rechargeDialog = BookViewLauncher.createRewardView(this, reward, book.getBookId(), false,1,false);
                }
                break;
            case "ACTION_GET_VOTE":
                dismissDialog2();
                ToastUtils.showToast(message);
                // Re-enables the menu's vote button after a failed vote load.
                onDismiss();
                break;
            case "ACTION_SHARE":
                dismissDialog2();
                CheckUtils.defaultStatus();
                CommonUtils.showToast(getResources().getString(R.string.fy_no_net_work),false);
                break;
        }
    }

    @Override
    public void setFlag(String type, boolean showProgress) {
        switch (type) {
            case "ACTION_GET_VOTE":
                // Vote and share requests show a loading dialog whose cancel hides it again. Other
                // types show nothing.
                showDialog("1", true, new CancelCallback() {
                    @Override
                    public void cancel() {
                        dismissDialog2();
                    }
                });
                break;
            case "ACTION_SHARE":
                showDialog("1", true, new CancelCallback() {
                    @Override
                    public void cancel() {
                        dismissDialog2();
                    }
                });
                break;
        }
    }

    @Override
    public void showVote(VoteBean vote) {

    }

    @Override
    public void showCountdown(int minute) {

    }

    @Override
    public void showSummary(String voteNum, String normalNum, String addNum, int normalTime, int addTime) {

    }

    @Override
    public void showError(String type) {
        switch (type) {
            case "ACTION_GET_VOTE":
                dismissDialog2();
                onDismiss();
                break;
            case "ACTION_SHARE":
                dismissDialog2();
                break;
        }
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Only logins are handled. The login is marked as pending and the user is refreshed, so
     * showData can react.
     */
    @Subscribe
    public void onEventMainThread(LoginInOutEvent event) {
        if (event.isLogin()) {
            if (userPresenter != null) {
                pendingLogin=true;
                userPresenter.updateUserInfo(this);
            }
        }
    }

    /**
     * A successful vote closes the vote dialog if it is showing.
     */
    @Subscribe
    public void onEventMainThread(VoteSuccessEvent event) {
        if (voteDialog != null && voteDialog.getDialog() != null && voteDialog.getDialog().isShowing()) {
            voteDialog.dismiss();
        }
    }

    /**
     * Dismiss callback handed to the menu dialog. It drops menuDialog, so the next center tap
     * builds a fresh menu, and hides the system bars again.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (menuDialog != null) {
            menuDialog = null;
            hideSystemUi();
        }
    }


    /**
     * Reads the book id, chapter and offset from the "BookActivity" bundle and opens the book. A
     * missing bundle or any exception shows the error page instead.
     */
    private void handleIntent(Intent intent) {
        try {
            Bundle bundle = intent.getBundleExtra("BookActivity");
            if (bundle != null) {
                bookId = bundle.getString("bookId");
                chapterNum = bundle.getInt("chapterNum");
                offset = bundle.getInt("offset");
                CheckUtils.checkText("chapterNum:" + chapterNum + " offset:" + offset);
                openBook(bookId, chapterNum, offset);
            } else {
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reader menu actions. Each one works on bookView and book, so both must be set before the
     * menu shows.
     */
    private final BookMenuCallback menuListener = new BookMenuCallback() {
        @Override
        public boolean togglePause() {
            return bookView.togglePause();
        }
        // Adds the book to the shelf when the shelf lookup returns nothing, copying the basic
        // fields and the current time. The result of the add is ignored.
        private void ensureBookOnShelf() {
            if (book != null) {
                BookShelfManager.getInstance().loadBookInfo(book.getBookId(), new BookShelfManager.ResultCallback() {
                    @Override
                    public void onResult(Object book) {
                        // The callback parameter shadows the field, so the activity's book is
                        // reached through BookViewActivity.this.
                        if (book == null) {
                            BookInfo bookInfo = new BookInfo();
                            bookInfo.setBookId(BookViewActivity.this.book.getBookId());
                            bookInfo.setBookName(BookViewActivity.this.book.getBookName());
                            bookInfo.setSerial(BookViewActivity.this.book.isSerial());
                            bookInfo.setChapterTotalSize(BookViewActivity.this.book.getChapterTotalSize());
                            bookInfo.setBookCoverPicUrl(BookViewActivity.this.book.getBookCoverPicUrl());
                            bookInfo.setTime(CommonUtils.getCurrentTime());
                            BookShelfManager.getInstance().addBookToShelf(bookInfo, new BookShelfManager.ResultCallback() {
                                @Override
                                public void onResult(Object book) {
                                }
                            });
                        }
                    }
                });
            }
        }
        @Override
        public void onListen(boolean listening_state) {
            trackEvent("IF_CONTENT_LISTEN_CLICK");
            // 启动语音输出服务
            bookView.startListening();
            // The listen dialog is created once and reused until stopListen clears it.
            if (listenDialog == null) {
                listenDialog = new ListenDialog(BookViewActivity.this);
            }
            listenDialog.setPaused(listening_state);
            listenDialog.bindPlayer(this);
        }

        // Clickable only when there is no book view or the current page cannot be flipped.
        public boolean isMenuClickable() {
            return bookView == null || !bookView.isCurrentFlippable();
        }

        @Override
        public boolean isBookMarked() {
            return bookView != null && bookView.isCurrentPageBookMarked();
        }

        @Override
        public void onVote() {
            trackBookEvent("IF_READ_TICKET_CLICK");
            // Votes load only when AppGlobals.isBookstoreVisible returns true.
            if(AppGlobals.isBookstoreVisible(BookViewActivity.this)) chapterPresenter.loadVote(1);
        }

        @Override
        public void onFlipModeChanged() {
            bookView.reloadPage();
        }

        @Override
        public void onBack() {
            exitReader();
        }

        // Download action. It first makes sure the book is on the shelf. For a free book, or book
        // type "4" with monthly set, it shows the data-usage prompt and continues to
        // checkAndOpenChapter. Otherwise it shows a loading dialog and loads the directory.
        @Override
        public void onDownloadTicket() {
            trackEvent("IF_READER_MENU_DOWN");
            ensureBookOnShelf();
            int chapterNum = 1;
            if (bookView != null && bookView.getCurrentChapterInfo() != null) {
                chapterNum = bookView.getCurrentChapterInfo().getChapterNum();
            }
            // Copied into a final local so the anonymous callback can use it.
            final int downloadChapterNum = chapterNum;
            if ((book != null && book.isFree()) || (!TextUtils.isEmpty(bookType) && bookType.equals("4") && monthly))
                DownloadPromptManager.getInstance().checkAndDownload(BookViewActivity.this, new DownloadPromptManager.DownloadPromptCallback() {
                    @Override
                    public void onCancel() {
                        trackBookEvent("IF_FLOW_POPUP_CLOSE");
                    }

                    @Override
                    public void onNoRemind() {
                        trackBookEvent("IF_FLOW_POPUP_NO_REMIND");
                    }

                    @Override
                    public void onProceed() {
                        // Only onProceed continues the download; the other prompt callbacks only
                        // log.
                        checkAndOpenChapter(1, downloadChapterNum);
                    }

                    @Override
                    public void onContinue() {
                        trackBookEvent("IF_FLOW_POPUP_CONTINUE");
                    }
                });
            else {
                showDialog(AppContextHolder.context.getString(com.tortemex.android.common.R.string.fy_load_data), false, new CancelCallback() {
                    @Override
                    public void cancel() {
                    }
                });
                loadDirectory();
            }

        }

        @Override
        public void onComment() {
            trackEvent("IF_CONTENT_COMMENT_CLICK");
            BookViewLauncher.showTipDialog(BookViewActivity.this, book.getBookId());
        }

        @Override
        public void onReward() {
            trackEvent("IF_CONTENT_AWARD_CLICK");
            // Stores the reward info, then the first-recharge check decides how showData builds
            // the reward dialog.
            BookViewLauncher.requestReward(BookViewActivity.this, book.getBookId(), new BookViewLauncher.RewardCallback() {
                @Override
                public void onReward(RewardInfo info) {
                    reward = info;
                    if (rewardPresenter != null)
                        rewardPresenter.checkFirstRecharge(BookViewActivity.this);
                }
            });
        }

        @Override
        public void onPreChapter() {
            if (bookView != null && bookView.getCurrentChapterInfo() != null) {
                int currentChapterNum = bookView.getCurrentChapterInfo().getChapterNum();
                // Chapter 1 has no previous chapter, so a toast is shown instead.
                if (currentChapterNum > 1) {
                    CheckUtils.defaultStatus();
                    openChapter(currentChapterNum - 1, 0, false, false);
                } else {
                    CommonUtils.showToast(AppContextHolder.context.getString(R.string.fy_the_first_chapter), false);
                }
            }
        }

        @Override
        public void onNextChapter() {
            if (bookView != null && bookView.getCurrentChapterInfo() != null) {
                int currentChapterNum = bookView.getCurrentChapterInfo().getChapterNum();
                CheckUtils.defaultStatus();
                // There is no upper bound here; a chapter past the end is left to the download
                // task.
                openChapter(currentChapterNum + 1, 0, false, false);
            }
        }

        @Override
        public void stopListen() {
            bookView.stopListening();
            // Clearing the field makes onListen build a new dialog next time.
            listenDialog = null;
        }

        @Override
        public void onBookMark() {
            trackEvent("IF_READER_MENU_MARK");
            bookView.showBookMarkPreview();
        }

        @Override
        public void onShare() {
            trackEvent("IF_CONTENT_SHARE_CLICK");
            sharePresenter.share(0,book != null && book.getBookId() != null ? book.getBookId() : "");
        }

        @Override
        public void setVoice(String voiceEngine) {
            bookView.setListenVoice(voiceEngine);
        }

        @Override
        public void onCatalog() {
            UmengAnalytics.trackEvent(BookViewActivity.this, "IF_CONTENT_DIRECTORY_CLICK");
            if (bookView == null) return;
            if (bookView.getCurrentChapterInfo() == null) return;
            int chapterNum = bookView.getCurrentChapterInfo().getChapterNum();
            Bundle bundle = new Bundle();
            bundle.putString("bookId", book.getBookId());
            bundle.putInt("chapterNum", chapterNum);
            bundle.putString("from_location_str", BookViewActivity.class.getName());
            ActivityLauncher.startCatalogMark(BookViewActivity.this, bundle);
        }

        // Downloads the chapter picked from the progress bar, at least chapter 1. It opens through
        // onChapterLoaded at offset 0, using the chapter number the server returns.
        @Override
        public void jumpToPercent(int chapterNum, float size) {
            if (chapterNum < 1) chapterNum = 1;
            new ChapterDownloadTask(book.getBookId(), chapterNum, true, BookViewActivity.this, new ResultCallback() {
                @Override
                public void success(Object obj) {
                    if (obj != null) {
                        BookInfo info = (BookInfo) obj;
                        onChapterLoaded(obj, info.getChapterNum(), 0, false);
                    }
                }

                @Override
                public void fail(String message) {
                    CommonUtils.showToast(message, false);
                }
            });
        }

        @Override
        public void jumpToChapter(int chapterNum, int offset) {
            CheckUtils.defaultStatus();
            openChapter(chapterNum, offset, false, false);
        }

        @Override
        public boolean changeFontStyle(float fontSize, float interval, int checkedItem) {
            HashMap<String, String> map = new HashMap<>();
            // The checked item is logged as the spacing choice, while fontSize and interval go to
            // the view.
            map.put("lineSpace", checkedItem + "");
            UmengAnalytics.trackEventWithMap(BookViewActivity.this, "IF_CONTENT_SPACING_CLICK", map);
            bookView.setFontLineSpacing(fontSize, interval);
            return true;
        }

        @Override
        public void onThemeChanged(boolean reset, int textSize, int fontTypeface, int lineSpace, int selectedTheme) {
            // Theme 0 is logged as night mode, and any other theme as an item choice.
            if (selectedTheme == 0) {
                UmengAnalytics.trackEvent(BookViewActivity.this, "IF_CONTENT_NIGHTMODE_CLICK");
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("theme", selectedTheme + "");
                UmengAnalytics.trackEventWithMap(BookViewActivity.this, "IF_CONTENT_ITEM_CLICK", map);
            }
            bookView.setTheme(textSize, fontTypeface, lineSpace);
        }
        /**
         * 语音播放角色设置
         * @param role
         */
        @Override
        public void setSpeed(String role) {
            // Passes the chosen voice role straight to the book view.
            bookView.setListenRole(role);
        }

    };

    /**
     * 根据章节目录信息打开下载或购买流程
     * @param info
     */
    private void openDirectoryChapter(final BookDirectoryInfo info){
        // For a directory entry, it hides the loading dialog. A logged-in user gets batch info,
        // with type 1 for VIP chapters and 0 otherwise, and a logged-out user gets the download
        // dialog. Non-VIP chapters pass through the data-usage prompt first. With null, it fetches
        // the whole directory and recurses with the entry for the current chapter.
        if(info!=null){
            //隐藏进度条
            dismissDialog2();
            // direction becomes the batch type. For example, a VIP chapter gives 1, so a failed
            // batch load only shows a toast in BatchLoadCallback.
            int direction = info.getIsVipChapter()?1:0;
            //免费章节先弹出流量提示
            if(direction==0){
                DownloadPromptManager.getInstance().checkAndDownload(BookViewActivity.this, new DownloadPromptManager.DownloadPromptCallback() {
                    @Override
                    public void onCancel() {
                        trackBookEvent("IF_FLOW_POPUP_CLOSE");
                    }

                    @Override
                    public void onNoRemind() {
                        trackBookEvent("IF_FLOW_POPUP_NO_REMIND");
                    }

                    @Override
                    public void onProceed() {
                        if(AppGlobals.isLoggedIn()) {
                            // A chapter number of 0 or below is sent as 1.
                            fetchBatchInfo(info.getChapterNum() > 0 ? info.getChapterNum() : 1, direction, 11);
                        }else {
                            showChapterDialog(BookViewActivity.this, info.getChapterNum(), BookViewActivity.this);
                        }
                    }

                    @Override
                    public void onContinue() {
                        trackBookEvent("IF_FLOW_POPUP_CONTINUE");
                    }
                });
            } else {
                if (AppGlobals.isLoggedIn()) {
                    fetchBatchInfo(info.getChapterNum() > 0 ? info.getChapterNum() : 1, direction, 11);
                } else {
                    showChapterDialog(BookViewActivity.this, info.getChapterNum(), BookViewActivity.this);
                }
            }
        } else {
            BookDirectoryManager.getInstance().requestDirectory(this, book.getBookId(), false, new BookDirectoryManager.DirectoryCallback() {
                @Override
                public void onLoaded(BookDirectoryList list) {
                    CheckUtils.checkObject(list);
                    dismissDialog2();
                    int chapterNum = 1;
                    if (bookView != null && bookView.getCurrentChapterInfo() != null) {
                        chapterNum = bookView.getCurrentChapterInfo().getChapterNum();
                    }
                    if (list != null) {
                        List<BookDirectoryInfo> directory = list.getList();
                        // Every entry that matches the current chapter is opened. With no match,
                        // nothing is shown after the loading dialog is hidden.
                        for (int i = 0; i < directory.size(); i++) {
                            BookDirectoryInfo info = directory.get(i);
                            if (info != null && info.getChapterNum() == chapterNum) {
                                openDirectoryChapter(info);
                            }
                        }
                    }
                }
                @Override
                public void fail(String message) {
                    dismissDialog2();
                }
            });
        }
    }


    /**
     * VoteDialog dismissal re-enables the menu's vote button.
     */
    @Override
    public void onDismiss() {
        if(menuDialog!=null) menuDialog.enableVoteButton();
    }

    /**
     * Pushes fresh user info into whichever purchase dialog is showing, checked in the order book
     * purchase, batch, single chapter. With none showing, it only updates the menu's ticket icon
     * from the user's monthly flag.
     */
    private void updateMonthlyState(UserInfo userInfo, boolean enable) {
        if (purchaseDialog != null && purchaseDialog.isDialogShowing()) {
            purchaseDialog.updateUserInfo(userInfo, enable);
        } else if (batchBuyDialog != null && batchBuyDialog.isDialogShowing()) {
            batchBuyDialog.onUserInfoUpdated(userInfo, enable);
        } else if (chargeDialog != null && chargeDialog.isDialogShowing()) {
            chargeDialog.updateAccount(userInfo, enable);
        } else if (menuDialog!=null){
            menuDialog.updateTicketIcon(userInfo!=null&&!TextUtils.isEmpty(userInfo.isMonthly())&&userInfo.isMonthly().equals("1")?true:false);
        }
    }
    /**
     * Marks a login as pending, so the next user-info result reloads the directory. The return
     * value of isBookstoreVisible is ignored.
     */
    @Override
    public void onLoginClick() {
        pendingLogin=true;
        AppGlobals.isBookstoreVisible(this);
        trackBookEvent("IF_READER_DOWN_POPUP_ALL");
    }

    /**
     * 打开章节下载弹窗
     * @param activity
     * @param chapterNum
     * @param listener
     */

    public void showChapterDialog(AppCompatActivity activity, int chapterNum, DownloadDirectDialog.OnLoginClickListener listener) {
        // Replaces any showing download dialog with a new one for the current book, and does
        // nothing without a book. The download info always names chapter 1, and the dismiss
        // listener unregisters the dialog from its bus.
        if (readerDialog != null && readerDialog.isShowing()) {
            readerDialog.dismiss();
        }
        if (book == null) return;
        readerDialog = new DownloadDirectDialog(activity);
        readerDialog.setLoginListener(listener);
        readerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                readerDialog.unregisterBus();
            }
        });
        DownloadBookInfo downloadInfo = new DownloadBookInfo();
        downloadInfo.setBookId(book.getBookId());
        downloadInfo.setBookName(book.getBookName());
        downloadInfo.setBookType(bookType);
        downloadInfo.setEnterType(3);
        downloadInfo.setChapterNum(1);
        readerDialog.showDownloadDirect(downloadInfo, false, book.isFree(),book.isFree());
    }


    // 硬件按键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume up taps the center and volume down taps the right edge, both consumed. Other keys
        // go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                bookView.tapCenter();
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                bookView.tapRightEdge();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent reopens the book and clears pendingPurchase, so no charge dialog returns.
        // It then closes any showing purchase dialogs.
        super.onNewIntent(intent);
        handleIntent(intent);
        pendingPurchase = false;
        if (purchaseDialog != null && purchaseDialog.isDialogShowing()) {
            purchaseDialog.close();
        }
        if (batchBuyDialog != null && batchBuyDialog.isDialogShowing()) {
            batchBuyDialog.close();
        }
        if (chargeDialog != null && chargeDialog.isDialogShowing()) {
            chargeDialog.close();
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            ChapterInfo chapter = bookView.getCurrentChapterInfo();
            if (chapter != null){
                outState.putString("bookId", book.getBookId());
                outState.putInt("chapterNum", chapter.getChapterNum());
                outState.putInt("offset", chapter.getChapterOffset());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Saves on every pause unless exitReader already saved on the add-to-shelf path.
        if (!skipSave)
        saveReadProgress();
        menuView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending language change is applied once and its flag is cleared.
        if (LanguageUtils.translateEnabled) {
            bookView.setLanguage(LanguageUtils.getLocaleName());
            LanguageUtils.translateEnabled = false;
        }
        // Starts the reading-time window that saveReadProgress measures.
        startTime = CommonUtils.currentTimeMillis();
        menuView.onResume();
        AfterChargeTips.maybeShow(this);
        ImmersionBar immersionBar=ImmersionBar.with(this);
        immersionBar.fullScreen(true);
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        immersionBar.init();

        // 有弹窗显示时刷新用户信息
        if (!(isDestroyed()||isFinishing()) && purchaseDialog != null && purchaseDialog.isDialogShowing()) {
            if (userPresenter != null) userPresenter.updateUserInfo(this);
        } else if (batchBuyDialog != null && batchBuyDialog.isDialogShowing()) {
            if (userPresenter != null) userPresenter.updateUserInfo(this);
        } else if (chargeDialog != null && chargeDialog.isDialogShowing()) {
            if (userPresenter != null) userPresenter.updateUserInfo(this);
        } else if (menuDialog != null && menuDialog.isShowing()) {
            if (userPresenter != null) userPresenter.updateUserInfo(this);
        }
    }


    @Override
    public void onBackPressed() {
        // Back goes first to the red-packet view. If that view does not consume it, the topmost
        // purchase dialog or the menu closes and its field is cleared. Only when none of these is
        // showing does the reader exit.
        if (menuView == null || !menuView.onBackPressed()) {
            if (purchaseDialog != null && purchaseDialog.isDialogShowing()) {
                purchaseDialog.close();
                purchaseDialog = null;
            } else if (batchBuyDialog != null && batchBuyDialog.isDialogShowing()) {
                batchBuyDialog.close();
                batchBuyDialog = null;
            } else if (chargeDialog != null && chargeDialog.isDialogShowing()) {
                chargeDialog.close();
                chargeDialog = null;
            } else if (menuDialog != null && menuDialog.isShowing()) {
                menuDialog.hideMenu();
                menuDialog = null;
            } else {
                exitReader();
            }
        }
    }

    @Override
    protected void applyNightTheme() {
        try {
            boolean nightEnabled = PreferenceUtils.getBoolean("SettingThemeNight", false);
            boolean systemLight = PreferenceUtils.getBoolean("KeySystemLight", true);
            if (systemLight) {
                CommonUtils.useSystemBrightness(BookViewActivity.this);
            } else {
                if (nightEnabled) {
                    int value = PreferenceUtils.getInt("SettingNightLightValue", 20);
                    CommonUtils.setBrightness(BookViewActivity.this,value);
                } else {
                    int value = PreferenceUtils.getInt("SettingLightValue", CommonUtils.getSystemBrightness());
                    CommonUtils.setBrightness(BookViewActivity.this,value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fy_activity_bookview_layout;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initViews() {
        // Fullscreen and keep-screen-on for the whole reading session.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The stub is inflated and handed to BookViewManager with bookViewListener, so bookView is
        // set from here on.
        ViewStub viewStub = (ViewStub) findViewById(R.id.fy_book_view);
        View view = viewStub.inflate();
        this.bookView = new BookViewManager(this, view, bookViewListener);
        errorLayout = (RelativeLayout) findViewById(R.id.fy_book_view_error_rl);
        (findViewById(R.id.fy_book_view_error_btn_retry)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reopens the chapter and offset stored in book.
                if (book != null) {
                    int chapterNum = book.getChapterNum();
                    int offset = book.getChapterOffset();
                    openChapter(chapterNum, offset, false, false);
                } else CommonUtils.showToast(AppContextHolder.context.getString(R.string.fy_failure_of_book_information_acquisition), false);
            }
        });
        // 点击错误页面时打开阅读菜单
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (book == null) return;
                if (menuDialog == null) {
                    menuDialog = new BookMenuDialog(BookViewActivity.this);
                    menuDialog.onAttachedToActivity(BookViewActivity.this, menuListener,BookViewActivity.this);
                }
                // Copies the current position into book before the menu shows it.
                ChapterInfo chapter = bookView.getCurrentChapterInfo();
                if (chapter != null) {
                    book.setChapterNum(chapter.getChapterNum());
                    book.setChapterOffset(chapter.getChapterOffset());
                }
                book.setBookType(bookType);
                menuDialog.showMenu(book, bookView.isListenBusy(), bookView.isListenActive(),monthly);
            }
        });
        menuView = new RedPacketController(BookViewActivity.this, (ViewGroup) findViewById(R.id.fy_book_view_root));
        // 设置阅读语言
        bookView.setLanguage(LanguageUtils.getLocaleName());
    }
    protected void hideSystemUi() {
        Window window = getWindow();
        if (window == null) {
            CheckUtils.checkText("error: getWindow null");
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // Immersive sticky fullscreen with hidden navigation. It is applied again after ads and
        // after the menu is dismissed.
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        window.setAttributes(lp);
    }
    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{
                detailPresenter, userPresenter,rewardPresenter, chapterPresenter,sharePresenter
        };
    }
    @Override
    public void finish() {
        super.finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags and system UI are set before super.onCreate.
        disableStatusBar();
        disableDeepLink();
        hideSystemUi();
        super.onCreate(savedInstanceState);
        // The directory DAO and the EventBus registration must exist before handleIntent, because
        // opening a cached chapter starts preloadChapter, which reads directoryCache.
        directoryCache = new BookDirectoryDao();
        EventBus.getDefault().register(this);
        // A fresh start reads the intent; a recreated activity reads the position saved in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        } else {
            restoreState(savedInstanceState);
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so share flows can complete.
        ShareUtils.handleActivityResult(this, requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        CheckUtils.checkText("call onDestroy");
        super.onDestroy();
        // Posted runnables are dropped first, so none of them runs against a nulled bookView.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        dismissDialogs();
        EventBus.getDefault().unregister(this);
        ImmersionBar.destroy(this, null);
        if(bookView!=null){
            bookView=null;
        }
        // Resumes the ad service that dismissDialogs paused.
        Router.getAdService().resumeAd();
    }


    /**
     * Same as handleIntent, but it reads the position from the saved-state bundle.
     */
    private void restoreState(Bundle savedInstanceState) {
        try {
            Bundle bundle = savedInstanceState;
            if (bundle != null) {
                String savedBookId = bundle.getString("bookId");
                int savedChapterNum = bundle.getInt("chapterNum");
                int savedOffset = bundle.getInt("offset");
                CheckUtils.checkText("chapterNum:" + savedChapterNum);
                openBook(savedBookId, savedChapterNum, savedOffset);
            } else {
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * chapterNum of 0 or below is sent as 1 to the batch fetch.
     */
    private void checkAndOpenChapter(int type, int chapterNum) {
        //已登录则加载批量信息，否则弹出下载弹窗
        if (AppGlobals.isLoggedIn()) {
            fetchBatchInfo(chapterNum > 0 ? chapterNum : 1, 0, 11);
        } else {
            showChapterDialog(BookViewActivity.this, book.getChapterNum(), BookViewActivity.this);
        }
    }
    /**
     * Callbacks from BookViewManager for taps, bookmarks, and page or chapter changes.
     */
    private final BookViewListener bookViewListener = new BookViewListener() {
        @Override
        public void onCenterTap() {
            // The menu is built lazily and dropped in onDismiss, so the first tap after a
            // dismissal creates a fresh one.
            if (menuDialog == null) {
                menuDialog = new BookMenuDialog(BookViewActivity.this);
                menuDialog.onAttachedToActivity(BookViewActivity.this, menuListener,BookViewActivity.this);
            }
            ChapterInfo chapter = bookView.getCurrentChapterInfo();
            if (chapter != null) {
                book.setChapterNum(chapter.getChapterNum());
                book.setChapterOffset(chapter.getChapterOffset());
            }
            book.setBookType(bookType);
            menuDialog.showMenu(book, bookView.isListenBusy(), bookView.isListenActive(),monthly);
        }

        @Override
        public void onBookMarkAdded(String chapterName, int chapterNum, int offset, String firstLineInfo) {
            BookMarkInfo bookmark = new BookMarkInfo();
            bookmark.setBookId(book.getBookId());
            bookmark.setChapterNum(chapterNum);
            // The offset is stored doubled; for example, view offset 150 is saved as 300.
            bookmark.setOffset(offset * 2);
            bookmark.setChapterName(chapterName);
            bookmark.setFirstLine(firstLineInfo);
            bookmark.setTime(CommonUtils.getCurrentTime());
            List<BookMarkInfo> list = new ArrayList<BookMarkInfo>();
            list.add(bookmark);
            BookmarkDao bookmarkDao = new BookmarkDao();
            bookmarkDao.insertBookmarks(list);
            bookView.repaint(false);
        }

        @Override
        public boolean hasBookMark(int chapterNum, int startPage, int startOffset, int endPage, int endOffset) {
            // 当前页范围内是否有书签
            BookmarkDao dao = new BookmarkDao();
            List<BookMarkInfo> list = dao.getBookmarksInChapter(book.getBookId(), chapterNum + "", startOffset, endOffset);
            // True when the DAO returns any bookmark for the chapter within the offset range.
            return list.size() > 0;
        }

        @Override
        public void onChapterSelected(int chapterNum) {
            CheckUtils.checkText("chapterNum:" + chapterNum);
            CheckUtils.compareAlt("PageView","chapterNum:" + chapterNum);
            // A selected chapter starts a preload chain from it.
            preloadChapter(chapterNum);
        }

        @Override
        public void onOpenChapter(int chapterNum, boolean changeChapter, boolean showEnd) {
            CheckUtils.defaultStatus();
            // Chapter numbers below 1 show a toast instead. changeChapter is passed on as skipAd.
            if (chapterNum >= 1) {
                openChapterInternal(chapterNum, 0, changeChapter, false, showEnd);
            } else {
                CommonUtils.showToast(AppContextHolder.context.getString(R.string.fy_alfine), false);
            }
        }

        @Override
        public void onPageReady() {
            if (menuDialog != null) {
                menuDialog.hideMenu();
            }
        }

        @Override
        public void deleteBookMark(int chapterNum, int startPage, int startOffset, int endPage, int endOffset) {
            BookmarkDao dao = new BookmarkDao();
            // Deletes every bookmark the DAO finds in the range, then repaints.
            List<BookMarkInfo> list = dao.getBookmarksInChapter(book.getBookId(), chapterNum + "", startOffset, endOffset);
            for (int i = 0; i < list.size(); i++) {
                BookMarkInfo mark = list.get(i);
                dao.deleteBookmark(mark.get_id());
            }
            bookView.repaint(false);
        }

        // Treats the old page's chapter plus one as the chapter being entered, and checks the
        // recommend tag and the ad state for it. It then preloads from the current chapter and
        // reloads the red packet. When the ad switches are loaded, it also shows the chapter ad
        // for the view's next chapter.
        @Override
        public void onPageRecycled(PageLayout oldView) {
            CheckUtils.defaultStatus();
            CheckUtils.checkText("openChapter === openToNewChapter");
            if (oldView != null && oldView.getChapterInfo() != null) {
                checkRecommendTag(oldView.getChapterInfo().getChapterNum() + 1);
                if (bookView != null) {
                    final int chapterNum = oldView.getChapterInfo().getChapterNum() + 1;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bookView != null) {
                                bookView.showAdIfNeeded(chapterNum, false);
                            }
                        }
                    });
                }
            }
            if (bookView != null && bookView.getCurrentChapterInfo() != null) {
                preloadChapter(bookView.getCurrentChapterInfo().getChapterNum());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        menuView.loadRedPacket();
                    }
                });
                if (oldView != null && BookViewCache.adSwitchInfo != null) {
                    CheckUtils.checkText("openChapter === showChapterAd openToNewChapter");
                    showChapterAd(bookView.getNextChapterInfo(), BookViewCache.adSwitchInfo);
                }
            }
        }

        // Counterpart of onPageRecycled that uses the new page's chapter minus one and shows no
        // chapter ad. It logs the current chapter.
        @Override
        public void onPageShown(PageLayout newView) {
            CheckUtils.compareAlt("PageView","openToOldChapter");
            CheckUtils.checkText("openChapter === openToOldChapter");
            if (newView != null && newView.getChapterInfo() != null) {
                checkRecommendTag(newView.getChapterInfo().getChapterNum() - 1);
                if (bookView != null) {
                    final int chapterNum = newView.getChapterInfo().getChapterNum() - 1;
                    CheckUtils.isEmptyText("BookChapterNum openOrCloseBannerAd:" + chapterNum);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bookView != null) {
                                bookView.showAdIfNeeded(chapterNum, false);
                            }
                        }
                    });
                }
            }
            if (bookView != null && bookView.getCurrentChapterInfo() != null) {
                preloadChapter(bookView.getCurrentChapterInfo().getChapterNum());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        menuView.loadRedPacket();
                    }
                });
                logAdChapterNum(bookView.getCurrentChapterInfo().getChapterNum());
            }
        }
    };

}
