/*
 * Shows a list of book groups for a book id taken from the launching intent, with pull-to-refresh
 * and an empty, loading and error placeholder. initViews wires the views and starts the first
 * load, and loadBooks asks the view model for one page whose callback fills or clears the adapter
 * and switches the placeholder. The page field is shared by the refresh, retry and error paths,
 * and each path sets or steps it before loadBooks reads it.
 */
package com.tortemex.fread.bookstore.view;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.model.BookStoreTypeIBean;
import com.tortemex.fread.bookstore.view.adapter.BookStoreTabAdapter;
import com.tortemex.fread.bookstore.viewmodel.BookStoreIntentViewModel;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.view.widget.EmptyLayout;
import com.tortemex.http.ktnet.HttpCallback;
import com.tortemex.http.ktnet.HttpResult;
import com.tortemex.http.ktnet.ResponseException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class FinishBookActivity extends FYBaseFragmentActivity {

    private RecyclerView recyclerView;
    private BookStoreTabAdapter adapter;
    private BookStoreIntentViewModel viewModel;
    private SmartRefreshLayout refreshLayout;
    private EmptyLayout emptyLayout;
    /**
     * Page number sent with each request; it starts at 1, and refresh and retry set it back to 1.
     */
    private int page = 1;
    /**
     * Book id sent with each request; a missing intent extra leaves this null, so loadBooks sends
     * an empty string in its place.
     */
    private String bookId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_finish_book_layout;
    }

    @Override
    protected void initViews() {
        viewModel = new ViewModelProvider(this).get(BookStoreIntentViewModel.class);
        bookId = getIntent().getStringExtra("intent_key_id");
        TextView titleView = findViewById(R.id.nva_title);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setText(getResources().getString(R.string.fy_book_finish_title));

        findViewById(R.id.nva_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips a second finish call while the activity is already finishing.
                if (!isFinishing()) {
                    finish();
                }
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new BookStoreTabAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Pull-to-refresh always restarts from the first page, so the result replaces the
                // list.
                page = 1;
                loadBooks();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Load-more is closed at once and marked as having no more data, so pulling up
                // never requests another page.
                refreshLayout.finishLoadMore(true);
                refreshLayout.setNoMoreData(true);
            }
        });
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        emptyLayout.setLoadDataOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the placeholder shows the loading state and restarts from page 1
                // until the callback replaces it.
                emptyLayout.showLoading();
                page = 1;
                loadBooks();
            }
        });
        emptyLayout.showLoading();
        loadBooks();
    }

    private void loadBooks() {
        // page is read when the request is built, so each caller must set it first.
        viewModel.loadIntentTypes(bookId == null ? "" : bookId, page).observe(this, new HttpCallback<HttpResult<List<BookStoreTypeIBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<BookStoreTypeIBean>> result) {
                List<BookStoreTypeIBean> data = result.getData();
                if (data != null && !data.isEmpty()) {
                    // The first page replaces the adapter contents; any later page is added after
                    // them.
                    if (page == 1) {
                        adapter.setBookTypes(data);
                    } else {
                        adapter.appendBookTypes(data);
                    }
                    emptyLayout.hideAll();
                    finishRefresh(true);
                } else {
                    // A null or empty result on the first page shows the empty view and clears the
                    // list; on a later page the list is kept as it is.
                    if (page == 1) {
                        emptyLayout.showEmpty();
                        adapter.setBookTypes(null);
                    }
                    finishRefresh(false);
                }
            }

            @Override
            public void onError(ResponseException exception) {
                // Steps the page back on failure so a retry asks for the same page again; page 1
                // stays at 1. Only a failed first page shows the error view over the list.
                if (page > 1) page--;
                else emptyLayout.showError();
                finishRefresh(true);
            }
        });
    }

    public void finishRefresh(boolean enableRefresh) {
        // Both the refresh and load-more animations are ended and the layout is marked as having
        // no more data.
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        refreshLayout.setNoMoreData(true);
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-scroll starts on resume and stops in onStop, so it runs only while the screen is in
        // the foreground.
        if (adapter != null) {
            adapter.startAutoScroll();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.stopAutoScroll();
        }
    }
}
