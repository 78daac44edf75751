/*
 * Shows a book's chapter catalog as a ListView that grows in both directions. initData reads the
 * book id and current chapter, themes the list, and first asks BookDirectoryManager for a cached
 * directory. Only a null result from the cache triggers a fetch through BookDirectoryTask.
 * Pull-to-refresh requests earlier chapters from startChapter with direction "0", and reaching the
 * bottom requests later ones from endChapter with direction "1". appendChapters merges each page
 * into directoryList, and updateView recomputes both bounds from the list's ends. The loading flag
 * allows one request at a time, and tapping a row reports the book id and chapter number to
 * ChapterSelectListener.
 */
package com.tortemex.fread.bookview.view.directoryView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ScreenUtils;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.base.BaseFragment;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.adapter.ChapterListAdapter;
import com.tortemex.fread.bookview.request2.BookDirectoryTask;
import com.tortemex.fread.bookview.view.download.directory.BookDirectoryManager;
import com.tortemex.fread.commonlib.model.read.BookDirectoryInfo;
import com.tortemex.fread.commonlib.model.read.BookDirectoryList;
import com.tortemex.fread.framework.utils.LogUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Instrumented
public class FYCatalogFragment extends BaseFragment
        implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private RelativeLayout markView;
    private RelativeLayout emptyView;
    private SmartRefreshLayout refreshLayout;
    private ChapterListAdapter adapter;
    private int currentIndex = 0;
    /**
     * True while a BookDirectoryTask is running. Both the success and the fail callback reset it.
     */
    private boolean loading;
    /**
     * Last scroll state seen. 0 is idle, which onScroll uses to skip calls that no finger drag
     * caused.
     */
    private int scrollState;
    /**
     * Chapters in display order. The adapter is given this same list, and row positions index into
     * it directly.
     */
    private LinkedList<BookDirectoryInfo> directoryList = new LinkedList<>();
    private Handler handler = new Handler();
    private ChapterSelectListener listener;
    /**
     * Direction codes sent to BookDirectoryTask. appendChapters also compares against them to
     * choose between prepending and appending.
     */
    private String directionPrev = "0";
    private String directionNext = "1";
    /**
     * Both defaults are replaced by readArguments before any load.
     */
    private String bookId = "3036908";
    private int currentChapter = 5;
    /**
     * startChapter is the first chapter number in the list. endChapter is one past the last, and
     * the next append starts from it.
     */
    private int startChapter = 1;
    private int endChapter = 1;
    private int themeNum = 0;
    private boolean nightMode = false;

    private DirectoryReceiver themeReceiver = new DirectoryReceiver();

    /**
     * The bundle must carry "bookId", "chapterNum" and "themeNum", because readArguments
     * dereferences it without a null check. The listener is kept in a field, not in the bundle.
     */
    public static FYCatalogFragment newInstance(ChapterSelectListener chapterSelectListener, Bundle bundle) {
        FYCatalogFragment catalogFragment = new FYCatalogFragment();
        catalogFragment.setArguments(bundle);
        catalogFragment.setListener(chapterSelectListener);
        return catalogFragment;
    }

    public void setListener(ChapterSelectListener chapterSelectListener) {
        this.listener = chapterSelectListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fy_recyclelist_contain_layout;
    }

    @Override
    protected void initData() {
        LogUtils.debug("PreLoader", "initView");
        nightMode = PreferenceUtils.getBoolean("SettingThemeNight", false);
        Bundle bundle = getArguments();
        readArguments(bundle);
        markView = (RelativeLayout) rootView.findViewById(R.id.rl_mark);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.shelf_history_empty);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh_layout);
        listView = (ListView) rootView.findViewById(R.id.fy_lv);
        listView.setFastScrollEnabled(true);
        // The list background and divider colours follow the night-mode preference read above.
        if (nightMode) {
            markView.setBackgroundColor(Color.parseColor("#222222"));
            listView.setDivider(new ColorDrawable(0xff111111));
        } else {
            markView.setBackgroundColor(Color.parseColor("#ffffff"));
            listView.setDivider(new ColorDrawable(0xffd1d1d1));
        }
        listView.setDividerHeight(ScreenUtils.dpToPx(getActivity(), 0.5));
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        adapter = new ChapterListAdapter(currentChapter);
        // Starts three chapters before the current one, so earlier chapters are included. For
        // example, chapter 10 gives startChapter 7, while chapters 1 to 3 start at 1. This value
        // is used only if the cache yields nothing, and updateView overwrites it after any load.
        if (currentChapter > 3) {
            startChapter = currentChapter - 3;
        } else {
            startChapter = 1;
        }
        listView.setSelection(currentChapter);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadChapters(startChapter, directionPrev);
            }
        });
        LogUtils.trace();
        // The cache is tried before the network.
        BookDirectoryManager.getInstance().loadDirectoryFromCache(bookId, false, new BookDirectoryManager.DirectoryCallback() {
            @Override
            public void fail(String s) {
                LogUtils.debugMessage("errorMsg:" + s);
            }

            @Override
            public void onLoaded(BookDirectoryList bookDirectoryList) {
                // appendChapters returns at once on null, so in that case the fetch below is the
                // only work done. A non-null but empty cached list triggers no fetch.
                appendChapters(bookDirectoryList, directionNext);
                if (bookDirectoryList == null) {
                    loadChapters(startChapter, directionNext);
                }
            }
        });
    }

    /**
     * 从参数内获取信息
     */
    private void readArguments(Bundle bundle) {
        bookId = bundle.getString("bookId");
        currentChapter = bundle.getInt("chapterNum");
        // A missing or zero chapter number is treated as chapter 1.
        if (currentChapter == 0) {
            currentChapter = 1;
        }
        themeNum = bundle.getInt("themeNum");
    }

    /**
     * 获取章节列表
     */
    private void loadChapters(final int startChapter, final String direction) {
        LogUtils.trace();
        // Requests made while another is running are dropped, not queued. For example, a bottom
        // scroll during a pull-to-refresh is ignored.
        if (loading) {
            return;
        }
        loading = true;
        new BookDirectoryTask((AppCompatActivity) getActivity(), bookId, startChapter, direction, new ResultCallback() {
            @Override
            public void success(Object data) {
                loading = false;
                if (data != null) {
                    BookDirectoryList bookDirectoryList = (BookDirectoryList) data;
                    appendChapters(bookDirectoryList, direction);
                    refreshFinished();
                }
            }

            @Override
            public void fail(String resultInfo) {
                loading = false;
                ToastUtils2.showToast(resultInfo, false);
                //加载失败、需要更新emptyView信息
                updateView();
                refreshFinished();
            }
        });
    }

    public void refreshFinished() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        }
    }

    /**
     * 按方向将章节加入列表
     */
    public void appendChapters(final BookDirectoryList bookDirectoryList, String direction) {
        try {
            // Null or empty pages leave the list and bounds untouched.
            if (bookDirectoryList == null || bookDirectoryList.getList() == null) {
                return;
            }
            List<BookDirectoryInfo> bookDirectoryList1 = bookDirectoryList.getList();
            if (bookDirectoryList1 == null || bookDirectoryList1.size() == 0) {
                return;
            }
            //下拉刷新
            if (direction.equals(directionPrev)) {
                if (directoryList == null) {
                    directoryList = new LinkedList<>();
                }
                // Walks the page backwards with addFirst so it keeps its own order. For example,
                // page [4,5,6] goes in as 6, 5, 4 and ends up as 4, 5, 6 ahead of the existing
                // rows.
                int index = bookDirectoryList1.size() - 1;
                for (; index >= 0; index--) {
                    directoryList.addFirst(bookDirectoryList1.get(index));
                }
                updateView();
            } else if (direction.equals(directionNext)) {
                // Later chapters are appended in page order to the end of the list.
                if (directoryList == null) {
                    directoryList = new LinkedList<>();
                }
                int size = directoryList.size();
                if (size == 0) {
                    int index = 0;
                    for (; index < bookDirectoryList1.size(); index++) {
                        directoryList.addLast(bookDirectoryList1.get(index));
                    }
                } else {
                    int index = 0;
                    for (; index < bookDirectoryList1.size(); index++) {
                        directoryList.addLast(bookDirectoryList1.get(index));
                    }
                }
                updateView();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 更新页面数据
     */
    private void updateView() {
        if (directoryList == null || directoryList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            // Example: a list holding chapters 4 to 12 gives startChapter 4 and endChapter 13, so
            // the next append asks from chapter 13.
            startChapter = directoryList.get(0).getChapterNum();
            endChapter = directoryList.get(directoryList.size() - 1).getChapterNum() + 1;
            if (adapter != null) {
                adapter.setChapters(directoryList);
            }
        }
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // onScroll fires repeatedly while the last row is visible. The loading flag keeps this to
        // a single request.
        if (view.getLastVisiblePosition() == totalItemCount - 1) {
            if (totalItemCount > 0) {
                //当拉动的时候才调用，解决一进页面就自动调用一次。
                if (scrollState == 0) {
                    return;
                }
                loadChapters(endChapter, directionNext);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, FYCatalogFragment.class);
        // The position bounds check protects against taps that arrive while the list is shorter
        // than the view's rows.
        if (listener != null && directoryList != null && directoryList.size() > position && directoryList.get(position) != null) {
            BookDirectoryInfo info = directoryList.get(position);
            listener.onChapterSelected(bookId, info.getChapterNum());
        }
    }


    /**
     * Does the same as pull-to-refresh: it requests the chapters before the current first one.
     */
    public void onRefresh() {
        loadChapters(startChapter, directionPrev);
    }

    public void onLoadMore() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(themeReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private class DirectoryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }

    }

}
