/*
 * Shows one paged rank list in a vertical RecyclerView, filtered by the theme passed in the
 * arguments and by whichever label tab is selected. initData wires the views, fills the label
 * selector from the tab titles cached in preferences and starts the first load. Pull-to-refresh,
 * the retry button and label changes each reset page to 1 and call loadRankData, while load-more
 * derives the next page from the adapter. The task callback replaces the rows on page 1, appends
 * them on later pages, and then sets the refresh footer through updateRefreshState.
 */
package com.tortemex.fread.bookstore.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.view.base.BaseFragment;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.bookstore.task.RankListTask;
import com.tortemex.fread.bookstore.model.BookRankBean;
import com.tortemex.fread.bookstore.model.BookStoreCellBean;
import com.tortemex.fread.bookstore.model.TabTitleIBean;
import com.tortemex.fread.bookstore.view.adapter.BookStoreHorizontalAdapter;
import com.tortemex.fread.commonlib.view.widget.EmptyLayout;
import com.tortemex.fread.commonlib.view.widget.labelselectView.LabelAdapter;
import com.tortemex.fread.commonlib.view.widget.labelselectView.LabelSelectView;
import com.tortemex.fread.framework.utils.JsonUtils;
import com.tortemex.fread.framework.utils.NumberFormatUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class BookRankFragment extends BaseFragment {

    // 上下文
    private RecyclerView recyclerView;
    private BookStoreHorizontalAdapter rankAdapter;
    private SmartRefreshLayout refreshLayout;

    // 加载失败无数据view
    private EmptyLayout emptyLayout;

    // 标签页选择器
    private LabelSelectView labelSelectView;

    // 数据
    private TabTitleIBean titleBean;
    /**
     * Tab labels parsed from the cached JSON under key_b_rank_titles; stays null when nothing is
     * cached.
     */
    private List<TabTitleIBean> titles;

    // 页码
    private int page = 1;
    /**
     * Label whose clsID narrows the request; while it is null an empty tab ID is sent.
     */
    private TabTitleIBean selectedTab;

    public static BookRankFragment newInstance(TabTitleIBean titleBean){
        BookRankFragment fragment = new BookRankFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_bundle_title", titleBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_item_layout;
    }

    @Override
    protected void initData() {

        // 获取传递的标签数据
        Bundle bundle = getArguments();
        // A missing bundle or title leaves titleBean null, and every later use then falls back to
        // an empty name or ID.
        titleBean = bundle == null ? null : (TabTitleIBean) bundle.getSerializable("key_bundle_title");

        String titlesString = PreferenceUtils.getString("key_b_rank_titles");
        if(!NumberFormatUtils.isBlank(titlesString)){
            titles = JsonUtils.parseArray(titlesString, TabTitleIBean.class);
        }

        labelSelectView = (LabelSelectView) rootView.findViewById(R.id.lab_select_view);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rankAdapter = new BookStoreHorizontalAdapter(getActivity(), titleBean == null ? "" : titleBean.getTitleName());
        recyclerView.setAdapter(rankAdapter);

        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            loadRankData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The next page is derived from what the adapter already holds: with 3 pages loaded,
            // the request asks for page 4.
            page = rankAdapter.getPageCount() + 1;
            loadRankData();
        });

        emptyLayout = (EmptyLayout) rootView.findViewById(R.id.empty_layout);
        emptyLayout.setLoadDataOnClick((view) -> {
            emptyLayout.showLoading();
            page = 1;
            loadRankData();
        });
        emptyLayout.showLoading();

        setupLabels(titles);

        loadRankData();
    }

    /**
     * Sends the current theme ID, tab ID and page to RankListTask; the callbacks read the field
     * page when the reply arrives, not the value that was sent.
     */
    private void loadRankData() {

        // 主题
        String clsID = titleBean == null ? "" : titleBean.getClsID();
        // tab
        String tabClsID = selectedTab != null ? selectedTab.getClsID() : "";

        new RankListTask((AppCompatActivity) getActivity(),
                false,
                tabClsID,
                clsID,
                page,
                new ResultCallback(){

                    @Override
                    public void fail(String message) {
                        // Only a first-page failure replaces the list with the error view; a
                        // failed load-more keeps the rows already shown.
                        if(page == 1) emptyLayout.showError();
                        updateRefreshState(true);
                    }

                    @Override
                    public void success(Object data) {
                        BookRankBean rankBean = (BookRankBean) data;
                        List<BookStoreCellBean> dataList = rankBean == null ? null : rankBean.getContentList();
                        if(dataList != null && !dataList.isEmpty()){
                            // Page 1 replaces the rows so that refresh and label changes do not
                            // stack old results on new ones.
                            if(page == 1) rankAdapter.setCellBeans(dataList);
                            else rankAdapter.appendCellBeans(dataList);
                            emptyLayout.hideAll();
                        }else{
                            // An empty later page changes nothing on screen; only an empty first
                            // page clears the adapter and shows the empty view.
                            if(page == 1) {
                                emptyLayout.showEmpty();
                                rankAdapter.setCellBeans((List<BookStoreCellBean>) null);
                            }
                        }
                        // A page of fewer than 10 rows, or none, is taken as the last: 10 rows
                        // keep load-more on, 7 rows turn it off.
                        updateRefreshState(!(dataList == null || dataList.size() < 10));
                    }
                });
    }

    public void setupLabels(List<TabTitleIBean> titles){

        // The adapter and listener read the titles parameter, not the field, so the labels follow
        // the list passed in.
        labelSelectView.setAdapter(new LabelAdapter() {

            @Override
            public String getTitle(int index) {
                return titles.get(index) == null ? "" :
                        titles.get(index).getTitleName();
            }

            @Override
            public boolean isSelected(int index) {
                // Index 0 is always reported selected, and each query for it also stores the first
                // title as selectedTab, so the first label drives requests until the user picks
                // another.
                if(index == 0){
                    selectedTab = titles.get(index);
                }
                return index == 0;
            }

            @Override
            public int getCount() {
                // Null titles give zero labels.
                return titles == null ? 0 : titles.size();
            }
        });

        // Choosing a label restarts at page 1 with that label's clsID.
        labelSelectView.setOnLabelSelectListener(index -> {
            selectedTab = titles.get(index);
            page = 1;
            loadRankData();
        });
    }

    /**
     * Ends both the refresh and load-more animations, then disables load-more when isLoadEnable is
     * false.
     */
    public void updateRefreshState(boolean isLoadEnable) {
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
        refreshLayout.setNoMoreData(!isLoadEnable);
    }
}
