/*
 * Dialog fragment with two tabs, a recommend-vote page and a monthly-vote page, shown in a
 * ViewPager under a tab indicator and filled by a VotePagerAdapter. The first tab to show, the
 * vote data, the book id and a refresh flag come from the fragment arguments. The intro link opens
 * the vote instructions from that data and logs analytics events. A DismissListener set by the
 * caller is told when the dialog is dismissed and is dropped when the fragment is destroyed.
 */
package com.tortemex.fread.bookview.view.batchbuy;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.adapter.VotePagerAdapter;
import com.tortemex.fread.bookview.helper2.TabIndicatorHelper;
import com.tortemex.fread.bookview.model.VoteBean;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.view.widget.BaseBottomDialogFragment;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.mvp.presenter.MvpPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VoteDialog extends BaseBottomDialogFragment implements View.OnClickListener{

    private MagicIndicator indicator;
    private ViewPager viewPager;
    private ImageView closeButton;
    private TextView introButton;
    /**
     * Stays null when no arguments are passed, and then the intro link only logs analytics.
     */
    VoteBean voteBean = null;

    String bookId = "";

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        introButton.setOnClickListener(this);
    }

    @Override
    protected void inflateContent(View container, LayoutInflater inflater) {
        super.inflateContent(container, inflater);
        // Defaults when there are no arguments: first tab, refresh on. When arguments exist but a
        // key is missing, Bundle returns 0, null or false instead.
        int curPageIndex = 0;
        boolean isRefresh = true;
        if (getArguments() != null) {
            curPageIndex = getArguments().getInt("position");
            voteBean = (VoteBean) getArguments().getSerializable("key_bundle");
            bookId = getArguments().getString("bookId");
            isRefresh = getArguments().getBoolean("is_refresh");
        }
        indicator = container.findViewById(R.id.id_indicator);
        viewPager = container.findViewById(R.id.viewpager);
        closeButton = container.findViewById(R.id.iv_close);
        introButton = container.findViewById(R.id.tv_troduce);

        // The tab order fixes the page indexes: 0 is the recommend page and 1 the monthly page,
        // and curPageIndex chooses between them for both the adapter and setCurrentItem.
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add(getActivity().getString(R.string.fy_string_recommend_vote));
        titleList.add(getActivity().getString(R.string.fy_string_monthly_vote));

        // The indicator and the adapter get the same titleList, so tab labels and pages match in
        // number and order.
        new TabIndicatorHelper().bindIndicator(getActivity(), indicator, viewPager, titleList);
        viewPager.setAdapter(new VotePagerAdapter(getChildFragmentManager(), getActivity(), titleList, voteBean, curPageIndex, bookId, isRefresh));
        viewPager.setCurrentItem(curPageIndex);
        // Listeners are bound only after the views are found, because bindListeners uses
        // closeButton and introButton.
        bindListeners();
    }


    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_close){
            dismissDialog();
        }else if(v.getId() == R.id.tv_troduce){
            // Opens the instructions only when both voteBean and its user info exist; the two
            // analytics events below are sent either way, with empty url and chapter fields.
            if(voteBean != null) {
                if (voteBean.getUserInfo() != null) {
                    AppGlobals.openRoute(getActivity(), voteBean.getUserInfo().getVoteInstructionUrl(), "", AppGlobals.MODE_NORMAL);
                }
            }
            UmengAnalytics.trackEvent(getActivity(), "IF_INTRODUCE_POP_TICKET_CLICK");
            Map<String, String> aMap = new HashMap<>();
            aMap.put("bookid", "" + bookId);
            aMap.put("url", "");
            aMap.put("chapter", "");
            aMap.put("type", "bookDetail");
            AnalyticsHelper.trackEventWithParams(getActivity(), "IF_INTRODUCE_POP_TICKET_CLICK", aMap);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        CheckUtils.matchText("onDestory", "onDestory");
        // Clearing the listener here drops this fragment's reference to the caller's object.
        if (mDismissListener != null) {
            mDismissListener = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Passes the dismissal on to the caller after the base class has handled it.
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CheckUtils.matchText("onPause", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        CheckUtils.matchText("onStop", "onStop");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_scene_detail_select_device;
    }

    public interface DismissListener {
        void onDismiss();
    }

    private DismissListener mDismissListener;

    public void setDismissListener(DismissListener listener) {
        this.mDismissListener = listener;
    }

    @Override
    protected MvpPresenter[] createPresenters() {
        // No presenters are attached to this dialog.
        return new MvpPresenter[0];
    }

}
