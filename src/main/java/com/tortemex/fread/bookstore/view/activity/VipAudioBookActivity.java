/*
 * Shows the VIP audio book list as pages fetched one at a time from the presenter, starting at
 * page 1. initViews sets the fixed title, adapter and refresh listeners, then triggers the first
 * load. Pull-to-refresh and the empty-layout retry restart at page 1, while load-more advances
 * pageIndex. The presenter answers through showData, which replaces or appends rows depending on
 * pageIndex, and through showMessage, which rolls the page back after a failure.
 */
package com.tortemex.fread.bookstore.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.presenter.VipAudioPresenter;
import com.tortemex.fread.bookstore.view.adapter.BookSquareAdapter;
import com.tortemex.fread.bookstore.view.store.StoreTabView;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.view.widget.EmptyLayout;
import com.tortemex.mvp.presenter.MvpPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class VipAudioBookActivity extends FYBaseFragmentActivity implements StoreTabView {

    /**
     * Current page number, counted from 1; it is changed before loadData runs, so showData reads
     * it to choose between replacing and appending rows.
     */
    private int pageIndex=1;

    private BookSquareAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private EmptyLayout emptyLayout;
    private RecyclerView recyclerView;

    private VipAudioPresenter presenter=new VipAudioPresenter(this);

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{presenter};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fy_activity_vip_audio_book_layout;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    private void loadData(){
        presenter.loadVipAudioBooks(pageIndex);
    }

    @Override
    protected void initViews() {
        TextView title = findViewById(R.id.nva_title);
        title.getPaint().setFakeBoldText(true);
        title.setText(getResources().getString(R.string.fy_vip_audio_book_title));
        findViewById(R.id.nva_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isFinishing())
                    finish();
            }
        });
        FrameLayout flowParent=findViewById(R.id.fl_flow_parent);
        recyclerView=findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter=new BookSquareAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout=findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex=1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, for example from 2 to 3; if that request fails,
                // showMessage decrements it back to 2 so the next load-more asks for page 3 again.
                pageIndex++;
                loadData();
            }
        });
        emptyLayout=findViewById(R.id.empty_layout);
        emptyLayout.setLoadDataOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyLayout.showLoading();
                pageIndex=1;
                loadData();
            }
        });
        emptyLayout.showLoading();
        loadData();

    }

    public void updateRefreshState(boolean hasMore) {
        //请求数据已返回
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        refreshLayout.setNoMoreData(!hasMore);
    }

    @Override
    public void setFlag(String action, boolean showProgress) {

    }

    @Override
    public void showData(String action, Object data) {
        switch (action){
            case "ACTION_GET_VIP_AUDIO_BOOK_LIST":
                List bookPairList=(List)data;

                if(bookPairList != null && !bookPairList.isEmpty()){
                    // Page 1 replaces the list, which covers the first load, a refresh and a
                    // retry; any later page is appended to the rows already shown.
                    if(pageIndex == 1){
                        adapter.setCellBeans(bookPairList);
                    }else {
                        adapter.appendCellBeans(bookPairList);
                    }

                    emptyLayout.hideAll();
                }else {
                    // An empty later page keeps the existing rows and only marks the list as
                    // exhausted below; the empty view appears only when page 1 comes back empty.
                    if(pageIndex == 1){
                        emptyLayout.showEmpty();
                    }
                }
                updateRefreshState(bookPairList != null && !bookPairList.isEmpty());
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String action, int code, String message) {
        // The guard keeps pageIndex at 1 or above, so a failed first page is requested again as
        // page 1.
        if(pageIndex > 1){
            pageIndex--;
        }
        // Rows already loaded stay visible, and the error view appears only when the adapter is
        // empty; passing true leaves load-more enabled so the user can try again.
        if(adapter.getItemCount() > 0){
            emptyLayout.hideAll();
        }else {
            emptyLayout.showError();
        }
        updateRefreshState(true);
    }

    @Override
    public void showError(String action) {

    }
}
