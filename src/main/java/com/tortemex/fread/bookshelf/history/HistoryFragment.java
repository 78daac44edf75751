/*
 * Shows reading history in a dialog panel docked to the right edge, filled by pull-to-refresh.
 * onCreate asks BookShelfManager for a history list kept in cachedBooks; each refresh runs
 * HistoryTask and, on a non-empty result, replaces historyBooks, marks books also found in
 * cachedBooks as to-read and hands the list to HistoryAdapter2. The empty view is toggled by
 * refreshHistory and by the adapter's EmptyListener. A first refresh starts 100 ms after the views
 * are built, and callBack gets a null call when the fragment is destroyed.
 */
package com.tortemex.fread.bookshelf.history;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.bookshelf.R;
import com.tortemex.fread.bookshelf.util.ScreenUtils;
import com.tortemex.fread.bookshelf.entry.ShelfTabListener;
import com.tortemex.fread.bookshelf.adapter.HistoryAdapter2;
import com.tortemex.fread.bookshelf.model.HistoryInfo;
import com.tortemex.fread.bookshelf.task.HistoryTask;
import com.tortemex.fread.bookview.helper.BookShelfManager;
import com.tortemex.fread.commonlib.external.FYBookCallBack;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.mvp.MvpAppCompatActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends DialogFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HistoryAdapter2 adapter;
    /**
     * Starts as an empty list given to HistoryAdapter2 at creation; a successful refresh replaces
     * it with the task's list.
     */
    private List<BookInfo> historyBooks = new ArrayList<>();
    /**
     * List from BookShelfManager.loadHistoryList; stays null until its callback delivers a
     * non-null result, and while null refreshHistory skips the to-read marking.
     */
    private List<BookInfo> cachedBooks;
    private RelativeLayout emptyLayout;
    private FYBookCallBack callBack;
    private ShelfTabListener shelfListener;

    private void hideEmptyView() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Marks each fetched book whose id matches one in cachedBooks with setToRead(true), comparing
     * every pair, then shows the empty view for an empty list and hides it otherwise. Example:
     * cached ids {a, b} and fetched {b, c} mark only b.
     */
    private void refreshHistory() {

        if (cachedBooks != null && historyBooks != null) {
            for (BookInfo cached : cachedBooks) {
                for (BookInfo history : historyBooks) {
                    if (cached.getBookId().equals(history.getBookId())) {
                        history.setToRead(true);
                    }
                }
            }
        }

        if (historyBooks == null || historyBooks.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }

    }

    private void showEmptyView() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            setStyle(STYLE_NO_TITLE, R.style.PopuAnimationTransition);
        } else {
            setStyle(STYLE_NO_TITLE, R.style.PopuAnimationTransition);
        }

        // The result is cast to List<BookInfo>; a null result leaves cachedBooks unchanged.
        BookShelfManager.getInstance().loadHistoryList(new BookShelfManager.ResultCallback() {
            @Override
            public void onResult(Object resultObject) {
                if (resultObject != null) {
                    cachedBooks = (List<BookInfo>) resultObject;
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Tapping outside the panel closes it.
        getDialog().setCanceledOnTouchOutside(true);
        // API 19 is the level at which the translucent status and navigation flags became
        // available.
        if (Build.VERSION.SDK_INT >= 19) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.fy_shelf_history_layout, container, false);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.RIGHT;
        // The panel is 82.4% of the screen width; a 1080 px screen gives 889.92, truncated to 889
        // by the int cast.
        windowParams.width = (int) (0.824 * ScreenUtils.getScreenWidth(getActivity()));

        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);

        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Notifies callBack on destroy with null, 0 and null.
        if (null != callBack) {
            callBack.onCallback(null, 0, null);
        }

    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    private void initViews(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        // Only pull-to-refresh is used; load-more is turned off.
        refreshLayout.setEnableLoadMore(false);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // Starts the first load after 100 ms; by then the refresh listener set further down in
        // this method is registered, so the auto refresh runs it.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                CheckUtils.checkAlt("autoRefresh");
                refreshLayout.autoRefresh();//自动刷新
            }
        }, 100);

        emptyLayout = (RelativeLayout) view.findViewById(R.id.shelf_history_empty);

        // The host activity must be an MvpAppCompatActivity for this cast.
        adapter = new HistoryAdapter2((MvpAppCompatActivity) getActivity(), historyBooks, new HistoryFragment.EmptyListener() {
            @Override
            public void onEmpty() {
                showEmptyView();
            }
        });

        recyclerView.setAdapter(adapter);

        View emptyEntry = view.findViewById(R.id.fy_history_empty_tv);
        emptyEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only with a shelf listener set does the tap switch to tab 1 and close the
                // dialog; otherwise it does nothing.
                if (shelfListener != null) {
                    shelfListener.onTabRequested(1);
                    dismiss();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                ToastUtils2.log("onRefreshBegin");

                CheckUtils.defaultStatus();
                // Skips the request when the fragment has no activity; the 3000 ms fallback below
                // still ends the spinner.
                if (getActivity() != null) {
                    new HistoryTask((AppCompatActivity) getActivity(), new ResultCallback() {
                        @Override
                        public void fail(String message) {
                            CheckUtils.checkAlt(message);
                            // On failure the current list stays, the empty view is re-checked, and
                            // then the message is shown.
                            finishRefreshing();
                            refreshHistory();
                            ToastUtils2.show(message, false);
                        }

                        @Override
                        public void success(Object object) {
                            finishRefreshing();

                            if (object != null) {
                                HistoryInfo history = (HistoryInfo) object;
                                // A null or empty result list leaves the current books and view as
                                // they are.
                                if (history.getBookList() != null && history.getBookList().size() > 0) {
                                    historyBooks.clear();
                                    historyBooks = history.getBookList();
                                    refreshHistory();

                                    // historyBooks now names the task's list, so it is handed to
                                    // the adapter explicitly.
                                    adapter.setBooks(historyBooks);
                                    adapter.notifyDataSetChanged();


                                }
                            }
                        }
                    });
                }

                // Fallback that ends the refresh animation after 3000 ms even if the task has not
                // called back.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishRefreshing();
                    }
                }, 3000);

            }
        });

    }

    /**
     * Ends both refresh and load-more states; per refresh it can run from the task callback and
     * again from the fallback.
     */
    public void finishRefreshing() {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
    }

    public void setCallbacks(FYBookCallBack callBack, ShelfTabListener shelfListener) {
        this.callBack = callBack;
        this.shelfListener = shelfListener;
    }


    public static HistoryFragment newInstance(FYBookCallBack callBack, ShelfTabListener shelfListener) {
        HistoryFragment historyFragment = new HistoryFragment();
        historyFragment.setCallbacks(callBack, shelfListener);
        return historyFragment;
    }

    /**
     * Passed to HistoryAdapter2, where onEmpty shows the empty view.
     */
    public interface EmptyListener{
        /**
         * 列表Item为空
         */
        void onEmpty();
    }
}
