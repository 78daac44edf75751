/*
 * Shows a scrolling feed of hot-spot items fetched page by page through HotSpotTask, with a
 * refresh header, a loading view and a network error view. initViews builds the list and starts
 * the first load; pulling to refresh or scrolling to the last item calls loadData again, and the
 * task listener decides whether the items replace or extend the list. The fields page, isRefresh
 * and isLoadingMore are shared between the listeners and the task callbacks: callers set the two
 * flags before loadData, and the callbacks clear isLoadingMore and advance page. Tapping an item
 * reports it and then opens either a book or a route.
 */
package com.tortemex.fread.bookstore.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortemex.fread.framework.utils.JsonUtils;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.base.BaseRecyclerAdapter.OnItemClickListener;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.model.HotSpotInfo;
import com.tortemex.fread.bookstore.task.FlowCountTask;
import com.tortemex.fread.bookstore.task.HotSpotTask;
import com.tortemex.fread.bookstore.view.adapter.InformationFlowAdapter;
import com.tortemex.fread.bookstore.view.message.MessageDisplay;
import com.tortemex.fread.bookview.helper.BookViewLauncher;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 描述：信息流
 */
public class InformationflowActivity extends FYBaseFragmentActivity {
    private InformationFlowAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private FrameLayout parentLayout;
    private RecyclerView recyclerView;
    private View errorLayout;
    private View loadingLayout;
    /**
     * Last visible item position recorded by onScrolled, read when scrolling stops to tell whether
     * the end of the list was reached.
     */
    private int lastVisiblePosition;
    /**
     * Page sent to HotSpotTask; it starts at 0 and only a success with at least one item advances
     * it.
     */
    private int page = 0;
    /**
     * True when the next result should replace the list, false when it should be appended.
     */
    private boolean isRefresh = true;
    /**
     * Stops the scroll listener from starting a second load while one is running; success and fail
     * clear it.
     */
    private boolean isLoadingMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_informationflow;
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void initViews() {
        parentLayout = findViewById(R.id.information_flow_parent);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        // Built-in load-more is off; later pages are requested by the scroll listener instead.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = (RecyclerView) findViewById(R.id.information_flow_recycleview);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        errorLayout = findViewById(R.id.errer_layout);
        adapter = new InformationFlowAdapter(getApplicationContext());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(adapter.getItemDecoration());
        errorLayout.findViewById(R.id.errer_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry turns paging back on, because fail cleared it, and reloads with the
                // current page and isRefresh value.
                adapter.setHasMore(true);
                loadData();
            }
        });
        loadingLayout = findViewById(R.id.loading_progress_layout);
        setupListeners();
        loadData();
    }

    private void setupListeners() {
        findViewById(R.id.information_flow_actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                isRefresh = true;
                // isLoadingMore is set so the scroll listener cannot start another load during the
                // refresh; page is not reset, so the refresh asks for the current page.
                isLoadingMore = true;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {

            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                HotSpotInfo info = (HotSpotInfo) o;

                Log.e("HotSpotInfo", JsonUtils.toJsonString(o));
                FlowCountTask.report(InformationflowActivity.this, info.getId());
                // Item type 1 opens the reader with the item's book id; every other type opens the
                // item's URL as a route.
                if (info.getItemType() == 1) {
                    BookViewLauncher.openBook((Context) InformationflowActivity.this, info.getBookID());
                } else {
                    AppGlobals.openRoute(InformationflowActivity.this, info.getUrl(), "", AppGlobals.MODE_NORMAL);
                }
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loads the next page only when scrolling has stopped, the last item is visible,
                // no load is running and the adapter still has more. Example: with 20 items and
                // lastVisiblePosition 19, 19 + 1 == 20 starts a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && !isLoadingMore && adapter.isHasMore()) {
                    isLoadingMore = true;
                    isRefresh = false;
                    loadData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //找到最后显示位置
                lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    private void loadData() {
        // A visible error view is hidden, along with the loading view, before the new request, so
        // a retry leaves the error screen.
        if (errorLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        }
        new HotSpotTask(InformationflowActivity.this, new HotSpotTask.HotSpotListener() {
            @Override
            public void success(Object object) {
                if (page == 0) {
                    // Makes the list container visible again, since the network error path hides
                    // it.
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                finishLoading();
                isLoadingMore = false;
                ArrayList list = (ArrayList) object;
                int count = 0;
                if (null != list) {
                    count = list.size();
                }
                if (null != list && count > 0) {
                    // The message reports how many items arrived; with 10 items the string is
                    // formatted with "10".
                    String string = String.format(AppContextHolder.AppContext.getString(R.string.fy_recommendb_book), count + "");
                    MessageDisplay.show(parentLayout, string, 200L);
                    page++;
                } else {
                    // A null or empty result ends paging by clearing hasMore, so the scroll
                    // listener stops asking for pages.
                    String string1 = AppContextHolder.AppContext.getString(R.string.fy_no_data);
                    MessageDisplay.show(parentLayout, string1, 200L);
                    adapter.setHasMore(false);
                }
                // Refresh results replace the list and jump to the top; end-of-list results are
                // appended. The list is passed on even when it is null or empty.
                if (isRefresh) {
                    CheckUtils.checkAlt("isPush");
                    adapter.addItems(list);
                    recyclerView.scrollToPosition(0);
                } else {
                    CheckUtils.defaultStatus();
                    adapter.appendItems(list);
                }
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    loadingLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void fail(String msg) {
                CheckUtils.defaultStatus();
                isLoadingMore = false;
                finishLoading();
                adapter.setHasMore(false);
                // The full error view replaces the list only when it is not already shown and no
                // network is available; any other failure just shows msg as a message over the
                // list.
                if (errorLayout.getVisibility() == View.GONE && !ToastUtils2.getInstance().isNetworkAvailable()) {
                    errorLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    if (loadingLayout.getVisibility() == View.VISIBLE) {
                        loadingLayout.setVisibility(View.GONE);
                    }
                } else {
                    MessageDisplay.show(parentLayout, msg, 200L);
                }
            }

            @Override
            public void onHotSpot(String url) {
                // Ends loading and paging and shows the received string as a message, then swaps
                // the loading view for the list if it is still showing.
                finishLoading();
                adapter.setHasMore(false);
                MessageDisplay.show(parentLayout, url, 200L);
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    loadingLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }
        }, page);
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    /**
     * Stops both the refresh and the load-more animations of the refresh layout.
     */
    public void finishLoading() {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
    }
}
