/*
 * Shows a fragment where the reader spends monthly or recommend tickets on a book, with the ticket
 * kind picked by voteType. initData reads the arguments that newInstance packs, sizes the views
 * and builds a two-column grid of vote options. showTicketPopup logs an exposure event, then
 * either binds the options or shows the empty state. Tapping an option sets canVote by comparing
 * its cost with the user's remaining tickets. The vote button then posts the vote through
 * ticketPresenter, and showData reacts to the presenters' results.
 */
package com.tortemex.fread.bookview.view.catalog2;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.util.ScreenUtils;
import com.melrevia.common.util.ToastUtils;
import com.melrevia.common.view.base.BaseFragment;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.adapter.VoteAdapter;
import com.tortemex.fread.bookview.contract.VoteTicketView;
import com.tortemex.fread.bookview.contract.VoteView;
import com.tortemex.fread.bookview.model.VoteBean;
import com.tortemex.fread.bookview.presenter.VoteTicketPresenter;
import com.tortemex.fread.bookview.presenter.VotePresenter;
import com.tortemex.fread.commonlib.baseview.OnItemClickListener;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.model.VoteSuccessEvent;
import com.tortemex.fread.commonlib.view.widget.GridSpacingItemDecoration;
import com.tortemex.fread.framework.utils.SpanUtils;
import com.tortemex.mvp.presenter.MvpPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 投票页面
 */

public class VoteFragment extends BaseFragment implements VoteView, VoteTicketView, View.OnClickListener {
    /**
     * Both presenters are built in initPresenter and handed to the base class through
     * createPresenters.
     */
    private VotePresenter votePresenter;
    private VoteTicketPresenter ticketPresenter;
    private int voteType; // 0 月票, 1 推荐票
    private RecyclerView recyclerView;
    private VoteAdapter adapter;
    private TextView remainVoteNumView;
    private TextView noRemainVoteNumView;
    private Button voteButton;
    private LinearLayout emptyLayout;
    private LinearLayout noTicketLayout;
    private TextView noTicketDescView, getTicketDescView;
    /**
     * The option the vote button will submit. It is set to the first list item when data is bound
     * and replaced on each grid tap.
     */
    private VoteBean.VoteInfoListBean selectedVoteInfo;
    private VoteBean voteBean;
    /**
     * Kept up to date from three places: the grid tap handler and both list branches of
     * bindVoteData. onClick reads it, so a stale true would let a vote through for the wrong
     * option.
     */
    private boolean canVote;
    private String bookId;
    /**
     * Only passed on inside VoteSuccessEvent after a successful vote, so listeners can tell where
     * the vote came from.
     */
    private boolean isPostComment;

