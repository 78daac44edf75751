/*
 * Bottom-sheet dialog that loads a book's chapter directory, hands it to DirectoryManager to start
 * downloading, and shows loading, progress, completion or error states. After construction a
 * caller assigns bookInfo, adds a body through addDetailView once onCreate has set the layout, and
 * calls initData, which binds the progress views and starts the cache-then-network directory load.
 * Progress arrives as TaskState events on the EventBus registered in onCreate; events whose url
 * matches the book id are handled off the main thread and posted back with runOnUiThread. Each
 * error view offers a retry that runs the same directory load again.
 */
package com.tortemex.fread.bookview.view.download.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.melrevia.common.dialog.BaseDialog;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.view.download.bean.DownloadBookInfo;
import com.tortemex.fread.bookview.view.download.bean.DownloadTaskInfo;
import com.tortemex.fread.bookview.view.download.directory.BookDirectoryManager;
import com.tortemex.fread.bookview.view.download.directory.DirectoryManager;
import com.tortemex.fread.bookview.view.download.task.TaskState;
import com.tortemex.fread.commonlib.model.read.BookDirectoryList;
import com.tortemex.fread.commonlib.view.widget.EmptyLayout;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.SpanUtils;

import net.http.core.util.AdConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDownloadDialog extends BaseDialog implements View.OnClickListener {

    /**
     * 空布局
     */
    private EmptyLayout emptyLayout;
    /**
     * 加载中布局
     */
    private LinearLayout loadingLayout;
    /**
     * 下载进度布局
     */
    private RelativeLayout progressLayout;
    /**
     * 进度条
     */
    private BGAProgressBar progressBar;
    /**
     * 下载完成图片
     */
    private ImageView finishImage;
    /**
     * 进度文字
     */
    private TextView tipsText;
    /**
     * 下载进度（第几章）
     */
    private TextView currentChapterText;
    /**
     * 上下文
     */
    private AppCompatActivity activity;

    /**
     * Read without a null check in onEventMainThread and handleDownloadEvent, so it has to be set
     * before any TaskState event can arrive; the load methods simply return while it is null.
     */
    protected DownloadBookInfo bookInfo;

    /**
     * 主体内容
     */
    private RelativeLayout detailContent;

    /**
     * 构造方法
     */
    public BookDownloadDialog(AppCompatActivity activity) {
        // Uses the bottom_dialog_theme style; the activity is kept for inflating, network
        // directory requests and posting UI updates to its main thread.
        super(activity, R.style.bottom_dialog_theme);
        this.activity = activity;
    }

    /**
     * Like the other error views, this hides the detail body, so addDetailView must already have
     * run; it only checks that emptyLayout was found in onCreate.
     */
    private void showSdCardError() {
        if (emptyLayout != null) {
            detailContent.setVisibility(View.GONE);
            emptyLayout.setEmptyMsg(getContext().getString(R.string.fy_download_error_sd));
            emptyLayout.setImgEmptyIcon(R.mipmap.ic_download_no_sd);
            emptyLayout.setEmptyTvBtnVisiable(View.VISIBLE);
            // Retry restores the body, clears the empty view and starts the cache-first load
            // again.
            emptyLayout.setEmptyTvBtn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailContent.setVisibility(View.VISIBLE);
                    emptyLayout.hideAll();
                    reloadDirectory();
                }
            });
            emptyLayout.showEmpty();
        }
    }

    /**
     * Shows the loading indicator and hides the progress row and finish image until the first
     * matching TaskState arrives; needs initViews to have run, which initData does first.
     */
    private void showProgressView() {
        CheckUtils.defaultStatus();
        loadingLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        finishImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters: the layout must be set before super.initDialog and before the empty layout is
     * looked up, and the window is sized last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CheckUtils.defaultStatus();
        setContentView(R.layout.fy_download_root);
        setCanceledOnTouchOutside(true);
        registerBus();
        super.initDialog(savedInstanceState);
        initEmptyLayout();
        configureWindow();
    }

    /**
     * ThreadMode.ASYNC delivers this on an EventBus background thread, never the main thread. Only
     * events whose url equals this dialog's book id get through, which also keeps other books'
     * error events away.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventMainThread(final TaskState state) {
        if (state == null) {
            return;
        }
        String url = state.getUrl();
        if (SpanUtils.isEmptyContent(bookInfo.getBookId())) {
            return;
        }

        if (!SpanUtils.isEmptyContent(url) && url.equals(bookInfo.getBookId())) {
            dispatchDownloadEvent(state);
        }
    }

    /**
     * 加载目录
     */
    private void loadDirectory() {
        // Second cache read, used after a network request; a miss here shows the network error
        // instead of requesting again, which keeps reloadDirectory and prepareDownloadData from
        // calling each other in a loop.
        CheckUtils.defaultStatus();
        if (bookInfo == null) {
            return;
        }

        BookDirectoryManager.getInstance().loadDirectoryFromCache(bookInfo.getBookId(), false,
                new BookDirectoryManager.DirectoryCallback() {
                    @Override
                    public void onLoaded(BookDirectoryList directoryList) {
                        CheckUtils.defaultStatus();
                        if (directoryList != null) {
                            // 开始下载任务
                            startDownload(directoryList);
                        } else {
                            CheckUtils.checkAlt("cache is null");
                            showNetworkError();
                        }
                    }

                    @Override
                    public void fail(String errorMsg) {
                        showNetworkError();
                    }
                });
    }

    /**
     * Cache-first load used for the first attempt and every retry: a cached directory starts the
     * download at once, while a miss or a failure falls through to prepareDownloadData.
     */
    private void reloadDirectory() {
        CheckUtils.defaultStatus();
        if (bookInfo != null) {
            BookDirectoryManager.getInstance().loadDirectoryFromCache(bookInfo.getBookId(), false,
                    new BookDirectoryManager.DirectoryCallback() {
                        @Override
                        public void onLoaded(BookDirectoryList directoryList) {
                            if (directoryList != null) {
                                // 开始下载任务
                                startDownload(directoryList);
                            } else {
                                prepareDownloadData();
                            }
                        }

                        @Override
                        public void fail(String errorMsg) {
                            prepareDownloadData();
                        }
                    });
        }
    }

    /**
     * Requests the directory from the network; the list passed to onLoaded is not used, and
     * loadDirectory reads the cache again, starting the download from that copy or showing the
     * network error if it is still missing.
     */
    private void prepareDownloadData() {
        CheckUtils.defaultStatus();
        if (bookInfo == null) {
            return;
        }
        // 获取目录
        BookDirectoryManager.getInstance().requestDirectory(activity, bookInfo.getBookId(), false,
                new BookDirectoryManager.DirectoryCallback() {
                    @Override
                    public void onLoaded(BookDirectoryList bookDirectoryList) {
                        loadDirectory();
                    }

                    @Override
                    public void fail(String errorMsg) {
                        CheckUtils.checkAlt("errorMsg:" + errorMsg);

                        showNetworkError();
                    }
                });
    }

    private void initEmptyLayout() {
        emptyLayout = findViewById(R.id.empty_layout);
    }

    private void initViews() {
        CheckUtils.defaultStatus();
        loadingLayout = findViewById(R.id.ll_loading_data);
        progressLayout = findViewById(R.id.rl_progress);
        progressBar = findViewById(R.id.progress_bar);
        tipsText = findViewById(R.id.tv_download_tips);
        currentChapterText = findViewById(R.id.tv_download_current_chapter);
        finishImage = findViewById(R.id.img_finish);
        progressBar.setOnClickListener(this);
        tipsText.setOnClickListener(this);
        currentChapterText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    private void showDownloadFailed() {
        if (emptyLayout != null) {
            detailContent.setVisibility(View.GONE);
            emptyLayout.setEmptyMsg(getContext().getString(R.string.fy_download_error_fail));
            emptyLayout.setImgEmptyIcon(R.mipmap.ic_download_no_book);
            emptyLayout.setEmptyTvBtnVisiable(View.VISIBLE);
            emptyLayout.setEmptyTvBtn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailContent.setVisibility(View.VISIBLE);
                    emptyLayout.hideAll();
                    reloadDirectory();
                }
            });
            emptyLayout.showEmpty();
        }
    }

    /**
     * Retry here goes through reloadDirectory, which requests from the network on a cache miss.
     */
    private void showNetworkError() {
        if (emptyLayout != null) {
            detailContent.setVisibility(View.GONE);
            emptyLayout.setEmptyMsg(getContext().getString(R.string.fy_download_error_net));
            emptyLayout.setImgEmptyIcon(R.mipmap.ic_download_network);
            emptyLayout.setEmptyTvBtnVisiable(View.VISIBLE);
            emptyLayout.setEmptyTvBtn(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailContent.setVisibility(View.VISIBLE);
                    emptyLayout.hideAll();
                    reloadDirectory();
                }
            });
            emptyLayout.showEmpty();
        }
    }

    /**
     * The view is inflated without a parent, so its size comes from the params given to addView:
     * full width, height wrapping its content. rl_detail_content is found in the dialog's content
     * view, so this must run after onCreate has set the layout.
     */
    public void addDetailView(int layoutId) {
        View detailView = LayoutInflater.from(activity).inflate(layoutId, null);
        detailContent = findViewById(R.id.rl_detail_content);
        detailContent.addView(detailView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Clearing the decor view's padding lets the match-parent width reach both screen edges, and
     * bottom gravity pins the dialog to the bottom of the screen.
     */
    protected void configureWindow() {
        Window window = getWindow();
        if (window != null) {
            if (window.getDecorView() != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void registerBus() {
        EventBus.getDefault().register(this);
    }

    public void initData() {
        CheckUtils.defaultStatus();
        initViews();
        showProgressView();
        CheckUtils.defaultStatus();
        // When entered from the reading menu no load is started here, so the loading indicator
        // stays until a TaskState event arrives; a null bookInfo skips loading too.
        if (bookInfo != null && bookInfo.getEnterType() != DownloadTaskInfo.TYPE_ENTER_READMENU) {
            reloadDirectory();
        }
    }

    /**
     * Removes the subscription made in onCreate; until then the default EventBus keeps a reference
     * to this dialog and keeps delivering TaskState events to it.
     */
    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 开始下载任务
     */
    private void startDownload(BookDirectoryList bookDirectoryList) {
        // Does nothing while bookInfo is null, leaving the loading indicator on screen.
        if (bookInfo != null) {
            DirectoryManager.getInstance().startDownloadTask(activity, bookDirectoryList, bookInfo);
        }
    }

    public void dispatchDownloadEvent(final TaskState state) {
        CheckUtils.defaultStatus();
        // 在主线程时另起线程处理
        if (AdConfig.isMainThread()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handleDownloadEvent(state);
                }
            }).start();
        } else {
            handleDownloadEvent(state);
        }
    }

    /**
     * The state's index picks the event kind: 1 and 0 both update progress for the matching book,
     * -1 shows an error view, and any other index is ignored. For 1 and 0 the url is compared with
     * the book id again, since this method can also be reached through the public
     * dispatchDownloadEvent without the bus filter.
     */
    protected void handleDownloadEvent(final TaskState state) {
        if (state == null) {
            return;
        }

        int type = state.getIndex();
        final String bookId = state.getBookId();
        switch (type) {
            case 1:
                if (activity != null) {
                    String url = state.getUrl();
                    if (SpanUtils.isEmptyContent(url)) {
                        return;
                    }
                    if (SpanUtils.isEmptyContent(bookInfo.getBookId())) {
                        return;
                    }

                    if (url.equals(bookInfo.getBookId())) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                detailContent.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                                loadingLayout.setVisibility(View.GONE);
                                // A status of 100 counts as complete and swaps the bar for the
                                // finish image with the completion tip; any other value, such as
                                // 42, is set as the bar's progress with the in-progress tip.
                                if (100 == state.getStatus()) {
                                    tipsText.setText(getContext().getString(R.string.fy_string_download_complete_tips));
                                    finishImage.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                } else {
                                    tipsText.setText(getContext().getString(R.string.fy_string_download_tips));
                                    progressBar.setProgress(state.getStatus());
                                    progressBar.setVisibility(View.VISIBLE);
                                }
                                progressLayout.setVisibility(View.VISIBLE);
                                currentChapterText.setText(state.getTitle());

                            }
                        });
                    }
                }
                break;
            case 0:
                if (activity != null) {
                    String url = state.getUrl();
                    if (SpanUtils.isEmptyContent(url)) {
                        return;
                    }
                    if (SpanUtils.isEmptyContent(bookInfo.getBookId())) {
                        return;
                    }
                    if (url.equals(bookInfo.getBookId())) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                detailContent.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                                loadingLayout.setVisibility(View.GONE);
                                // Unlike index 1, this branch keeps the in-progress tip even at
                                // 100, though it still shows the finish image.
                                if (100 == state.getStatus()) {
                                    finishImage.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                } else {
                                    progressBar.setProgress(state.getStatus());
                                    progressBar.setVisibility(View.VISIBLE);
                                }
                                progressLayout.setVisibility(View.VISIBLE);
                                tipsText.setText(getContext().getString(R.string.fy_string_download_tips));
                                currentChapterText.setText(state.getTitle());
                            }
                        });
                    }
                }
                break;
            // Error events carry their message in bookId, matched against three fixed strings for
            // the SD-card, network and download-failure views; any other message leaves the screen
            // unchanged.
            case -1:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (bookId) {
                            case "内存不足":
                                showSdCardError();
                                break;
                            case "网络连接失败":
                                showNetworkError();
                                break;
                            case "下载失败":
                                showDownloadFailed();
                                break;
                        }
                    }
                });
                break;
        }
    }
}
