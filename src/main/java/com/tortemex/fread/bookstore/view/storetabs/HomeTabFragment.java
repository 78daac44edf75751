/*
 * Shows one book-store tab as a paged grid. initData reads the tab descriptor from the arguments,
 * sets up a six-column grid with pull-to-refresh and load-more, and asks StoreTabPresenter for
 * page 0. Results come back through showStoreList, and failures come back through onLoadFailed.
 * All of these share pageIndex: refresh and the retry button reset it to 0, load-more raises it,
 * and a failure lowers it again. updateLoadState ends every round by syncing the empty view, the
 * refresh header and footer, and the recycler's paging flags. Load-more is turned off for tab id
 * "9".
 */
package com.tortemex.fread.bookstore.view.storetabs;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.base.BaseFragment;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.presenter.StoreTabPresenter;
import com.tortemex.fread.bookstore.model.BookStoreTypeIBean;
import com.tortemex.fread.bookstore.model.TabTitleIBean;
import com.tortemex.fread.bookstore.view.adapter.BookStoreTypeAdapter;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.view.refresh.MyRefreshAnimHeader;
import com.tortemex.fread.commonlib.view.widget.EmptyLayout;
import com.tortemex.fread.commonlib.view.widget.LoadMoreRecycleView;
import com.tortemex.fread.commonlib.view.widget.DebouncedClickListener;
import com.tortemex.fread.framework.utils.JsonUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class HomeTabFragment extends BaseFragment {
    private BookStoreTypeAdapter adapter;
    private LoadMoreRecycleView recyclerView;
    private TabTitleIBean tabTitle;
    private EmptyLayout emptyLayout;
    private SmartRefreshLayout refreshLayout;
    private MyRefreshAnimHeader refreshHeader;
    /**
     * Zero-based page most recently requested. Page 0 replaces the adapter contents, and any
     * higher page is appended.
     */
    private int pageIndex = 0;
    private StoreTabPresenter presenter;

    /**
     * Stores only the tab under "key_bundle". The top title bar stays hidden, because initData
     * defaults the show-top flag to false.
     */
    public static HomeTabFragment newInstance(TabTitleIBean tabTitle) {
        HomeTabFragment homeTabFragment = new HomeTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_bundle", tabTitle);
        homeTabFragment.setArguments(bundle);
        return homeTabFragment;
    }

    public static HomeTabFragment newInstance(TabTitleIBean tabTitle, boolean isShowTop) {
        HomeTabFragment homeTabFragment = new HomeTabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_bundle", tabTitle);
        bundle.putBoolean("KEY_BUNDLE_IS_SHOW_TOP", isShowTop);
        homeTabFragment.setArguments(bundle);
        return homeTabFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fy_bookstore_home_tab_layout;
    }

    @Override
    protected void initData() {
        presenter = new StoreTabPresenter(this);
        Bundle arguments = getArguments();
        // Without arguments tabTitle stays null. The adapter, loadPage and the load-more check
        // then use "" in place of its title or id.
        tabTitle = arguments == null ? null : (TabTitleIBean) arguments.getSerializable("key_bundle");
        boolean isShowTop = arguments == null ? false : arguments.getBoolean("KEY_BUNDLE_IS_SHOW_TOP", false);

        rootView.findViewById(R.id.rl_top_title).setVisibility(isShowTop ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.home_search).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Routes to whatever keyword was last saved under "home_search_key".
                String keyword = PreferenceUtils.getString("home_search_key");
                AppGlobals.openRoute(getActivity(), "" + keyword, "",AppGlobals.MODE_NORMAL);
            }
        });

        adapter = new BookStoreTypeAdapter(getActivity(), tabTitle == null ? "" : tabTitle.getTitleName());
        recyclerView = (LoadMoreRecycleView) rootView.findViewById(R.id.recycler_view);
        // Six spans per row. View types 7 and 12 take 2 spans each (three per row), type 8 takes 3
        // (two per row), and every other type fills the row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 7 || adapter.getItemViewType(position) == 12) {
                    return 2;
                }else if(adapter.getItemViewType(position) == 8){
                    return 3;
                }else{
                    return 6;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 0 makes showStoreList replace the grid rather than append to
                // it.
                pageIndex = 0;
                loadPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Tab id "9" has no further pages, so load-more is closed at once with hasMore
                // false and no request is made.
                if ("9".equals(tabTitle == null ? "" : tabTitle.getTitleID())) {
                    updateLoadState(false);
                } else {
                    pageIndex++;
                    loadPage();
                }
            }
        });

        refreshHeader = new MyRefreshAnimHeader(getActivity());
        refreshLayout.setRefreshHeader(refreshHeader);
        emptyLayout = (EmptyLayout) rootView.findViewById(R.id.empty_layout);
        emptyLayout.setLoadDataOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, HomeTabFragment.class);
                emptyLayout.showLoading();
                pageIndex = 0;
                loadPage();
            }
        });
        // The loading state stays up until updateLoadState or showEmpty replaces it.
        emptyLayout.showLoading();
        pageIndex = 0;
        loadPage();
    }

    /**
     * 加载首页数据
     */
    public void loadPage() {
        presenter.loadStoreList(tabTitle == null ? "" : tabTitle.getTitleID(), pageIndex);
    }

    /**
     * 视图展示对应数据
     */
    public void showStoreList(List<BookStoreTypeIBean> data, int state, int pageIndex) {
        // An empty or null page 0 clears the adapter and shows the empty view. An empty later page
        // only ends paging with hasMore false.
        if (null == data || data.isEmpty()) {
            if (0 == pageIndex) {
                emptyLayout.showEmpty();
                adapter.setData((List<BookStoreTypeIBean>) null);
            }
            updateLoadState(false);
        } else {
            if (pageIndex == 0) {
                adapter.setData(data);
                // State 0 on a non-"9" tab chains straight to page 1. For example, page 0 arrives
                // with state 0, the field becomes 1, loadPage runs, and that result is appended.
                // State 1, which the offline cache uses, stops after page 0.
                if (0 == state && !"9".equals(tabTitle.getTitleID())) {
                    this.pageIndex++;
                    loadPage();
                } else {
                    updateLoadState(true);
                }
            } else {
                adapter.appendData(data);
                updateLoadState(true);
            }
        }
    }


    /**
     * 加载失败
     */
    public void onLoadFailed(String pid, String errMsg) {
        // Stepping the counter back makes the next load-more retry the page that failed. For
        // example, a failure on page 3 leaves pageIndex 2, so load-more asks for 3 again.
        boolean firstPage = pageIndex == 0;
        if (pageIndex > 0) {
            pageIndex--;
        }
        if (firstPage) {
            //读取离线缓存
            String cacheV2 = PreferenceUtils.getString("key_b_store_list_v2_" + pid);
            // Empties the older, non-v2 cache entry for the same id.
            PreferenceUtils.putString("key_b_store_list_" + pid, "");
            showStoreList(JsonUtils.parseArray(cacheV2, BookStoreTypeIBean.class), 1, pageIndex);
        }
        // Runs even after the cache fallback, so load-more stays enabled with hasMore true.
        updateLoadState(true);
        // getResources needs an attached context, so the toast is skipped once the fragment is
        // detached.
        if (isAdded()) {
            ToastUtils2.showToast(getResources().getString(R.string.fy_no_net_work), false);
        }
    }


    /**
     * 加载更多完成后扫尾工作
     */
    public void updateLoadState(boolean hasMore) {
        // Visibility follows the adapter's total item count, not the size of the latest page.
        if (adapter != null && adapter.getItemCount() > 0) {
            emptyLayout.hideAll();
        } else {
            emptyLayout.showEmpty();
        }
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        // hasMore false switches on the layout's no-more-data state and stops the recycler from
        // asking for more.
        refreshLayout.setNoMoreData(!hasMore);
        recyclerView.setHasMore(hasMore);
        recyclerView.setIsLoadingMore(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until initData has run. Auto-scroll runs between onResume and
        // onStop.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter together with the view.
        if (null != presenter) {
            presenter.release();
        }
    }

}
