/*
 * Dialog listing a comic's chapters, loaded page by page through BookDirectoryRequest in both
 * directions around a starting chapter. onCreate opens the list a few chapters before
 * startChapter. Scrolling to the bottom loads the chapters after the last one, and pull-to-refresh
 * loads the chapters before the first. One chapters list is edited in place and shared with the
 * adapter, and the loading flag lets one request run at a time until hideLoading clears it.
 * Tapping a chapter passes its number to the listener if one was given, otherwise opens the reader
 * there, and then cancels the dialog.
 */
package com.tortemex.fread.comic.view.directory;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.dialog.BaseDialog;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.PullRefresh.PullToRefreshListener;
import com.tortemex.fread.comic.R;
import com.tortemex.fread.comic.launcher.ComicLauncher;
import com.tortemex.fread.comic.request.BookDirectoryRequest;
import com.tortemex.fread.commonlib.model.read.BookDirectoryInfo;
import com.tortemex.fread.commonlib.model.read.BookDirectoryList;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DirectoryDialog extends BaseDialog implements PullToRefreshListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    private AppCompatActivity activity;
    private String comicId;    // 漫画ID
    private int startChapter; // 起始章节
    private boolean showFirstAsCurrent;

    private DirectoryAdapter adapter;
    private ListView listView; // 列表
    private ProgressBar progressBar;
    private View footerView;

    private List<BookDirectoryInfo> chapters = new ArrayList<>();

    private View emptyView;
    private boolean loading = false; // 数据加载中标记
    private int scrollState;
    private ChapterSelectListener chapterListener;

    /**
     * Without a listener the adapter highlights the first row and taps open the reader; show() is
     * called last so every field is set before onCreate runs.
     */
    public DirectoryDialog(AppCompatActivity activity, String comicId, int startChapter) {
        super(activity);
        this.activity = activity;
        this.comicId = comicId;
        this.startChapter = startChapter;
        this.showFirstAsCurrent = true;
        show();
    }

    /**
     * With a listener the row whose chapter number equals startChapter is highlighted, and taps go
     * to the listener.
     */
    public DirectoryDialog(AppCompatActivity activity, String comicId, int startChapter, ChapterSelectListener chapterListener) {
        super(activity);
        this.activity = activity;
        this.comicId = comicId;
        this.startChapter = startChapter;
        this.chapterListener = chapterListener;
        this.showFirstAsCurrent = false;
        show();
    }

    /**
     * Guards against adding the footer twice when several downward loads end with more chapters
     * remaining.
     */
    private void ensureFooter() {
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(getFooterView());
        }
    }

    /**
     * Inflated once and reused, so removeFooterView receives the same instance that was added.
     */
    private View getFooterView() {
        if (footerView == null) {
            footerView = getLayoutInflater().inflate(R.layout.listview_foot_view_layout, null);
        }
        return footerView;
    }

    private void removeFooter() {
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(getFooterView());
        }
    }

    /**
     * Every finished load must reach this, since loadChapters ignores calls while loading is true.
     */
    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
        enableRefreshAndLoad();
        loading = false;
    }

    private SmartRefreshLayout refreshLayout;

    public void enableRefreshAndLoad() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.dialog_directory_layout);
        setCanceledOnTouchOutside(true);
        super.initWindow(savedInstanceState, 3);

        emptyView = findViewById(R.id.shelf_history_empty);
        progressBar = (ProgressBar) findViewById(R.id.dialog_directory_layout_pb);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        listView = (ListView) findViewById(R.id.fy_lv);

        listView.setFastScrollEnabled(true);
        listView.setDivider(new ColorDrawable(0xffd1d1d1));
        listView.setDividerHeight(ToastUtils2.dp2px(0.5f));
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this); // 对列表绑定滚动事件

        adapter = new DirectoryAdapter(activity, startChapter, showFirstAsCurrent);
        listView.setAdapter(adapter);
        // Starts three chapters early so the start chapter is not the top row: startChapter 10
        // loads from 7, while 3 or less loads from 1.
        loadChapters(startChapter > 3 ? startChapter - 3 : 1, true, true);
    }

    @Override
    public void onPullStart() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the chapter count belong to the footer row and are ignored.
        if (position >= chapters.size()) return;
        int chapter = chapters.get(position).getChapterNum();
        if (chapterListener != null) {
            chapterListener.onChapterSelected(chapter);
        } else {
            ComicLauncher.startComicReaderAt(activity, comicId, chapter);
        }
        cancel();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Kept so onScroll only loads more while the list is actually scrolling; 0 is the idle
        // state.
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer row when present, so reaching the last row requests
        // the chapters after the current last one.
        if (view.getLastVisiblePosition() == totalItemCount - 1) {
            if (totalItemCount > 0 && scrollState != 0) {
                int lastChapterNum = chapters.get(chapters.size() - 1).getChapterNum();
                loadChapters(lastChapterNum + 1, true, false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Loads the page before the first loaded chapter: a first chapter of 7 requests from 6
        // upward, while a first chapter below 1 requests from itself. With nothing loaded it
        // reloads from startChapter and resets.
        if (chapters != null && chapters.size() > 0) {
            int chapter = chapters.get(0).getChapterNum();
            if (chapter >= 1) {
                loadChapters(chapter - 1, false, false);
            } else {
                loadChapters(chapter, false, false);
            }
        } else {
            loadChapters(startChapter, true, true);
        }
    }

    /**
     * from is the chapter to start at, down chooses appending (true) or prepending (false), and
     * reset clears the list before a downward append.
     */
    private void loadChapters(int from, final boolean down, final boolean reset) {
        // A call made while a request is running is dropped, not queued.
        if (loading) return;
        loading = true;
        new BookDirectoryRequest(activity, comicId, from, down, new ResultCallback() {
            @Override
            public void success(Object object) {
                // A null result adds nothing but still ends the load so later loads can run.
                if (object != null) {
                    BookDirectoryList bookdirectorylist = (BookDirectoryList) object;
                    int total = bookdirectorylist.getTotal();
                    applyChapters(bookdirectorylist.getList(), total, down, reset);
                    refreshEmptyState();
                } else {
                    hideLoading();
                }
            }

            @Override
            public void fail(String error) {
                // On failure the footer is removed so no load-more row remains, and the empty view
                // reflects what is still loaded.
                ToastUtils2.showToast(error, false);
                hideLoading();
                removeFooter();
                refreshEmptyState();
            }
        });
    }

    private void applyChapters(List<BookDirectoryInfo> newChapters, int total, boolean down, boolean reset) {
        if (down) {
            if (reset) {
                chapters.clear();
            }
            chapters.addAll(newChapters);
            // The adapter already holds this same list, so the call mainly triggers a redraw.
            adapter.setChapters(chapters);
            // The footer stays while the last chapter number is below total; with total 50 it is
            // removed once chapter 50 or later has loaded.
            if (chapters.size() > 0 && chapters.get(chapters.size() - 1).getChapterNum() >= total) {
                removeFooter();
            } else {
                ensureFooter();
            }
            hideLoading();
        } else {
            // Inserting from the end at index 0 keeps the new page in order ahead of the existing
            // rows: [5, 6] before [7, 8] gives [5, 6, 7, 8].
            for (int i = newChapters.size() - 1; i >= 0; --i) {
                chapters.add(0, newChapters.get(i));
            }
            adapter.setChapters(chapters);
            hideLoading();
        }
    }

    private void refreshEmptyState() {
        // Shows the empty view only when no chapters are loaded.
        if (chapters == null || chapters.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

}