    /**
     * Must run after adapter, voteButton and noTicketLayout are assigned in initData, or these
     * calls throw a NullPointerException.
     */
    private void setupListeners() {
        voteButton.setOnClickListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o, int pos) {
                VoteBean.VoteInfoListBean info = (VoteBean.VoteInfoListBean) o;
                selectedVoteInfo = info;
                // If there is no user info, canVote and the button keep their previous state, but
                // the checked mark below still moves.
                if (info != null && voteBean != null && voteBean.getUserInfo() != null) {
                    int remainVoteNum = 0;
                    if (voteType == 1) {
                        // 推荐票
                        remainVoteNum = voteBean.getUserInfo().getRemainRecommendNum();
                    } else {
                        // 月票
                        remainVoteNum = voteBean.getUserInfo().getRemainMonthNum();
                    }
                    // An option is only votable when it costs no more than the remaining count and
                    // that count is above zero. For example, 3 remaining with an option costing 5
                    // gives false, while an option costing 2 gives true.
                    if (info.getVoteNum() > remainVoteNum || remainVoteNum == 0) {
                        canVote = false;
                    } else {
                        canVote = true;
                    }
                    // INVISIBLE rather than GONE keeps the hint's space, so the layout does not
                    // jump when the selection changes.
                    noRemainVoteNumView.setVisibility(canVote ? View.INVISIBLE : View.VISIBLE);
                    voteButton.setBackgroundResource(canVote ? R.drawable.fy_book_chapter_red_bg_shape : R.drawable.fy_book_can_not_vote_bg);
                }

                // Exactly one item, the tapped position, ends up checked, and all rows are redrawn
                // to show the change.
                for (int i = 0; i < adapter.getDataList().size(); i++) {
                    adapter.getDataList().get(i).setChecked(i == pos);
                }
                adapter.notifyDataSetChanged();
            }
        });
        noTicketLayout.setOnClickListener(this);
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{votePresenter, ticketPresenter};
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_vote) {
            // A tap while canVote is false does nothing. A null selection or an empty vote id also
            // sends no request.
            if (canVote) {
                if (selectedVoteInfo == null) {
                    return;
                }
                if (!SpanUtils.isEmptyContent(selectedVoteInfo.getVoteId())) {
                    ticketPresenter.postVoteTicket(bookId, selectedVoteInfo.getVoteId(), voteType);
                }
            }
        } else if (view.getId() == R.id.ll_no_ticket) {
            // The no-ticket area opens the instruction page from the user info, but only when that
            // URL is non-empty.
            if (voteBean != null && voteBean.getUserInfo() != null) {
                if (!SpanUtils.isEmptyContent(voteBean.getUserInfo().getVoteInstructionUrl())) {
                    AppGlobals.openRoute(getActivity(), voteBean.getUserInfo().getVoteInstructionUrl(), "", AppGlobals.MODE_NORMAL);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vote;
    }

    @Override
    protected void initPresenter() {
        votePresenter = new VotePresenter(this);
        ticketPresenter = new VoteTicketPresenter(this);
    }

    @Override
    protected void initData() {
        // The keys read here must match the ones written in newInstance.
        Bundle bundle = getArguments();
        VoteBean bean = null;
        if (bundle != null) {
            voteType = bundle.getInt("key_type");
            bean = (VoteBean) bundle.getSerializable("key_bundle");
            bookId = bundle.getString("bookId");
            isPostComment = bundle.getBoolean("is_post_comment");
        }
        voteBean = bean;
        remainVoteNumView = rootView.findViewById(R.id.tv_remain_vote_num);
        noRemainVoteNumView = rootView.findViewById(R.id.tv_no_remain_vote_num);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(noRemainVoteNumView.getLayoutParams());
        // Monthly tickets (type 0) get 6dp top and 22dp bottom around the hint; any other type
        // gets 0dp and 15dp.
        params.setMargins(0, ScreenUtils.dpToPx(getActivity(), voteType == 0 ? 6.0 : 0.0), 0, ScreenUtils.dpToPx(getActivity(), voteType == 0 ? 22.0 : 15.0));
        noRemainVoteNumView.setLayoutParams(params);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(remainVoteNumView.getLayoutParams());
        params2.setMargins(0, ScreenUtils.dpToPx(getActivity(), voteType == 0 ? 20.0 : 15.0), 0, 0);
        remainVoteNumView.setLayoutParams(params2);
        voteButton = rootView.findViewById(R.id.btn_vote);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layoutManager);
        // Created with no data. The list arrives later through setDataList in bindVoteData.
        adapter = new VoteAdapter(null, activity, voteType);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtils.dpToPx(getActivity(), 15), false));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(recyclerView.getLayoutParams());
        // Horizontal margins are 14dp and the bottom is 4dp. A 15dp top margin applies only to
        // monthly tickets.
        params1.setMargins(ScreenUtils.dpToPx(getActivity(), 14.0), voteType == 0 ? ScreenUtils.dpToPx(getActivity(), 15.0) : 0, ScreenUtils.dpToPx(getActivity(), 14.0), ScreenUtils.dpToPx(getActivity(), 4.0));
        recyclerView.setLayoutParams(params1);
        emptyLayout = rootView.findViewById(R.id.ll_empty);
        noTicketLayout = rootView.findViewById(R.id.ll_no_ticket);
        noTicketDescView = rootView.findViewById(R.id.tv_no_ticket_desc);
        getTicketDescView = rootView.findViewById(R.id.tv_get_ticket_desc);
        setupListeners();
        // Called last because it may bind data into the adapter and views created above.
        showTicketPopup(voteType, bean);
    }

    /**
     * Stores the bean, then writes the remaining-count line as label, number and unit, using 0
     * when user info is missing. After that it preselects the first option of the list for the
     * current type. Only types 0 and 1 reach a list branch, so any other value just sets the
     * texts.
     */
    private void bindVoteData(VoteBean voteBean) {
        this.voteBean = voteBean;
        remainVoteNumView.setText(new StringBuilder().append(voteType == 1 ? getActivity().getString(R.string.fy_remain_recommend_vote) : getActivity().getString(R.string.fy_remain_monthly_vote))
                .append(voteBean.getUserInfo() != null ? voteType == 1 ? voteBean.getUserInfo().getRemainRecommendNum() : voteBean.getUserInfo().getRemainMonthNum() : 0)
                .append(getActivity().getString(R.string.fy_zhang))
                .toString());
        noRemainVoteNumView.setText(voteType == 1 ? getActivity().getString(R.string.fy_no_remain_recommend_vote) : getActivity().getString(R.string.fy_no_remain_monthly_vote));
        if (voteType == 1) {
            // 推荐票
            if (voteBean.getRecommendList() != null && voteBean.getRecommendList().size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                // The first option is checked and selected by default, so the button works without
                // a tap.
                voteBean.getRecommendList().get(0).setChecked(true);
                selectedVoteInfo = voteBean.getRecommendList().get(0);
                int remainVoteNum = 0;
                if (voteBean.getUserInfo() != null) {
                    remainVoteNum = voteBean.getUserInfo().getRemainRecommendNum();
                    // Same rule as in the tap handler, applied to the default first option.
                    if (voteBean.getRecommendList().get(0).getVoteNum() > remainVoteNum || remainVoteNum == 0) {
                        canVote = false;
                    } else {
                        canVote = true;
                    }
                    noRemainVoteNumView.setVisibility(canVote ? View.INVISIBLE : View.VISIBLE);
                    voteButton.setBackgroundResource(canVote ? R.drawable.fy_book_chapter_red_bg_shape : R.drawable.fy_book_can_not_vote_bg);
                }
                adapter.setDataList(voteBean.getRecommendList());
            } else {
                // An empty or missing list shows the no-ticket layout instead.
                showVote(voteBean);
            }
        } else if (voteType == 0) {
            if (voteBean.getMonthList() != null && voteBean.getMonthList().size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                voteBean.getMonthList().get(0).setChecked(true);
                selectedVoteInfo = voteBean.getMonthList().get(0);
                int remainVoteNum = 0;
                if (voteBean.getUserInfo() != null) {
                    remainVoteNum = voteBean.getUserInfo().getRemainMonthNum();
                    if (voteBean.getMonthList().get(0).getVoteNum() > remainVoteNum || remainVoteNum == 0) {
                        canVote = false;
                    } else {
                        canVote = true;
                    }
                    noRemainVoteNumView.setVisibility(canVote ? View.INVISIBLE : View.VISIBLE);
                    voteButton.setBackgroundResource(canVote ? R.drawable.fy_book_chapter_red_bg_shape : R.drawable.fy_book_can_not_vote_bg);
                }
                adapter.setDataList(voteBean.getMonthList());
            } else {
                showVote(voteBean);
            }
        }
    }

    /**
     * Packs the arguments that initData later unpacks. The bean goes in as a Serializable.
     */
    public static VoteFragment newInstance(int type, VoteBean bean, String bookId, boolean isPostComment) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_bundle", bean);
        bundle.putInt("key_type", type);
        bundle.putString("bookId", bookId);
        bundle.putBoolean("is_post_comment", isPostComment);
        VoteFragment fragment = new VoteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Logs an exposure event first; the event name depends on the type and the book id is
     * included. A missing bean or user info, or zero remaining tickets of the current kind, leads
     * to the empty state. Anything else binds the options.
     */
    private void showTicketPopup(int type, VoteBean bean) {
        // 曝光
        Map<String, String> maps = new HashMap<>();
        maps.put("bookid", bookId);
        maps.put("url", "");
        maps.put("chapter", "");
        maps.put("type", "bookDetail");
        AnalyticsHelper.trackExpose(this, type == 1 ? "IF_RECOMMEND_TICKET_POP_EXPOSE" : "IF_MONTH_TICKET_POP_EXPOSE", maps);
        if (bean != null && bean.getUserInfo() != null) {
            if (voteType == 1) {
                // 推荐票
                if (bean.getUserInfo().getRemainRecommendNum() == 0) {
                    showVote(bean);
                } else {
                    bindVoteData(bean);
                }
            } else {
                if (bean.getUserInfo().getRemainMonthNum() == 0) {
                    showVote(bean);
                } else {
                    bindVoteData(bean);
                }
            }
        } else {
            showVote(bean);
        }
    }

    @Override
    public void showData(String action, Object data) {
        switch (action) {
            // A successful vote shows a toast and broadcasts VoteSuccessEvent through EventBus.
            case "ACTION_POST_VOTE_TICKET":
                ToastUtils.showToast(getActivity().getString(R.string.fy_vote_success_toast));
                EventBus.getDefault().post(new VoteSuccessEvent(isPostComment));
                break;
            // Fresh vote data replaces the current bean and rebinds the whole view. Null data is
            // ignored.
            case "ACTION_GET_VOTE":
                VoteBean bean = (VoteBean) data;
                if (bean != null) {
                    bindVoteData(bean);
                }
                break;
        }
    }

    @Override
    public void setFlag(String action, boolean flag) {

    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void showMessage(String action, int type, String message) {
        switch (action) {
            case "ACTION_POST_VOTE_TICKET":
                break;
        }
    }

    @Override
    public void showVote(VoteBean bean) {
        emptyLayout.setVisibility(View.VISIBLE);
        noTicketDescView.setText(voteType == 1 ? getActivity().getString(R.string.fy_no_recommend_ticked) : getActivity().getString(R.string.fy_no_monthly_ticked));
        getTicketDescView.setText(voteType == 1 ? getActivity().getString(R.string.fy_get_recommend_ticked) : getActivity().getString(R.string.fy_get_monthly_ticked));
    }
}
