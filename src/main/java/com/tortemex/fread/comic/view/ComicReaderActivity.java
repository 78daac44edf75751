/*
 * Shows a comic book one chapter at a time. It starts from a bundle, either saved state or the
 * intent's "ComicActivity" extra. restoreState builds currentComic and calls loadChapterPage,
 * which tries the local chapter and history stores first and falls back to ChapterInfoRequest.
 * showChapter then either gives the chapter's image URLs to ComicReader or, for a chapter that
 * must be paid for, asks the recharge presenter for first-recharge status, and the reply opens the
 * purchase panel. Progress is written to HistoryDao and reported on pause and on exit, and exiting
 * offers to add an untracked book to the shelf.
 */
package com.tortemex.fread.comic.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.dialog.TextDialog;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookdirectory.ChapterDao;
import com.tortemex.fread.bookdirectory.HistoryDao;
import com.tortemex.fread.user.presenter.IsFirstRechargePresenter;
import com.tortemex.fread.user.presenter.UserInfoPresenter;
import com.tortemex.fread.account.view.AccountView;
import com.tortemex.fread.account.view.ReaderView;
import com.tortemex.fread.buychapter.BuyChapterCallback;
import com.tortemex.fread.buychapter.BuyChapterView;
import com.tortemex.fread.comic.R;
import com.tortemex.fread.comic.request.AddBookShelfRequest;
import com.tortemex.fread.comic.request.AddHistoryRequest;
import com.tortemex.fread.comic.request.BuyChapterRequest;
import com.tortemex.fread.comic.request.ChapterInfoRequest;
import com.tortemex.fread.comic.request.GetHistoryRequest;
import com.tortemex.fread.comic.view.comicView.ComicReader;
import com.tortemex.fread.comic.view.comicView.ReaderListener;
import com.tortemex.fread.comic.view.directory.ChapterSelectListener;
import com.tortemex.fread.comic.view.directory.DirectoryDialog;
import com.tortemex.fread.comic.view.menu.MenuListener;
import com.tortemex.fread.comic.view.menu.MenuView;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.model.IsFirstRechargeBean;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.commonlib.model.read.ChapterInfo;
import com.tortemex.fread.commonlib.model.read.ComicInfo;
import com.tortemex.fread.commonlib.view.other.RedPacketController;
import com.tortemex.fread.framework.utils.BookUpdateChecker;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.mvp.presenter.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

public class ComicReaderActivity extends FYBaseFragmentActivity implements ReaderView, AccountView {
    /**
     * Book and chapter being read. Its chapter number and offset drive retries, reloads, progress
     * saving and saved instance state. Several callbacks use it without a null check, so
     * restoreState must set it before reader or menu events arrive.
     */
    private ComicInfo currentComic;
    private ComicReader readerView;
    private MenuView menuView;
    /**
     * Mirrors the "pref_reader_is_landscape" preference, which applyOrientation reads back each
     * time it runs.
     */
    private boolean landscape;
    private UserInfoPresenter comicPresenter = new UserInfoPresenter(this);
    private IsFirstRechargePresenter rechargePresenter = new IsFirstRechargePresenter(this);
    private BuyChapterView payView;
    /**
     * Chapter info last passed to showChapter. While a chapter needs payment, it is the data the
     * purchase panel shows and whose balance onResume refreshes.
     */
    private ComicInfo payInfo;
    private RelativeLayout errorLayout;
    /**
     * Set on every resume. saveProgress uses it to work out the reading time, in seconds, that it
     * reports.
     */
    private long startTime;
    private RedPacketController controlView;
    /**
     * Set by the back key before exitReader runs, so onPause does not save progress while
     * exitReader is still deciding whether to save or to ask.
     */
    private boolean exiting = false;
    /**
     * Set when a ChapterInfoRequest reports that payment is needed. The next onResume then reloads
     * the current chapter, or finishes if the user is no longer logged in.
     */
    private boolean needReload;

    private ReaderListener readerListener = new ReaderListener() {

        @Override
        public void onReaderScrolled() {
            menuView.hideMenu();
        }

        @Override
        public void onPreviousChapter() {
            // Chapter edges load the neighbouring chapter from its start. Going back passes false
            // for the toast flag, while going forward passes true.
            loadChapterPage(currentComic.getChapterNum() - 1, 0, false);
        }

        @Override
        public void onNextChapter() {
            loadChapterPage(currentComic.getChapterNum() + 1, 0, true);
        }

        @Override
        public void onCenterTapped() {
            menuView.toggleMenu();
        }
    };

