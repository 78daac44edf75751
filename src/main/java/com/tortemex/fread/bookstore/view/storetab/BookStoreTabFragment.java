/*
 * Lists bookstore sections for one tab in a six-column grid with pull-to-refresh and load-more.
 * Loading page 0 asks the view model for two things: a result treated as cached, and a network
 * page. A successful network page 0 at once requests page 1, and later pages come from load-more.
 * If the first network page fails, a list saved under the tab's v2 preference key is shown
 * instead. finishLoading updates the empty view, the refresh layout and the recycler after each
 * result. The adapter auto-scrolls between onResume and onStop.
 */
package com.tortemex.fread.bookstore.view.storetab;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.base.BaseFragment;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.view.adapter.BookStoreTypeAdapter;
import com.tortemex.fread.bookstore.viewmodel.BookStoreTitleViewModel;
import com.tortemex.fread.bookstore.model.BookStoreTypeIBean;
import com.tortemex.fread.bookstore.model.TabTitleIBean;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.view.refresh.MyRefreshAnimHeader;
import com.tortemex.fread.commonlib.view.widget.DebouncedClickListener;
import com.tortemex.fread.commonlib.view.widget.EmptyLayout;
import com.tortemex.fread.commonlib.view.widget.LoadMoreRecycleView;
import com.tortemex.fread.framework.utils.JsonUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.http.ktnet.HttpCallback;
import com.tortemex.http.ktnet.HttpResult;
import com.tortemex.http.ktnet.ResponseException;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class BookStoreTabFragment extends BaseFragment {
    private LoadMoreRecycleView recyclerView;

    /**
     * Zero-based page counter. Refresh and retry reset it to 0, load-more and a network first page
     * raise it, and a failed later page lowers it again.
     */
    private int page = 0;
    private TabTitleIBean tabTitle;
    private BookStoreTypeAdapter adapter;
    private MyRefreshAnimHeader refreshHeader;
    private BookStoreTitleViewModel viewModel;
    private EmptyLayout emptyLayout;
    private SmartRefreshLayout refreshLayout;

    @Override
    public void onResume() {
        super.onResume();

        if (null != adapter) {
            adapter.startAutoScroll();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (null != adapter) {
            adapter.stopAutoScroll();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fy_bookstore_home_tab_layout;
    }

    @Override
    protected void initData() {
        viewModel = new ViewModelProvider(this).get(BookStoreTitleViewModel.class);
        Bundle bundle = getArguments();
        // Arguments may be missing; many calls below use an empty string when the tab title is
        // null.
        tabTitle = bundle == null ? null : (TabTitleIBean) bundle.getSerializable("key_bundle");
        boolean isShowTop = bundle != null && bundle.getBoolean("KEY_BUNDLE_IS_SHOW_TOP", false);
        // The top search bar shows only when the fragment was built by newInstanceWithTop with
        // true.
        rootView.findViewById(R.id.rl_top_title).setVisibility(isShowTop ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.home_search).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Appending "" turns a missing keyword into the text "null".
                String keyword = PreferenceUtils.getString("home_search_key");
                AppGlobals.openRoute(getActivity(), keyword + "", "", AppGlobals.MODE_NORMAL);
            }
        });
        adapter = new BookStoreTypeAdapter(getActivity(), tabTitle == null ? "" : tabTitle.getTitleName());
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // With six columns, items can span the full row (6), half a row (3) or a third of a row
        // (2).
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 6);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // View types 7 and 12 sit three per row, type 8 sits two per row, and every other
                // type takes the full width.
                if (adapter.getItemViewType(position) == 7
                        || adapter.getItemViewType(position) == 12) {
                    return 2;
                }
                if (adapter.getItemViewType(position) == 8) {
                    return 3;
                }
                return 6;

            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        refreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Tab ID "9" has a single page: load-more ends at once and reports no more data.
                if ("9".equals(tabTitle == null ? "" : tabTitle.getTitleID())) {
                    finishLoading(false);
                } else {
                    page++;
                    loadData();
                }
            }
        });
        refreshHeader = new MyRefreshAnimHeader(getActivity());
        refreshLayout.setRefreshHeader(refreshHeader);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        emptyLayout.setLoadDataOnClick(view -> {
            emptyLayout.showLoading();
            page = 0;
            loadData();
        });
        emptyLayout.showLoading();
        page = 0;
        loadData();

    }

    /**
     * Both callbacks read the page field when they run, not when the request was made. The
     * cached-result request runs only for page 0, and only a non-empty result is passed on,
     * flagged as cache (1). The network request runs for every page and sends its result to
     * onDataLoaded with flag 0, or its error to onLoadFailed.
     */
    public void loadData() {
        if (page == 0) {
            viewModel.refreshTitleTypes(tabTitle == null ? "" : tabTitle.getTitleID(), page).observe(this, new HttpCallback<HttpResult<List<BookStoreTypeIBean>>>() {
                @Override
                public void onSuccess(HttpResult<List<BookStoreTypeIBean>> result) {
                    if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                        onDataLoaded(result.getData(), 1, page);
                    }
                }

                @Override
                public void onError(ResponseException e) {
                }

            });
        }
        viewModel.loadTitleTypes(tabTitle == null ? "" : tabTitle.getTitleID(), page).observe(this, new HttpCallback<HttpResult<List<BookStoreTypeIBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<BookStoreTypeIBean>> result) {
                onDataLoaded(result.getData(), 0, page);
            }

            @Override
            public void onError(ResponseException e) {
                onLoadFailed(tabTitle == null ? "" : tabTitle.getTitleID(), e == null ? "" : e.getErrorMsg());
            }
        });
    }

    public void onLoadFailed(String id, String msg) {
        // After a failed later page the counter goes back one step, so the next load-more asks for
        // the same page again.
        if (page > 0) {
            page--;
        } else {
            // On a failed first page, the tab's v1 list key is cleared and the v2 list is shown as
            // cached data. If parsing gives null or an empty list, onDataLoaded takes its empty
            // branch.
            PreferenceUtils.putString("key_b_store_list_" + id, "");
            String japStr = PreferenceUtils.getString("key_b_store_list_v2_" + id);
            List<BookStoreTypeIBean> typeIBeanList1 = JsonUtils.parseArray(japStr, BookStoreTypeIBean.class);
            onDataLoaded(typeIBeanList1, 1, page);
        }
        finishLoading(true);
        // The toast reads resources, which are only reachable while the fragment is attached.
        if (isAdded()) {
            ToastUtils2.showToast(getResources().getString(R.string.fy_no_net_work), false);
        }
    }

    /**
     * Same as newInstanceWithTop without the flag, so the top search bar stays hidden.
     */
    public static BookStoreTabFragment newInstance(TabTitleIBean tabTitle) {
        BookStoreTabFragment fragment = new BookStoreTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_bundle", tabTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static BookStoreTabFragment newInstanceWithTop(TabTitleIBean tabTitle, boolean isShowTop) {
        BookStoreTabFragment fragment = new BookStoreTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_bundle", tabTitle);
        bundle.putBoolean("KEY_BUNDLE_IS_SHOW_TOP", isShowTop);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows the empty view whenever the adapter has no items. hasMore false sets the no-more-data
     * state on both the refresh layout and the recycler, so load-more stops.
     */
    public void finishLoading(boolean hasMore) {
        if (adapter != null && adapter.getItemCount() > 0) {
            emptyLayout.hideAll();
        } else {
            emptyLayout.showEmpty();
        }
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);

        refreshLayout.setNoMoreData(!hasMore);

        recyclerView.setHasMore(hasMore);
        recyclerView.setIsLoadingMore(false);
    }

    /**
     * The page parameter hides the field, so this.page++ changes the field. For example, a network
     * page 0 with items calls setData, moves the field to 1 and loads page 1 with no second cached
     * request. Page 1 with items is appended and finishes with more data; an empty page finishes
     * with none.
     */
    public void onDataLoaded(List<BookStoreTypeIBean> list, int isCacheData, int page) {
        if (list != null && !list.isEmpty()) {
            if (page == 0) {
                adapter.setData(list);

                // Cached data and tab "9" stop after the first page instead of chaining the next
                // request.
                if (isCacheData == 0 && !"9".equals(tabTitle.getTitleID())) { //网络数据加载成功后继续加载下一页
                    this.page++;
                    loadData();
                } else {
                    finishLoading(true);
                }
            } else {
                adapter.appendData(list);
                finishLoading(true);
            }
        } else {
            // An empty first page clears the list and shows the empty state; an empty later page
            // keeps the items already loaded.
            if (page == 0) {
                emptyLayout.showEmpty();
                adapter.setData((List<BookStoreTypeIBean>) null);
            }
            finishLoading(false);
        }

    }
}
