/*
 * Shows a bottom dialog with two vote tabs, recommend and monthly, in a ViewPager driven by a
 * MagicIndicator. The arguments supply the vote data, the start tab, the book id and a refresh
 * flag, which are handed to VotePagerAdapter. The close icon dismisses the dialog. The
 * introduction text opens the vote instruction URL and reports the click to two analytics
 * channels. A DismissListener, if one is set, is told of every dismissal.
 */
package com.tortemex.fread.bookview.view.dialog;

import android.content.DialogInterface;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.adapter.VotePagerAdapter;
import com.tortemex.fread.bookview.helper2.TabIndicatorHelper;
import com.tortemex.fread.bookview.model.VoteBean;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.view.widget.BaseBottomDialogFragment;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.framework.utils.LogUtils;
import com.tortemex.mvp.presenter.MvpPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

@Instrumented
public class VoteDialogFragment extends BaseBottomDialogFragment implements View.OnClickListener{

    /**
     * Stays null when there are no arguments, so onClick checks it before use.
     */
    VoteBean voteBean = null;

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private ImageView closeButton;
    private TextView introduceView;
    String bookId = "";

    private DismissListener dismissListener;
    public interface DismissListener{
        void onVoteDismissed();
    }

    public void setDismissListener(DismissListener dismissListener){
        this.dismissListener = dismissListener;
    }


    @Override
    protected MvpPresenter[] createPresenters() {
        // This dialog uses no presenters.
        return new MvpPresenter[0];
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_scene_detail_select_device;
    }

    @Override
    protected void inflateContent(View view, LayoutInflater inflate) {
        super.inflateContent(view, inflate);
        // These defaults apply only when there are no arguments. With arguments present but
        // "is_refresh" absent, getBoolean yields false instead.
        int position = 0;
        boolean isRefresh = true;
        if (null != getArguments()) {
            position = getArguments().getInt("position");
            voteBean = (VoteBean)getArguments().getSerializable("key_bundle");
            bookId = getArguments().getString("bookId");
            isRefresh = getArguments().getBoolean("is_refresh");
        }

        magicIndicator = (MagicIndicator) view.findViewById(R.id.id_indicator);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        introduceView = (TextView) view.findViewById(R.id.tv_troduce);

        // List order fixes tab order: index 0 is recommend and 1 is monthly, and position selects
        // between them.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getActivity().getString(R.string.fy_string_recommend_vote));
        titles.add(getActivity().getString(R.string.fy_string_monthly_vote));
        new TabIndicatorHelper().bindIndicator(getActivity(), magicIndicator, viewPager, titles);
        viewPager.setAdapter(new VotePagerAdapter(getChildFragmentManager(), getActivity(), titles, voteBean, position,bookId ,isRefresh));
        // ViewPager clamps an out-of-range position to a valid page.
        viewPager.setCurrentItem(position);

        bindClickListeners();
    }

    private void bindClickListeners(){
        closeButton.setOnClickListener(this);
        introduceView.setOnClickListener(this);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.info("onDestory", "onDestory");
        // Drops the callback reference held by the fragment once it is destroyed.
        if(dismissListener != null){
            dismissListener = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Fires on any dismissal, whether from the close icon or from elsewhere.
        if(dismissListener != null){
            dismissListener.onVoteDismissed();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.info("onStop", "onStop");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.info("onPause", "onPause");
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, VoteDialogFragment.class);
        if(v.getId() == R.id.iv_close){
            dismiss();
        }else if(v.getId() == R.id.tv_troduce){
            // The route opens only when vote data and user info are present. Both analytics events
            // are sent either way.
            if(voteBean != null && voteBean.getUserInfo() != null){
                AppGlobals.openRoute(getActivity(), voteBean.getUserInfo().getVoteInstructionUrl(), "", AppGlobals.MODE_NORMAL);
            }
            UmengAnalytics.trackEvent(getActivity(), "IF_INTRODUCE_POP_TICKET_CLICK");
            // url and chapter are always empty and type is fixed to "bookDetail" for this event.
            Map<String, String> report = new HashMap<>();
            report.put("bookid", "" + bookId);
            report.put("url", "");
            report.put("chapter", "");
            report.put("type", "bookDetail");
            AnalyticsHelper.trackEventWithParams(getActivity(), "IF_INTRODUCE_POP_TICKET_CLICK", report);
        }
    }
}
