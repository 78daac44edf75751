/*
 * Shows the reading history in a dialog pinned to the right edge of the screen, 82.4% of the
 * screen wide and full height. onCreate asynchronously loads a book list from BookShelfManager
 * into readBooks. About 100 ms after the views are built, an automatic refresh runs a HistoryTask.
 * A non-empty result replaces historyBooks, flags each book whose id also appears in readBooks as
 * to-read, and hands the list to the adapter. Tapping the empty-state text asks the listener for
 * tab 1 and closes the dialog, and destroying the fragment always notifies the callback with null
 * values.
 */
package com.tortemex.fread.bookshelf.view;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.CommonUtils;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.bookshelf.R;
import com.tortemex.fread.bookshelf.adapter.HistoryAdapter2;
import com.tortemex.fread.bookshelf.entry.ShelfTabListener;
import com.tortemex.fread.bookshelf.history.HistoryFragment;
import com.tortemex.fread.bookshelf.task.HistoryTask;
import com.tortemex.fread.bookshelf.util.ScreenUtils;
import com.tortemex.fread.bookshelf.model.HistoryInfo;
import com.tortemex.fread.bookview.helper.BookShelfManager;
import com.tortemex.fread.commonlib.external.FYBookCallBack;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.framework.utils.LogUtils;
import com.tortemex.mvp.MvpAppCompatActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FYShelfHistoryFragment extends DialogFragment {
    private RecyclerView recyclerView;
    private HistoryAdapter2 adapter;
    /**
     * Starts as an empty list that the adapter is built with; a successful refresh replaces the
     * reference and passes the new list to adapter.setBooks, so both point at the same list
     * afterwards.
     */
    private List<BookInfo> historyBooks = new ArrayList<>();
    /**
     * Stays null until the loadHistoryList callback delivers non-null data; while it is null,
     * updateHistoryView flags no book as to-read.
     */
    private List<BookInfo> readBooks;
    private RelativeLayout emptyView;
    private FYBookCallBack callBack;
    private ShelfTabListener listener;
    private SmartRefreshLayout refreshLayout;

    public interface EmptyListener {
        void onEmpty();
    }

    /**
     * The callbacks are stored in plain fields rather than in the arguments Bundle, so an instance
     * the system recreates from its no-argument constructor starts with both callbacks null.
     */
    public static FYShelfHistoryFragment newInstance(FYBookCallBack callBack, ShelfTabListener listener) {
        FYShelfHistoryFragment fragment = new FYShelfHistoryFragment();
        fragment.setCallbacks(callBack, listener);
        return fragment;
    }

    /**
     * 设置Callback
     */
    public void setCallbacks(FYBookCallBack callBack, ShelfTabListener listener) {
        this.callBack = callBack;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 20) {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PopuAnimationTransition);
        } else {
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PopuAnimationTransition);
        }

        // readBooks is assigned only inside this callback, so a history refresh that finishes
        // before the callback runs shows no to-read flags.
        BookShelfManager.getInstance().loadHistoryList(new BookShelfManager.ResultCallback() {
            @Override
            public void onResult(Object data) {
                if (data != null) {
                    readBooks = (List<BookInfo>) data;
                }
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A touch outside the dialog window dismisses the dialog.
        getDialog().setCanceledOnTouchOutside(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4系统及以上以下两句能够实现透明状态栏和导航栏
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        View view = inflater.inflate(R.layout.fy_shelf_history_layout, container, false);
        //获取dialog的窗口
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.RIGHT;//设置对话框位置为屏幕靠右
        // Example: with a 1080 px wide screen, 1080 * 0.824 = 889.92, which the int cast truncates
        // to 889 px.
        lp.width = (int)((double)ScreenUtils.getScreenWidth(getActivity()) * 0.824);//宽度为屏宽的82.4%
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        // Only pull-to-refresh is enabled, because the whole history arrives in a single request.
        refreshLayout.setEnableLoadMore(false);

        recyclerView = view.findViewById(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        // autoRefresh triggers the OnRefreshListener registered further down, so the first load
        // goes through the same path as a manual pull; the listener is already in place by the
        // time the 100 ms delay ends.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.log("autoRefresh");
                refreshLayout.autoRefresh();
            }
        }, 100);

        emptyView = view.findViewById(R.id.shelf_history_empty);
        // The adapter calls showEmptyView through this callback, which is a second way to reach
        // the empty state besides updateHistoryView.
        adapter = new HistoryAdapter2((MvpAppCompatActivity) getActivity(), historyBooks, new HistoryFragment.EmptyListener() {
            @Override
            public void onEmpty() {
                showEmptyView();
            }
        });
        recyclerView.setAdapter(adapter);

        View emptyTv = view.findViewById(R.id.fy_history_empty_tv);
        emptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FYShelfHistoryFragment.class);
                // With no listener, the tap does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onTabRequested(1);
                    dismiss();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                CommonUtils.debug("onRefreshBegin");
                LogUtils.logCaller();
                // If the fragment is no longer attached to an activity, no task starts, but the
                // 3-second fallback below is still posted.
                if (getActivity() != null) {
                    new HistoryTask((AppCompatActivity) getActivity(), new ResultCallback() {
                        @Override
                        public void success(Object object) {
                            LogUtils.logObject(object);
                            finishRefresh();
                            if (object != null) {
                                HistoryInfo dataInfo = (HistoryInfo) object;
                                // A null or empty book list leaves the current rows and the empty
                                // view unchanged.
                                if (dataInfo.getBookList() != null && dataInfo.getBookList().size() > 0) {
                                    // 更新阅读历史数据源
                                    historyBooks.clear();
                                    // updateHistoryView runs before setBooks, so the new rows
                                    // already carry their to-read flags when the adapter binds
                                    // them.
                                    historyBooks = dataInfo.getBookList();
                                    // 显示历史阅读数据
                                    updateHistoryView();

                                    adapter.setBooks(historyBooks);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void fail(String errorMsg) {
                            LogUtils.log(errorMsg);
                            finishRefresh();
                            // 显示历史阅读数据
                            updateHistoryView();

                            ToastUtils2.showToast(errorMsg, false);
                        }
                    });
                }
                // Fallback that stops the refresh indicator 3000 ms after the pull, whether or not
                // the task has answered by then.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishRefresh();
                    }
                }, 3000);
            }
        });
    }

    /**
     * Compares every readBooks entry against every history entry by getBookId. For example, 3 read
     * books and 20 history books make 60 comparisons. The ids in readBooks must be non-null
     * because equals is called on them.
     */
    private void updateHistoryView() {
        if (readBooks != null && historyBooks != null) {
            for (BookInfo book : readBooks) {
                for (BookInfo bookInfo : historyBooks) {
                    if (book.getBookId().equals(bookInfo.getBookId())) {
                        bookInfo.setToRead(true);
                    }
                }
            }
        }
        // 显示历史阅读数据
        if (historyBooks == null || historyBooks.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    /**
     * emptyView is null until initViews has run, so calls made before the view exists are ignored.
     */
    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether the dialog was dismissed by a tap, by the empty-text
        // action or by the system.
        if (callBack != null) {
            callBack.onCallback(null, 0, null);
        }
    }

    /**
     * Called from the task callbacks and from the 3-second fallback, so it can run more than once
     * per refresh; it requires initViews to have set refreshLayout.
     */
    public void finishRefresh() {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
    }
}
