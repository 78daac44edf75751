/*
 * Shows a book's chapter list in a pull-to-refresh ListView and drives a whole-book batch download
 * from the same screen. Startup first asks BookDetailPresenter for the book's detail, which fills
 * bookType, bookName and bookDetail, and only then asks DirectoryPresenter for the chapter list;
 * detail failures still fall through to the directory load. Results arrive through showData,
 * showMessage and showError keyed by action strings, and the flags reloadPending and loginPending
 * carry state between those callbacks. EventBus download-progress events trigger directory
 * reloads, and the download button routes through a data-usage prompt to either the batch-buy
 * dialog or the login dialog.
 */
package com.tortemex.fread.bookview.view.catalog2;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.base.BaseFragment;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.adapter.ChapterListAdapter;
import com.tortemex.fread.bookview.helper2.BatchDialogManager;
import com.tortemex.fread.bookview.contract.BookDetailView;
import com.tortemex.fread.bookview.presenter.BookDetailPresenter;
import com.tortemex.fread.bookview.directory.DirectoryPresenter;
import com.tortemex.fread.bookview.helper.BookShelfManager;
import com.tortemex.fread.bookview.model.BookDetailInfo;
import com.tortemex.fread.bookstore.model.BookIBean;
import com.tortemex.fread.bookview.view.batchbuy.BatchBuyDialog;
import com.tortemex.fread.bookview.view.batchbuy.BuyBookDialog;
import com.tortemex.fread.bookview.view.batchbuy.DownloadDirectDialog;
import com.tortemex.fread.bookview.view.catalog.CatalogListener;
import com.tortemex.fread.bookview.view.download.bean.DownloadBookInfo;
import com.tortemex.fread.bookview.view.download.directory.DownloadPromptManager;
import com.tortemex.fread.bookview.view.download.task.DownloadPlaceholder;
import com.tortemex.fread.bookview.view.download.task.TaskState;
import com.tortemex.fread.bookview.view.mvp.BookViewContract;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.LoginInOutEvent;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.commonlib.model.UserInfoBean;
import com.tortemex.fread.commonlib.model.read.BookDirectoryInfo;
import com.tortemex.fread.commonlib.model.read.BookDirectoryList;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.commonlib.view.widget.DebouncedClickListener;
import com.tortemex.fread.commonlib.view.widget.EmptyLayout;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.user.presenter.UserInfoPresenter;
import com.tortemex.fread.account.view.ReaderView;
import com.tortemex.fread.framework.utils.NumberFormatUtils;
import com.tortemex.fread.framework.utils.SpanUtils;
import com.tortemex.mvp.presenter.MvpPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookCatalogFragment extends BaseFragment implements BookDetailView,
        BookViewContract, ReaderView, AdapterView.OnItemClickListener, DownloadDirectDialog.OnLoginClickListener,
        BatchDialogManager.DialogCallback {
    /**
     * Own copy of the chapters currently shown, kept in display order; reversed in place when the
     * sort order flips.
     */
    private List<BookDirectoryInfo> directoryList;
    private ChapterListAdapter adapter;

    /**
     * Compared with each TaskState url to pick out progress events for this book, so it must stay
     * non-null.
     */
    private String bookId = "";
    /**
     * Holds a DirectoryPresenter, used only by loadDirectory to fetch the chapter list.
     */
    private DirectoryPresenter bookDetailPresenter;
    private ListView listView;
    private EmptyLayout emptyLayout;
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds a BookDetailPresenter; its detail result decides bookType and bookName before the
     * directory is requested.
     */
    private BookDetailPresenter directoryPresenter;
    /**
     * Holds a UserInfoPresenter; its results come back as the ACTION_POST_UPDATE_USERINFO action
     * in showData.
     */
    private UserInfoPresenter downloadPresenter;
    private BatchDialogManager downloadManager;
    private String bookName;
    private TextView downloadProgressView;
    /**
     * One-based number of the chapter to scroll to; showDirectory converts it to a zero-based list
     * position.
     */
    private int chapterNum = 1;
    private boolean ascending = true;
    /**
     * Replaced by the detail response whenever that response carries a non-empty type;
     * startDownload compares it with "2" and "3".
     */
    private String bookType = "5";
    private LinearLayout downloadButton;
    /**
     * Stays null until the book detail loads, so saveBookInfo and the type-"4" check both depend
     * on that request having finished.
     */
    private BookIBean bookDetail;
    /**
     * Set before a reload that should not move the list, such as after a download finishes;
     * cleared by the next directory result, error or directory message.
     */
    private boolean reloadPending = false;
    /**
     * Set once the login dialog has been used, so the next user-info refresh reopens the batch
     * dialog instead of just updating it.
     */
    private boolean loginPending = false;

    /**
     * 将当前阅读的书籍添加至书架
     */
    private void saveBookInfo() {
        // Any exception raised while starting the lookup, for example when bookDetail is still
        // null because the detail has not arrived, is caught and ignored, so nothing is added to
        // the shelf.
        try {
            BookShelfManager.getInstance().loadBookInfo(bookDetail.getBookId(), new BookShelfManager.ResultCallback() {

                @Override
                public void onResult(Object result) {
                    // A null lookup result is the only case that adds the book; for any other
                    // result nothing is written.
                    if (result == null) {
                        if (bookDetail != null) {

                            BookInfo bookInfo = new BookInfo();
                            bookInfo.setBookId(bookId);
                            bookInfo.setBookName(bookName);
                            bookInfo.setSerial(ToastUtils2.l(bookDetail == null ? "" : bookDetail.getStatus()));
                            // The total comes from a string, so a non-numeric value throws
                            // NumberFormatException inside the callback.
                            bookInfo.setChapterTotalSize(Integer.parseInt(bookDetail.getChapterTotal()));
                            bookInfo.setBookCoverPicUrl(bookDetail != null ? bookDetail.getImageUrl() : "");
                            bookInfo.setTime(ToastUtils2.d());
                            BookShelfManager.getInstance().addBookToShelf(bookInfo, new BookShelfManager.ResultCallback() {

                                @Override
                                public void onResult(Object result) {

                                }
                            });
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // Lists the BookDetailPresenter and the UserInfoPresenter but not the DirectoryPresenter,
        // whose view is detached by hand in onDestroy.
        return new MvpPresenter[] {directoryPresenter, downloadPresenter};
    }

    @Override
    public void onDestroy() {
        // Drops the dialog manager's callback and the directory presenter's view so late results
        // do not reach a destroyed fragment.
        super.onDestroy();
        if (downloadManager != null) {
            downloadManager.clearCallback();
        }
        if (bookDetailPresenter != null) {
            bookDetailPresenter.setView(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call at the end of initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on a background thread, so all UI work is handed to the activity's UI thread
     * below.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventMainThread(final TaskState taskState) {
        if (taskState == null || activity == null) {
            return;
        }

        String value = taskState.getUrl();
        // Progress events carry the book id in their url field; events for other books or with
        // empty urls are dropped.
        if (SpanUtils.isEmptyContent(value) || !bookId.equals(value)) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onDownloadProgress(taskState);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Bounds check guards against a click arriving after the list has been replaced with a
        // shorter one.
        if (directoryList != null && directoryList.size() > position) {
            if(listener != null && directoryList.get(position) != null) {
                // Passes the item's own chapter number rather than the position, so the result is
                // correct in both ascending and descending order.
                listener.onChapterSelected(this.bookId, directoryList.get(position).getChapterNum());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When a buy or charge dialog is still open on return to this screen, the user info is
        // re-requested so showData can push the fresh values into the dialog manager.
        if(downloadManager != null) {
            BatchBuyDialog batchBuyDialog = downloadManager.getChargeDialog();
            BuyBookDialog buyBookDialog = downloadManager.getBuyDialog();
            if ((batchBuyDialog != null && batchBuyDialog.isDialogShowing()) ||
                    (buyBookDialog != null && buyBookDialog.isDialogShowing())) {
                if (downloadPresenter != null) {
                    downloadPresenter.updateUserInfo(activity);
                }
            }
        }
    }

    private CatalogListener listener;

    /**
     * 创建目录Fragment
     * @param bundle 参数
     */
    public static BookCatalogFragment newInstance(CatalogListener catalogListener, Bundle bundle) {

        // The bundle is read in initData for "bookId" and "chapterNum"; the listener receives
        // chapter clicks.
        BookCatalogFragment catalogFragment = new BookCatalogFragment();
        catalogFragment.setArguments(bundle);
        catalogFragment.setListener(catalogListener);
        return catalogFragment;
    }

    @Subscribe
    public void onEventMainThread(LoginInOutEvent event) {
        // Only a login refreshes user info; a logout event is ignored.
        if (event.isLogin()) {
            if (downloadPresenter != null) {
                downloadPresenter.updateUserInfo(getActivity());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fy_fragment_book_catalog_layout;
    }

    @Override
    public void onDismissed() {
        // Re-enables the button that startDownload disabled while the batch dialog was open.
        if (downloadButton != null) {
            downloadButton.setEnabled(true);
        }
    }

    @Override
    protected void initData() {
        bookDetailPresenter = new DirectoryPresenter(this);
        directoryPresenter = new BookDetailPresenter(this);
        downloadPresenter = new UserInfoPresenter(this);
        downloadManager = new BatchDialogManager();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing chapterNum key makes getInt return 0, which is mapped to chapter 1, so the
            // scroll position chapterNum - 1 is never negative.
            bookId = bundle.getString("bookId");
            chapterNum = bundle.getInt("chapterNum");
            if (chapterNum == 0) {
                chapterNum = 1;
            }
        }

        refreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh passes true to ask for a fresh directory, while every other load
                // passes false.
                loadDirectory(true);
            }
        });

        listView = rootView.findViewById(R.id.list_view);
        adapter = new ChapterListAdapter(chapterNum);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        downloadProgressView = rootView.findViewById(R.id.tv_download_progress);
        downloadButton = rootView.findViewById(R.id.ll_download_btn);

        // Adds the book to the shelf and records analytics before the empty-bookId check, so both
        // happen even when no download can start.
        rootView.findViewById(R.id.ll_download_btn).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                saveBookInfo();
                UmengAnalytics.trackEvent(activity, "IF_DIRECTORY_DOWN_CLICK");
                Map<String, String> map = new HashMap<>();
                map.put("bookid", NumberFormatUtils.isBlank(bookId) ? "" : bookId);
                map.put("url", "");
                map.put("chapter", "");
                map.put("type", "bookDetail");
                AnalyticsHelper.trackEventWithParams(activity, "IF_DIRECTORY_DOWN_CLICK", map);

                if (SpanUtils.isEmptyContent(bookId)) {
                    return;
                }
                final DownloadBookInfo downloadBookInfo = new DownloadBookInfo();
                downloadBookInfo.setBookId(bookId);
                downloadBookInfo.setBookName(bookName);
                downloadBookInfo.setBookType(bookType);
                downloadBookInfo.setEnterType(3);
                downloadBookInfo.setChapterNum(chapterNum);

                // The prompt manager decides whether to ask about data usage; only onProceed
                // starts the download, and the other three outcomes only record an analytics
                // event.
                DownloadPromptManager.getInstance().checkAndDownload(activity, new DownloadPromptManager.DownloadPromptCallback() {

                    @Override
                    public void onCancel() {
                        trackEvent("IF_FLOW_POPUP_CLOSE");
                    }

                    @Override
                    public void onNoRemind() {
                        trackEvent("IF_FLOW_POPUP_NO_REMIND");
                    }

                    @Override
                    public void onProceed() {
                        startDownload(downloadBookInfo);
                    }

                    @Override
                    public void onContinue() {
                        trackEvent("IF_FLOW_POPUP_CONTINUE");
                    }
                });
            }
        });
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        emptyLayout.setLoadDataOnClick(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The retry button goes straight to the directory and does not request the book
                // detail again.
                emptyLayout.showLoading();
                loadDirectory(false);
            }
        });

        // Loading order starts here: book detail first, then showData or a failure callback
        // requests the directory.
        emptyLayout.showLoading();
        directoryPresenter.loadBookDetail(activity, bookId);
        EventBus.getDefault().register(this);
    }

    public void showDirectory() {
        // In ascending order the list is shown as received and scrolled to the current chapter; in
        // descending order it is reversed and scrolled to the top.
        if (ascending) {
            adapter.setChapters(directoryList);
            adapter.notifyDataSetChanged();

            // The scroll is delayed 100 ms after the data change so it runs once the ListView has
            // laid out the new rows.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!reloadPending) {
                        // For example, chapterNum 5 selects position 4, the fifth row; a reload
                        // after a download skips this to keep the user's place.
                        listView.setSelection(chapterNum - 1);
                    }
                    reloadPending = false;
                    emptyLayout.hideAll();
                }
            }, 100);
        } else {
            // Reverses the freshly copied list in place, so directoryList itself is left in
            // descending order for later clicks and setAscending.
            Collections.reverse(directoryList);
            adapter.setChapters(directoryList);
            adapter.notifyDataSetChanged();

            if (!reloadPending) {
                listView.setSelection(0);
            }
            reloadPending = false;
            emptyLayout.hideAll();
        }
    }

    private void loadDirectory(boolean fresh) {
        // Entry point for every chapter-list request; the result returns as ACTION_GET_DIR_INFO in
        // showData or showMessage.
        bookDetailPresenter.loadDirectory(activity, bookId, fresh);
    }

    @Override
    public void showError(String action) {
        // A failed detail request still loads the directory, so the chapter list appears even
        // without book detail.
        reloadPending = false;
        switch (action) {
            case "API_GET_BOOK_DETAIL_DATE":
                loadDirectory(false);
                break;
        }
    }

    public void onViewRefresh() {

    }

    @Override
    public void onLoginClick() {
        // Marks the login as pending; the batch dialog is reopened when the refreshed user info
        // arrives in showData.
        loginPending = true;
        AppGlobals.isBookstoreVisible(activity);

        Map<String, String> map = new HashMap<>();
        map.put("bookid", SpanUtils.isEmptyContent(bookId) ? "" : bookId);
        map.put("url", "");
        map.put("chapter", "");
        map.put("type", "bookDetail");
        AnalyticsHelper.trackEventWithParams(activity, "IF_DIRECTORY_DOWN_POPUP_ALL", map);
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
        // Each call with a non-empty list reverses it in place, whatever the previous order was,
        // then scrolls to the current chapter or the top.
        if (this.directoryList != null && !this.directoryList.isEmpty()) {
            Collections.reverse(this.directoryList);
            adapter.setChapters(this.directoryList);
            adapter.notifyDataSetChanged();
            if (ascending) {
                listView.setSelection(chapterNum - 1);
            } else {
                listView.setSelection(0);
            }
        }
    }

    public void onDownloadUpdate(String url, String progress, String downloadSize, int fileSize, int status) {

    }

    public void setListener(CatalogListener listener) {
        this.listener = listener;
    }

    @Subscribe
    public void onEventMainThread(DownloadPlaceholder downloadPlaceholder) {
        // A placeholder event reloads the list without moving the scroll position.
        reloadPending = true;
        loadDirectory(false);
    }

    public void onAdvertTime(int advertTime) {

    }

    @Override
    public void showCountdown(int timeLeft) {

    }

    @Override
    public void showSummary(String authorId, String authorName, String authorSubscribers, int current, int total) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setFlag(String key, boolean state) {

    }

    @Override
    public void showData(String action, Object data) {
        switch (action) {
            case "ACTION_GET_DIR_INFO":
                // Stops the pull-to-refresh spinner whether or not the response has chapters.
                refreshLayout.finishRefresh();
                if (data != null) {
                    BookDirectoryList directoryInfo = (BookDirectoryList) data;
                    if (directoryInfo.getList() != null && !directoryInfo.getList().isEmpty()) {
                        // Copies into a new list so the in-place reversals never touch the
                        // presenter's list.
                        directoryList = new ArrayList<>();
                        directoryList.addAll(directoryInfo.getList());
                        showDirectory();
                        return;
                    }
                }
                // Reached for a null response or an empty chapter list.
                emptyLayout.showEmpty();
                break;
            case "API_GET_BOOK_DETAIL_DATE":
                BookDetailInfo bookDetailInfo = (BookDetailInfo) data;
                if (bookDetailInfo != null && bookDetailInfo.getBookInfo() != null) {
                    // Type, name and detail are taken together and only when the type is
                    // non-empty, so bookType keeps its default otherwise.
                    if (!SpanUtils.isEmptyContent(bookDetailInfo.getBookInfo().getBookType())) {
                        bookType = bookDetailInfo.getBookInfo().getBookType();
                        bookName = bookDetailInfo.getBookInfo().getBookName();
                        bookDetail = bookDetailInfo.getBookInfo();
                    }
                }
                // The directory is requested after every detail result, including a null one.
                loadDirectory(false);
                break;
            case "ACTION_POST_UPDATE_USERINFO":
                UserInfoBean userInfo = (UserInfoBean) data;
                if (userInfo != null) {
                    new UserInfoManager().saveUserInfo(userInfo.getUserInfo());
                    // After a login from the download-fail dialog, that dialog is closed and the
                    // batch dialog opened with the same settings startDownload uses.
                    if (loginPending) {
                        if (downloadManager != null) {
                            DownloadDirectDialog downloadDirectDialog = downloadManager.getFailDialog();
                            if (downloadDirectDialog != null && downloadDirectDialog.isShowing()) {
                                downloadDirectDialog.dismiss();

                                DownloadBookInfo downloadBookInfo = new DownloadBookInfo();
                                downloadBookInfo.setBookId(bookId);
                                downloadBookInfo.setBookName(bookName);
                                downloadBookInfo.setBookType(bookType);
                                downloadBookInfo.setEnterType(3);
                                downloadBookInfo.setChapterNum(chapterNum);
                                downloadManager.setCallback(this);
                                downloadManager.showBatchDialog(0, 10, false, activity, downloadBookInfo);
                            }
                        }
                    } else {
                        if (data != null && userInfo.getUserInfo() != null) {
                            UserInfo info = userInfo.getUserInfo();
                            if (downloadManager != null) {
                                // The second argument is true only when the loaded detail has book
                                // type "4".
                                downloadManager.updateUserInfo(info, bookDetail != null && !SpanUtils.isEmptyContent(bookDetail.getBookType()) &&
                                        bookDetail.getBookType().equals("4"));
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void showMessage(String action, int errorCode, String message) {
        switch (action) {
            case "API_GET_BOOK_DETAIL_DATE":
                loadDirectory(false);
                break;
            case "ACTION_GET_DIR_INFO":
                refreshLayout.finishRefresh();
                // Errors are shown only when no chapters are displayed yet; an existing list stays
                // on screen after a failed refresh.
                if (directoryList == null || directoryList.isEmpty()) {
                    // A message containing this text counts as an empty catalogue rather than a
                    // failure, so no toast is shown.
                    if (message != null && message.contains("没有目录")) {
                        emptyLayout.showEmpty();
                    } else {
                        ToastUtils2.a(message, false);
                        emptyLayout.showError();
                    }
                }
                reloadPending = false;
                break;
        }
    }

    public void onDownloadProgress(TaskState taskState) {
        // Index 0 means in progress with the percentage in status; 1 and -1 both restore the
        // button text and reload the list in place.
        switch (taskState.getIndex()) {
            case 0:
                if (downloadProgressView != null) {
                    // For example, a status of 42 shows the in-progress text followed by "(42%)".
                    downloadProgressView.setText(AppContextHolder.AppContext.getString(R.string.fy_batch_download_doing_text) +
                            "(" + taskState.getStatus() + "%)");
                }
                break;
            case 1:
                if (downloadProgressView != null) {
                    downloadProgressView.setText(AppContextHolder.AppContext.getString(R.string.fy_batch_download_btn_text));
                }
                reloadPending = true;
                loadDirectory(false);
                break;
            case -1:
                if (downloadProgressView != null) {
                    downloadProgressView.setText(AppContextHolder.AppContext.getString(R.string.fy_batch_download_btn_text));
                }
                reloadPending = true;
                loadDirectory(false);
                break;
        }
    }

    /**
     * 打点事件
     */
    private void trackEvent(String event) {
        // Sends the same event name to both analytics services.
        UmengAnalytics.trackEvent(activity, event);
        AnalyticsHelper.trackEvent(activity, event);
    }

    private void startDownload(DownloadBookInfo downloadBookInfo) {
        // A logged-in user gets the batch dialog and a disabled button until onDismissed; anyone
        // else gets the fail dialog, which reports back through onLoginClick.
        if (AppGlobals.isLoggedIn()) {
            if (downloadButton != null) {
                downloadButton.setEnabled(false);
            }
            downloadManager.setCallback(this);
            downloadManager.showBatchDialog(0, 10, false, activity, downloadBookInfo);
        } else {
            // The fail dialog is told whether the book type is "2" or "3".
            boolean isFine = bookType.equals("2");
            boolean isVip = bookType.equals("3");
            downloadManager.showFailDialog(activity, downloadBookInfo, isFine, isVip, this);
        }
    }

}
