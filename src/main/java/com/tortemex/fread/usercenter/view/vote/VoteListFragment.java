/*
 * Shows a paged vote-ticket list for one ticket type, with a remaining-ticket header and rows
 * where only one can be checked. newInstance stores the type, and initData reads it, binds the
 * views, wires the listeners and requests page 0 through the presenter. Results come back through
 * showData, which renders the header and rows, while showMessage and showError stop the refresh
 * animation. The page field is shared by every loader: pull-to-refresh and the empty-view buttons
 * reset it to 0, load-more advances it and a failed request steps it back. Type 1 selects the
 * recommend icon, color and strings, and any other value selects the monthly ones.
 */
package com.tortemex.fread.usercenter.view.vote;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.view.base.BaseFragment;
import com.tortemex.fread.commonlib.baseview.OnItemClickListener;
import com.tortemex.fread.commonlib.view.refresh.MyRefreshAnimHeader;
import com.tortemex.fread.commonlib.view.widget.EmptyLayout;
import com.tortemex.fread.commonlib.view.widget.ScrollRecyclerView;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.adapter.VoteListAdapter;
import com.tortemex.fread.usercenter.model.VoteListsBean;
import com.tortemex.fread.usercenter.contract.RechargeContract;
import com.tortemex.fread.usercenter.presenter.VoteListPresenter;
import com.tortemex.fread.usercenter.view.activity.VoteListActivity;
import com.tortemex.mvp.presenter.MvpPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class VoteListFragment extends BaseFragment implements RechargeContract {

    private TextView remainTicketText;
    private ImageView remainTicketIcon;
    private RecyclerView recyclerView;
    private VoteListAdapter adapter;
    private int type;
    private TextView noTicketDescView;
    private VoteListsBean voteList;
    private EmptyLayout emptyLayout;
    private LinearLayout noTicketLayout;
    private VoteListPresenter presenter;
    private SmartRefreshLayout refreshLayout;
    private MyRefreshAnimHeader refreshHeader;
    /**
     * Index of the page last requested, starting at 0; every call site sets it just before calling
     * loadVotes.
     */
    private int page = 0;

    private void setupListeners() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                VoteListsBean.VoteInfoListBean voteInfoListBean = (VoteListsBean.VoteInfoListBean) item;
                // Marks only the tapped row as checked and clears all others; the whole list is
                // redrawn because any previously checked row may have changed.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    adapter.getData().get(i).isChecked = position == i;
                }
                adapter.notifyDataSetChanged();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                loadVotes(type);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 请求下一页
                page += 1;
                loadVotes(type);
            }
        });
        emptyLayout.setLoadDataOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button shows the loading state first, while the error-view button below
                // reloads page 0 without it.
                emptyLayout.showLoading();
                page = 0;
                loadVotes(type);
            }
        });
        emptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 0;
                loadVotes(type);
            }
        });
    }

    @Override
    public void showError(String tag) {
        // Clears whatever the empty layout shows and ends the refresh and load-more animations;
        // rows already shown stay in place.
        emptyLayout.hideAll();
        setRefreshState(false);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // Returns the presenter field as it is at the time of the call; if called before
        // initPresenter runs, the array holds null.
        MvpPresenter[] mvpPresenters = new MvpPresenter[1];
        mvpPresenters[0] = presenter;
        return mvpPresenters;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vote_list;
    }

    @Override
    protected void initPresenter() {
        presenter = new VoteListPresenter(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            type = bundle.getInt("key_type");
        }
        remainTicketText = (TextView) rootView.findViewById(R.id.tv_remain_ticket);
        remainTicketIcon = (ImageView) rootView.findViewById(R.id.iv_remain_ticket);
        noTicketLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_ticke_record);
        noTicketDescView = (TextView) rootView.findViewById(R.id.tv_no_ticket_desc);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh_layout);
        refreshHeader = new MyRefreshAnimHeader(getActivity()); //设置头部
        refreshLayout.setRefreshHeader(refreshHeader);
        recyclerView = (ScrollRecyclerView) rootView.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter starts with no data; rows arrive later through showVoteList.
        adapter = new VoteListAdapter(null, activity);
        recyclerView.setAdapter(adapter);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        emptyLayout.showLoading();
        setupListeners();
        page = 0;
        loadVotes(type);
    }

    private void loadVotes(int type) {
        // The icon follows the type field while the request uses the argument; every caller passes
        // the field, so the two agree.
        remainTicketIcon.setBackgroundResource(VoteListFragment.this.type == 1 ? R.mipmap.ic_remain_recommend_ticket : R.mipmap.ic_remain_monthly_ticket);
        if (null != presenter) {
            presenter.loadVoteList(type, page);
        }
    }

    private void showVoteList(VoteListsBean data) {
        emptyLayout.hideAll();
        noTicketLayout.setVisibility(View.GONE);

        this.voteList = data;
        // The field is assigned before the check, so a null bean only leaves the empty and
        // placeholder views hidden.
        if (voteList == null) return;
        if (voteList.getUserInfo() != null) {
            // The header joins a prefix, the remaining count, a unit and a ticket label, with the
            // label and the color chosen by type.
            String remainTicket = getActivity().getString(R.string.fy_current_remain) + voteList.getUserInfo().getRemainVoteNum()
                    + getActivity().getString(R.string.fy_zhang) + (type == 1 ? getActivity().getString(R.string.fy_string_recommend_vote)
                    : getActivity().getString(R.string.fy_string_monthly_vote));

            SpannableStringBuilder builder = new SpannableStringBuilder(remainTicket);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(type == 1 ? getActivity().getResources().getColor(R.color.color_FF3D3D) : getActivity().getResources().getColor(R.color.color_FFCD5B));
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.75f);

            // The count is enlarged 1.75 times and colored from index 4, which assumes a
            // four-character prefix. For 12 remaining tickets, "12" gives a length of 2 and the
            // spans cover 4 to 6. Because "" plus a number is never empty, ticketLength is always
            // the length of the number's text.
            String votetNum = voteList.getUserInfo().getRemainVoteNum() + "";

            int ticketLength = 0;
            if (!TextUtils.isEmpty("" + voteList.getUserInfo().getRemainVoteNum())) {
                ticketLength = votetNum.length();
            }
            // 放大并着色从第4个字符开始的票数部分
            builder.setSpan(sizeSpan, 4, 4 + ticketLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(foregroundColorSpan, 4, 4 + ticketLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // After this, the vote instruction URL is handed to the host by a cast, so the
            // fragment must sit in a VoteListActivity or the cast throws.
            remainTicketText.setText(builder);

            ((VoteListActivity) getActivity()).setTicketId(voteList.getUserInfo().getVoteInstructionUrl());
        }
        // A non-empty page hands its rows to the adapter and turns load-more back on.
        if (data.getVoteInfoList() != null && data.getVoteInfoList().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noTicketLayout.setVisibility(View.GONE);
            adapter.setData(data.getVoteInfoList());
            refreshLayout.setEnableLoadMore(true);
        } else {
            // An empty first page swaps the list for the no-record view and turns off load-more;
            // an empty later page keeps the rows already shown and only ends the animations.
            if (page == 0) {
                recyclerView.setVisibility(View.GONE);

                //没有推荐票/月票记录
                noTicketLayout.setVisibility(View.VISIBLE);
                noTicketDescView.setText(type == 1 ? getActivity().getString(R.string.fy_no_recommend_ticket_record)
                        : getActivity().getString(R.string.fy_no_monthly_ticket_record));
                refreshLayout.setEnableLoadMore(false);
            }
            setRefreshState(false);
        }
    }

    public static VoteListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        // The int is boxed to an Integer, which getInt in initData reads back; without arguments,
        // type stays 0 and the monthly variant is shown.
        bundle.putSerializable("key_type", type);
        VoteListFragment fragment = new VoteListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 更新下拉刷新控件的状态
     */
    public void setRefreshState(boolean enable) {
        // Ends both the refresh and the load-more animations, whichever is running, and passes the
        // argument to setNoMoreData; every caller here passes false, which keeps load-more
        // available.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
            refreshLayout.setNoMoreData(enable);
        }
    }

    @Override
    public void setFlag(String tag, boolean flag) {

    }

    @Override
    public void showData(String tag, Object data) {
        switch (tag) {
            // Only this tag is handled; a null bean just hides the empty layout and stops the
            // animations.
            case "ACTION_GET_VOTE_LIST":
                emptyLayout.hideAll();
                setRefreshState(false);
                VoteListsBean voteListsBean = (VoteListsBean) data;
                if (voteListsBean != null) {
                    showVoteList(voteListsBean);
                }
                break;

        }
    }

    @Override
    public void showMessage(String tag, int code, String msg) {
        emptyLayout.showError();
        // Steps back the page that a failed load-more advanced, so the next pull-up asks for the
        // same page again. For example, a failure on page 2 leaves page at 1, and the next
        // load-more requests page 2 again; page 0 stays 0.
        if (page > 0) {
            page--;
        }
        setRefreshState(false);
        emptyLayout.showError();
    }
}
