/*
 * Shows one audio book list in a vertical RecyclerView, using a list id taken from the launching
 * Intent. initViews reads the extras, wires the title bar, adapter, pull-to-refresh and
 * empty-state retry, then shows a loading state and asks the presenter for data. The presenter
 * answers through the StoreView callbacks. showData fills the adapter or shows the empty state,
 * and showMessage reports a failed request; both end the refresh animation through
 * updateRefreshState.
 */
package com.tortemex.fread.bookstore.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.presenter.AudioListPresenter;
import com.tortemex.fread.bookstore.view.adapter.BookSquareAdapter;
import com.tortemex.fread.bookstore.view.store.StoreView;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.view.widget.EmptyLayout;
import com.tortemex.mvp.presenter.MvpPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class AudioBookListActivity extends FYBaseFragmentActivity implements StoreView {

    /**
     * These are Intent extra keys that the caller must set; EXTRA_MORE_ID must hold a decimal
     * integer string because initViews parses it.
     */
    public static String EXTRA_TITLE="audio_book_title";
    public static String EXTRA_MORE_ID="audio_book_moreid";

    /**
     * Holds the list id passed to the presenter; it is set once from EXTRA_MORE_ID and not changed
     * afterwards.
     */
    private int pageIndex=0;

    private BookSquareAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private EmptyLayout emptyLayout;
    private RecyclerView recyclerView;

    private AudioListPresenter presenter=new AudioListPresenter(this);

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
        presenter.loadAudioList(pageIndex);
    }

    @Override
    protected void initViews() {
        Intent intent=getIntent();
        String title=intent.getStringExtra(EXTRA_TITLE);
        // Integer.parseInt throws NumberFormatException when the extra is missing or not a number,
        // so the activity cannot start without a valid id; for example "12" gives 12 but "abc"
        // throws.
        pageIndex = Integer.parseInt(intent.getStringExtra(EXTRA_MORE_ID));
        TextView tvTitle = findViewById(R.id.nva_title);
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setText(title);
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
        // Pull-to-refresh and load-more both call loadData with the same id, so each reload
        // fetches the same list again rather than a next page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        // Load-more is switched off, so after the first load only pull-to-refresh and the
        // empty-layout retry start requests.
        refreshLayout.setEnableLoadMore(false);
        emptyLayout=findViewById(R.id.empty_layout);
        emptyLayout.setLoadDataOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emptyLayout.showLoading();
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
            case "ACTION_AUDIO_LIST":
                List bookPairList=(List)data;

                if(bookPairList != null && !bookPairList.isEmpty()){
                    // This replaces the adapter's contents rather than appending to them. A null
                    // or empty result shows the empty view and marks the list as having no more
                    // data.
                    adapter.setCellBeans(bookPairList);
                    emptyLayout.hideAll();
                }else {
                    emptyLayout.showEmpty();
                }
                updateRefreshState(bookPairList != null && !bookPairList.isEmpty());
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(String action, int code, String message) {
        // On a failed request, rows already shown stay visible, and only an empty adapter switches
        // to the error view; hasMore is passed as true so the list is not marked exhausted.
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
