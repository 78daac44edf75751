/*
 * Shows one tab of book rooms in a three-column grid, the tab being chosen by an index into the
 * title list of a BookRoomDataBean passed in the arguments. The first tab reuses the content list
 * already carried in that bean, so its first loadData shows those rooms without a request; other
 * tabs, pull-to-refresh and the retry button go through BookRoomTask. bookList holds the preloaded
 * rooms, and refresh and retry clear it before loading so that page 1 then comes from the network.
 */
package com.tortemex.fread.bookstore.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.ArrayList;
import java.util.List;

public class BookRoomFragment extends BaseFragment {

    // 上下文
    private RecyclerView recyclerView;
    private BookRoomListAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    // 加载失败无数据view
    private EmptyLayout emptyLayout;

    // 数据
    private TabTitleIBean titleBean;

    /**
     * Preloaded rooms for index 0 only; loadData shows them instead of making a request while page
     * is 1 and the list is not empty.
     */
    private List<BookRoomIBean> bookList = new ArrayList<>();
    // 页码
    private int page = 1;

    public static BookRoomFragment newInstance(BookRoomDataBean dataBean, int index){
        BookRoomFragment fragment = new BookRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_bundle_index", index);
        bundle.putSerializable("key_bundle_data", dataBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_room_item_layout;
    }

    @Override
    protected void initData() {
        // 获取传递的数据
        bookList.clear();
        Bundle bundle = getArguments();
        BookRoomDataBean dataBean = (BookRoomDataBean) bundle.getSerializable("key_bundle_data");
        int index = bundle.getInt("key_bundle_index");
        if(dataBean != null){
            // index selects the title entry, so index 2 uses the third title's name and clsID for
            // the adapter and the request.
            titleBean = dataBean.getTitleItems() == null ? null : dataBean.getTitleItems().get(index);
            if(index == 0 && dataBean.getContentList() != null){
                bookList.addAll(dataBean.getContentList());
            }
        }

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        adapter = new BookRoomListAdapter(getActivity(), titleBean == null ? "" : titleBean.getTitleName());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(layout -> {
            bookList.clear();
            page = 1;
            loadData();
        });
        // Load-more never requests a further page; it stops at once and marks the list as
        // complete.
        refreshLayout.setOnLoadMoreListener(layout -> {
            refreshLayout.finishLoadMore(true);
            refreshLayout.setNoMoreData(true);
        });

        emptyLayout = (EmptyLayout) rootView.findViewById(R.id.empty_layout);
        emptyLayout.setLoadDataOnClick((view) -> {
            bookList.clear();
            emptyLayout.showLoading();
            page = 1;
            loadData();
        });
        loadData();

    }

    private void loadData() {

        if(page == 1 
                && bookList != null 
                && !bookList.isEmpty()) {
            adapter.setRooms(bookList);
            // Posted to the refresh layout's queue, so the refresh state is settled after the
            // current call returns rather than inside it.
            refreshLayout.post((Runnable) () -> updateLoadState(true));
            return;
        }

        new BookRoomTask((AppCompatActivity) getActivity(),
                false,
                titleBean == null ? "" : titleBean.getClsID(),
                page,
                new ResultCallback(){

                    @Override
                    public void fail(String message) {
                        // Any failure shows the error view, whatever the page.
                        emptyLayout.showError();
                        updateLoadState(true);
                    }

                    @Override
                    public void success(Object data) {
                        BookRoomDataBean roomDataBean = (BookRoomDataBean) data;
                        List<BookRoomIBean> dataList = roomDataBean == null ? null : roomDataBean.getContentList();
                        if(dataList != null && !dataList.isEmpty()){
                            // Page 1 replaces the rooms; any higher page appends to them.
                            if(page == 1) adapter.setRooms(dataList);
                            else adapter.appendRooms(dataList);
                            emptyLayout.hideAll();
                        }else{
                            // An empty first page clears the grid and shows the empty view; an
                            // empty later page leaves the grid as it is.
                            if(page == 1) {
                                emptyLayout.showEmpty();
                                adapter.setRooms((List<BookRoomIBean>) null);
                            }
                        }
                        // The flag passed is true only for 16 or more rows, so a reply of 12 rooms
                        // gives false.
                        updateLoadState(!(dataList == null || dataList.size() < 16));
                    }
                });
    }

    /**
     * Ends the refresh and load-more animations and marks the list as having no more data.
     */
    public void updateLoadState(boolean isLoadEnable) {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        refreshLayout.setNoMoreData(true);
    }
}
