/*
 * One tab page of a three-column book-room grid, built from the BookRoomDataBean and tab index
 * passed in the arguments. Tab 0 shows the content list already held in the bean without making a
 * request. The other tabs, and every pull-to-refresh or retry tap, fetch page 1 through a
 * BookRoomTask keyed by the tab's class id. A non-empty result replaces the adapter's rows, while
 * an empty or failed result switches the EmptyLayout to its empty or error state. Loading more is
 * effectively off, because both the load-more handler and finishLoading mark that there is no more
 * data.
 */
package com.tortemex.fread.bookstore.view;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.view.base.BaseFragment;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.task.BookRoomTask;
import com.tortemex.fread.bookstore.model.BookRoomDataBean;
import com.tortemex.fread.bookstore.model.BookRoomIBean;
import com.tortemex.fread.bookstore.model.TabTitleIBean;
import com.tortemex.fread.bookstore.view.adapter.BookRoomListAdapter;
import com.tortemex.fread.commonlib.view.widget.EmptyLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BookRoomItemFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private BookRoomListAdapter adapter;

    /**
     * Holds the rows preloaded from the arguments; clearing it before loadData forces a request
     * instead of the preloaded shortcut.
     */
    private List<BookRoomIBean> items;

    private SmartRefreshLayout refreshLayout;

    private EmptyLayout emptyLayout;

    private TabTitleIBean tabTitle;
    /**
     * Starts at 1 and is set back to 1 by refresh and by retry.
     */
    private int page = 1;

    public static BookRoomItemFragment newInstance(BookRoomDataBean data, int index) {
        BookRoomItemFragment fragment = new BookRoomItemFragment();
        Bundle bundle = new Bundle();
        // These two keys are read back in initData.
        bundle.putInt("key_bundle_index", index);
        bundle.putSerializable("key_bundle_data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_room_item_layout;
    }

    public BookRoomItemFragment() {
        items = new ArrayList<>();
    }

    @Override
    protected void initData() {
        // Cleared first so that running initData again does not add the preloaded rows twice.
        items.clear();
        Bundle bundle = getArguments();
        BookRoomDataBean data = (BookRoomDataBean) bundle.getSerializable("key_bundle_data");
        int index = bundle.getInt("key_bundle_index");
        if (data != null) {
            // The index must be a valid position in the title list, or get throws. With no title
            // list, tabTitle is null, so the adapter gets an empty title and the request an empty
            // class id.
            tabTitle = data.getTitleItems() == null? null:data.getTitleItems().get(index);
            // Only the first tab takes the content list from the bean; the other tabs start empty
            // and fetch their rows.
            if (index == 0){
                if (data.getContentList() != null) {
                    items.addAll(data.getContentList());
                }
            }
        }
        recyclerView = rootView.findViewById(R.id.recycler_view);
        adapter = new BookRoomListAdapter(getActivity(),tabTitle == null? "":tabTitle.getTitleName());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                items.clear();
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Ends the load-more gesture at once and disables further loading, so no second
                // page is ever requested.
                refreshLayout.finishLoadMore(true);
                refreshLayout.setNoMoreData(true);
            }
        });

    emptyLayout = rootView.findViewById(R.id.empty_layout);
    emptyLayout.setLoadDataOnClick(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, BookRoomItemFragment.class);
            items.clear();
            emptyLayout.showLoading();
            page = 1;
            loadData();
    }
    });
        loadData();
    }

    private void loadData() {
        // On page 1 with preloaded rows, the rows are shown directly. finishLoading is posted to
        // the refresh layout's queue, so it runs after the current pass instead of immediately.
        if(page == 1 && items != null && !items.isEmpty()) {
            adapter.setRooms(items);
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    finishLoading(true);
                }
            });
            return;
        }
        new BookRoomTask((AppCompatActivity)getActivity(),false,tabTitle == null? "": tabTitle.getClsID(),page, new ResultCallback() {
            @Override
            public void success(Object object) {
                BookRoomDataBean dataBean = (BookRoomDataBean) object;
                List<BookRoomIBean> list = null;
                if (dataBean != null) {
                    list = dataBean.getContentList();
                }
                // A non-empty list fills or extends the grid and hides the empty layout. An empty
                // or null result on page 1 clears the rows and shows the empty state.
                if(list != null && !list.isEmpty()) {
                    if(page == 1){
                        adapter.setRooms(list);
                    }else {
                        adapter.appendRooms(list);
                    }
                    emptyLayout.hideAll();
                }else {
                    if (page == 1){
                        emptyLayout.showEmpty();
                        adapter.setRooms((List<BookRoomIBean>) null);
                    }
                }
                // Passes true only for a full page: 16 or more rows gives true, while 15 rows or a
                // null list gives false.
                finishLoading(list == null || list.size() < 16 ? false : true);
            }

            @Override
            public void fail(String errorCode) {
                emptyLayout.showError();
                finishLoading(true);
            }
        });
    }

    /**
     * Stops both the refresh and load-more animations and sets no-more-data, whatever value
     * loadMore has.
     */
    public void finishLoading(boolean loadMore) {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        refreshLayout.setNoMoreData(true);
    }
}