    private MenuListener directoryListener = new MenuListener() {

        @Override
        public void onCatalogClick() {
            // The directory opens at the current chapter, and a selection loads that chapter from
            // offset 0.
            new DirectoryDialog(ComicReaderActivity.this, currentComic.getBookId(),
                    currentComic.getChapterNum(), new ChapterSelectListener() {
                @Override
                public void onChapterSelected(int chapterNum) {
                    loadChapterPage(chapterNum, 0, true);
                }
            });
            UmengAnalytics.trackEvent(ComicReaderActivity.this, "IF_COMIC_DIRECTORY_BTN_CLICK");
        }

        @Override
        public void onBackClick() {
            exitReader();
        }

        @Override
        public void onSettingsClick() {
            // The toggled value must be stored before applyOrientation, because applyOrientation
            // re-reads the preference. Without putBoolean the toggle would be undone.
            landscape = !landscape;
            PreferenceUtils.putBoolean("pref_reader_is_landscape", landscape);
            applyOrientation(true);
        }

        @Override
        public void onPageTurnModeChanged() {
            readerView.switchPageTurnMode();
        }
    };

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{comicPresenter, rechargePresenter};
    }

    /**
     * Non-data reply to the first-recharge check. It still opens or refreshes the purchase panel
     * for payInfo, but passes false for the first-recharge flags because no result bean is
     * available here.
     */
    @Override
    public void showMessage(String request, int status, String message) {
        switch (request) {
            case "ACTION_POST_IS_FIRST_RECHARGE":
                if (payInfo == null) {
                    return;
                }
                // The panel is inflated from its ViewStub only on first use. A ViewStub can be
                // inflated just once, so the null check on payView keeps later replies from
                // inflating it again.
                if (payView == null) {
                    //inflate buy chapter dialog layout file
                    ViewStub viewStub = (ViewStub) findViewById(R.id.fy_buy_chapter_view);
                    View buyChapterView = viewStub.inflate();

                    payView = new BuyChapterView(ComicReaderActivity.this, buyChapterView, new BuyChapterCallback() {
                        @Override
                        public void onBuyChapter(int chapterNum, String chapterId, boolean mark) {
                            buyChapter(currentComic.getBookId(), chapterNum, chapterId, mark);
                            UmengAnalytics.trackEvent(ComicReaderActivity.this, "IF_COMIC_PAY_CHAPTER_EVENT");
                            if (mark) {
                                UmengAnalytics.trackEvent(ComicReaderActivity.this, "IF_COMIC_AUTO_PAY_CANCEL_EVENT");
                            }
                        }

                        @Override
                        public void onBatchBuy(String chapterId) {

                        }
                    });
                }
                payInfo.setType(1);
                // If the panel is already open, for example after onResume refreshed the balance,
                // only its balance is updated. Otherwise it is shown.
                if (payView.isShowing()) {
                    payView.updateBalance(payInfo, false, false);
                } else {
                    payView.showBuyChapter(payInfo, false);
                }
                break;

        }
    }

    @Override
    public void showData(String request, Object result) {
        switch (request) {
            case "ACTION_POST_IS_FIRST_RECHARGE":
                IsFirstRechargeBean rechargeBean = (IsFirstRechargeBean) result;
                if (payInfo == null) {
                    return;
                }
                if (payView == null) {
                    //inflate buy chapter dialog layout file
                    ViewStub viewStub = (ViewStub) findViewById(R.id.fy_buy_chapter_view);
                    View buyChapterView = viewStub.inflate();

                    payView = new BuyChapterView(ComicReaderActivity.this, buyChapterView, new BuyChapterCallback() {
                        @Override
                        public void onBuyChapter(int chapterNum, String chapterId, boolean mark) {
                            buyChapter(currentComic.getBookId(), chapterNum, chapterId, mark);
                            UmengAnalytics.trackEvent(ComicReaderActivity.this, "IF_COMIC_PAY_CHAPTER_EVENT");
                            if (mark) {
                                UmengAnalytics.trackEvent(ComicReaderActivity.this, "IF_COMIC_AUTO_PAY_CANCEL_EVENT");
                            }
                        }

                        @Override
                        public void onBatchBuy(String chapterId) {

                        }
                    });
                }
                payInfo.setType(1);
                if (payView.isShowing()) {
                    payView.updateBalance(payInfo, true, null != rechargeBean && rechargeBean.getIsFirstRecharge());
                } else {
                    payView.showBuyChapter(payInfo, rechargeBean != null && rechargeBean.getIsFirstRecharge());
                }
                break;
        }
    }

    @Override
    public void showSummary(String cover, String title, String summary, int chaptNum, int readNum) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String request) {

    }

    @Override
    public void showCountdown(int time) {

    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    public void setFlag(String request, boolean success) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comic_reader_layout;
    }

    @Override
    protected void initViews() {
        // The menu starts hidden. A centre tap toggles it and scrolling hides it.
        menuView = new MenuView(this, directoryListener);
        menuView.hideMenu();

        // The reader draws into creader_content_fl and reports scrolls, chapter edges and centre
        // taps to readerListener.
        readerView = new ComicReader(this, readerListener, (FrameLayout) findViewById(R.id.creader_content_fl));

        errorLayout = (RelativeLayout) findViewById(R.id.fy_book_view_error_rl);
        // Retry loading the current chapter after a failure
        findViewById(R.id.fy_book_view_error_btn_retry).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (currentComic != null) {
                    // A retry reloads the current chapter at its stored offset, with the toast
                    // flag on.
                    loadChapterPage(currentComic.getChapterNum(), currentComic.getChapterOffset(), true);

                } else {
                    ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_failure_of_book_information_acquisition), false);
                }
            }
        });

        // This controller gets the first chance at the back key. It also follows this screen's
        // pause and resume, and loadChapterPage calls it on every chapter load.
        controlView = new RedPacketController(this, (ViewGroup) findViewById(R.id.fy_comic_view_root));
    }

    @Override
    protected void applyNightTheme() {
        // Applies the stored "SettingLightValue", defaulting to the current screen brightness. Any
        // exception is swallowed so the screen still opens.
        try {
            //Adjust display brightness
            int brightness = PreferenceUtils.getInt("SettingLightValue", ToastUtils2.getScreenBrightness());
            ToastUtils2.setScreenBrightness(this, brightness);
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {

        // When the controller reports true, it has consumed the back press and the reader stays
        // open.
        if (controlView != null && controlView.onBackPressed()) {
            return;
        }
        exiting = true;
        exitReader();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        disableDeepLink();
        super.onCreate(savedInstanceState);
        // Orientation comes from the stored preference before any state is restored.
        applyOrientation(false);
        // On a fresh start there is no saved state, so the intent's "ComicActivity" bundle is
        // used. It is read with the same keys that onSaveInstanceState writes.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getBundleExtra("ComicActivity");
        }
        restoreState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (currentComic != null && !exiting) {
            // On pause, progress is saved only for books that already have a history record.
            // Untracked books are left to exitReader's bookshelf prompt.
            BookInfo bookInfo = new HistoryDao().getBookInfo(currentComic.getBookId());
            if (bookInfo != null) {
                saveProgress();
            }
        }
        controlView.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
        startTime = ToastUtils2.currentTimeMillis();
        // Set when a chapter request reported that payment is needed. If the user has logged out,
        // the screen closes instead of retrying.
        if (needReload) {
            if (!AppGlobals.isLoggedIn()) {
                finish();
                return;
            }

            loadChapterPage(currentComic.getChapterNum(), currentComic.getChapterOffset(), true);
            needReload = false;
        }
        controlView.onResume();

        // if pay dialog is showing
        if (payView != null && payView.isShowing() && payInfo != null && !TextUtils.isEmpty(payInfo.getBookId())) {
            new ChapterInfoRequest(false, this, payInfo.getBookId(), payInfo.getChapterNum(), true, new ResultCallback() {
                @Override
                public void fail(String msg) {

                }

                @Override
                public void success(Object result) {
                    if (null != errorLayout) {
                        errorLayout.setVisibility(View.GONE);
                        // Once hidden, the error layout reference is cleared, so no later path can
                        // show it again.
                        errorLayout = null;
                    }

                    // update balance
                    ComicInfo comicInfo = (ComicInfo) result;
                    if (comicInfo != null && payInfo != null && payInfo.getAccountInfo() != null && comicInfo.getAccountInfo() != null) {
                        payInfo.getAccountInfo().setBalance(comicInfo.getAccountInfo().getBalance());
                        payInfo.getAccountInfo().setScrolls(comicInfo.getAccountInfo().getScrolls());
                        loadPayStatus();
                    }
                }
            }, new ChapterInfoRequest.Callback() {
                @Override
                public void onNeedPayment() {
                    needReload = true;
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the keys that restoreState reads. The offset comes from the reader's live
        // position rather than currentComic's stored offset.
        super.onSaveInstanceState(outState);
        // These keys must match those read in restoreState; state is saved only when currentComic
        // is set.
        if (currentComic == null) {
            return;
        }
        outState.putString("comicId", currentComic.getBookId());
        outState.putInt("chapterNum", currentComic.getChapterNum());
        outState.putInt("offset", readerView.getCurrentPosition());
        outState.putString("coverUrl", currentComic.getBookCoverPicUrl());
    }


    private void exitReader() {
        // With no images loaded there is nothing to save, so the screen just closes.
        if (readerView == null || !readerView.hasImages()) {
            finish();
            return;
        }
        try {
            // not saved yet, let the user select
            BookInfo bookInfo = new HistoryDao().getBookInfo(currentComic.getBookId());
            // A book with a history record is saved and closed. For any other book the user is
            // asked whether to add it to the shelf.
            if (bookInfo != null) {
                saveProgress();
                this.finish();
            } else {

                if (currentComic == null || currentComic.getBookId() == null || currentComic.getBookId().length() <= 0) {
                    finish();
                    return;
                }
                final TextDialog dialog = new TextDialog(ComicReaderActivity.this);
                dialog.setTitle(com.melrevia.common.R.string.connect_message);
                dialog.setContentText(AppContextHolder.AppContext.getString(R.string.fy_if_join_the_bookshelf));
                dialog.setLeftButtonTextRes(com.melrevia.common.R.string.cancel, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        ComicReaderActivity.this.finish();
                    }
                });

                // Confirming saves progress, sends the bookshelf request and closes. Cancelling
                // closes without saving.
                dialog.setRightButtonTextRes(com.melrevia.common.R.string.certain, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        saveProgress();
                        reportBookOpen();
                        ComicReaderActivity.this.finish();
                    }
                });
                // Any key event on the dialog, the back key included, closes both the dialog and
                // the screen.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        dialog.cancel();
                        finish();
                        return true;
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the reader's current position into currentComic and stores it in HistoryDao. It then
     * sends the chapter, offset and reading time since the last resume. Example: resumed at 10000
     * ms and saved at 95500 ms gives (95500 - 10000) / 1000 = 85 seconds, because integer division
     * drops the half second.
     */
    private void saveProgress() {
        if (readerView == null || !readerView.hasImages()) {
            return;
        }
        if (currentComic == null || currentComic.getBookId() == null || currentComic.getBookId().length() <= 0) {
            return;
        }
        HistoryDao bookInDao = new HistoryDao();
        // The offset must be updated before saveBook and AddHistoryRequest so that both record the
        // position on screen.
        currentComic.setChapterOffset(readerView.getCurrentPosition());

        bookInDao.saveBook(currentComic, true);

        long dur = (ToastUtils2.currentTimeMillis() - startTime) / 1000;
        new AddHistoryRequest(this, currentComic.getBookId(), currentComic.getChapterNum(), currentComic.getChapterOffset(), dur);
    }

    private void reportBookOpen() {
        if (readerView == null) {
            return;
        }
        if (currentComic == null || currentComic.getBookId() == null || currentComic.getBookId().length() <= 0) {
            return;
        }
        // The request is sent from its constructor; nothing else is needed here.
        new AddBookShelfRequest(this, currentComic.getBookId());
    }

    /**
     * The answer arrives later through showData or showMessage, which show or update the purchase
     * panel.
     */
    private void loadPayStatus() {
        if (rechargePresenter != null) {
            rechargePresenter.checkFirstRecharge((Context) this);
        }
    }

    /**
     * Fetches the server's reading history for the book. If its chapter differs from
     * currentComic's, a dialog shows the server's tip and can jump to that chapter and offset. The
     * back key only closes this dialog, and other keys are not consumed.
     */
    private void checkReadProgress() {
        new GetHistoryRequest(this, currentComic.getBookId(), new ResultCallback() {
            @Override
            public void fail(String msg) {
                ToastUtils2.showToast(msg);
            }

            @Override
            public void success(Object result) {
                if (result != null) {
                    final ComicInfo info = (ComicInfo) result;
                    if (info.getChapterNum() != currentComic.getChapterNum()) {
                        final TextDialog dialog = new TextDialog(ComicReaderActivity.this);
                        dialog.setTitleText(AppContextHolder.AppContext.getString(R.string.fy_dialog_title_progress));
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
                                loadChapterPage(info.getChapterNum(), info.getChapterOffset(), true);
                            }
                        });
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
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
        });
    }

    /**
     * currentComic is wrapped in a one-element list for the update check. After the check
     * completes, its chapter count is synced.
     */
    private void showBookActions() {
        List<BookInfo> books = new ArrayList<>();
        books.add(currentComic);
        final BookUpdateChecker syncHelper = new BookUpdateChecker();
        syncHelper.checkUpdates(this, books, new BookUpdateChecker.CheckCallback() {
            @Override
            public void onChecked() {
                syncHelper.syncChapterCount(currentComic, 1, null);
            }
        });
    }

    /**
     * Local lookup. It returns true only if ChapterDao has the chapter and HistoryDao has the
     * comic. The chapter name, URLs and number are written into currentComic whenever the chapter
     * is found, even if the method then returns false.
     */
    private boolean loadChapter(int chapterNum) {

        ChapterDao chapterDao = new ChapterDao();
        ChapterInfo chapterInfo = chapterDao.getChapter(currentComic.getBookId(), chapterNum);
        if (chapterInfo != null) {
            currentComic.setChapterName(chapterInfo.getChapterName());
            currentComic.setChapterUrlList(chapterInfo.getChapterUrl());
            currentComic.setChapterNum(chapterNum);

            HistoryDao bookInDao = new HistoryDao();
            BookInfo bookInfo = bookInDao.getComicInfo(currentComic.getBookId());
            if (bookInfo != null) {
                currentComic.setBookCoverPicUrl(bookInfo.getBookCoverPicUrl());
                return true;
            }
        }
        return false;
    }


    /**
     * The preference defaults to false, which means portrait. The flag only decides whether an
     * orientation analytics event is sent.
     */
    private void applyOrientation(boolean showToast) {
        landscape = PreferenceUtils.getBoolean("pref_reader_is_landscape", false);
        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (showToast) {
            if (landscape) {
                UmengAnalytics.trackEvent(this, "IF_COMIC_SCREEN_ORITATION_LANDSCAPE");
            } else {
                UmengAnalytics.trackEvent(this, "IF_COMIC_SCREEN_ORITATION_PORTRAIT");
            }

        }
    }

    /**
     * A chapter number below 1 means no chapter was given; Bundle.getInt returns 0 for a missing
     * key. In that case the stored history is resumed, or chapter 1 at offset 0 if none exists,
     * and the server's progress is then compared. Otherwise the given chapter and offset are
     * loaded directly. A null bundle or any exception shows the error layout, and showBookActions
     * runs in every case.
     */
    private void restoreState(Bundle savedInstanceState) {
        try {
            if (savedInstanceState != null) {
                String comicId = savedInstanceState.getString("comicId");
                int chapterNum = savedInstanceState.getInt("chapterNum");
                int offset = savedInstanceState.getInt("offset");
                String coverUrl = savedInstanceState.getString("coverUrl");

                if (chapterNum < 1) {
                    HistoryDao bookInDao = new HistoryDao();
                    currentComic = bookInDao.getComicInfo(comicId);
                    if (currentComic != null) {
                        loadChapterPage(currentComic.getChapterNum(), currentComic.getChapterOffset(), true);
                    } else {
                        currentComic = new ComicInfo();
                        currentComic.setBookId(comicId);
                        currentComic.setChapterNum(1);
                        currentComic.setChapterOffset(0);
                        currentComic.setBookCoverPicUrl(coverUrl);
                        currentComic.setType(1);
                        loadChapterPage(1, 0, true);
                    }
                    checkReadProgress();
                } else {
                    currentComic = new ComicInfo();
                    currentComic.setBookId(comicId);
                    currentComic.setChapterNum(chapterNum);
                    currentComic.setChapterOffset(offset);
                    currentComic.setBookCoverPicUrl(coverUrl);
                    currentComic.setType(1);

                    loadChapterPage(chapterNum, offset, true);
                }
            } else if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (errorLayout != null) {

                errorLayout.setVisibility(View.VISIBLE);
            }
        }
        showBookActions();
    }

    /**
     * The local store is tried first. On a miss, ChapterInfoRequest fetches the chapter. On
     * success, the chapter number in the response takes precedence over the requested one: asking
     * for 5 and getting info for 6 shows chapter 6. A failure shows the error layout, if still
     * present, and a toast.
     */
    private void loadChapterPage(final int chapterNum, final int offset, final boolean needToast) {
        controlView.loadRedPacket();
        boolean loaded = loadChapter(chapterNum);
        if (loaded) {
            if (null != errorLayout) {
                errorLayout.setVisibility(View.GONE);
                errorLayout = null;
            }
            showChapter(currentComic, offset, chapterNum);
        } else {
            new ChapterInfoRequest(true, this, currentComic.getBookId(), chapterNum, needToast, new ResultCallback() {
                @Override
                public void success(Object result) {

                    if (null != errorLayout) {
                        errorLayout.setVisibility(View.GONE);
                        errorLayout = null;
                    }

                    int tempChapterNum = chapterNum;
                    if (result != null) {
                        ComicInfo info = (ComicInfo) result;
                        tempChapterNum = info.getChapterNum();
                        // The response's book id is replaced with the current book's id.
                        info.setBookId(currentComic.getBookId());
                    }
                    // A null result reaches showChapter, which only shows a failure toast.
                    showChapter((ComicInfo) result, offset, tempChapterNum);
                }

                @Override
                public void fail(String errorMsg) {
                    if (errorLayout != null) {
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                    ToastUtils2.showToast(errorMsg, true);
                }
            }, new ChapterInfoRequest.Callback() {
                @Override
                public void onNeedPayment() {
                    needReload = true;
                }
            });
        }
    }

    /**
     * On the local path chapterInfo is currentComic itself, so payInfo and currentComic become the
     * same object. For a free chapter, the reader loads its URLs at the offset and the menu title
     * changes. For a paid chapter on the remote path, currentComic keeps its previous chapter
     * number, and the purchase flow starts through loadPayStatus.
     */
    private void showChapter(ComicInfo chapterInfo, int offset, int chapterNum) {
        if (chapterInfo != null) {
            payInfo = chapterInfo;
            payInfo.setChapterNum(chapterNum);

            if (!TextUtils.isEmpty(payInfo.getBookCoverPicUrl())) {
                currentComic.setBookCoverPicUrl(payInfo.getBookCoverPicUrl());
            }
            currentComic.setType(1);

            if (!chapterInfo.isPay()) {
                currentComic.setChapterNum(chapterInfo.getChapterNum());
                menuView.setTitle(chapterInfo.getChapterName());

                readerView.loadChapter(chapterInfo.getChapterNum(), chapterInfo.getChapterUrlList(), offset);
            } else {
                loadPayStatus();
            }
        } else {
            // Try load chapter info failure
            ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_text_acquisition_failure), true);
        }
    }

    /**
     * Called only from the purchase panel, so payView is set when success runs. The open flag is
     * the panel's auto-pay mark. After a purchase, the panel closes and the chapter reloads from
     * offset 0.
     */
    private void buyChapter(String bookId, final int chapterNum, String chapterId, boolean open) {
        new BuyChapterRequest(this, bookId, chapterId, open, new ResultCallback() {
            @Override
            public void fail(String errorMsg) {
                ToastUtils2.showToast(errorMsg, false);
            }

            @Override
            public void success(Object result) {
                UmengAnalytics.trackEvent(ComicReaderActivity.this, "IF_BOOK_BUY_CHAPTER_SUC_CLICK");
                payView.hide();
                ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_purchase_success), false);
                loadChapterPage(chapterNum, 0, true);
            }
        });
    }

}
