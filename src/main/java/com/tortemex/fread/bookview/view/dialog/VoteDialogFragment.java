package com.tortemex.fread.bookview.view.dialog;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.adapter.ChapterPagerAdapter;
import com.tortemex.fread.bookview.indicator.MagicIndicatorHelper;
import com.tortemex.fread.bookview.model.VoteBean;
import com.tortemex.fread.commonlib.external.EventTracker;
import com.tortemex.fread.commonlib.external.WebLauncher;
import com.tortemex.fread.commonlib.report.EventReporter;
import com.tortemex.fread.framework.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

@Instrumented
public class VoteDialogFragment extends BaseContentBottomDialogFragment implements View.OnClickListener{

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
    public int getLayoutId() {
        return R.layout.dialog_scene_detail_select_device;
    }

    @Override
    protected void initView(View view, LayoutInflater inflate) {
        super.initView(view, inflate);
        // These defaults apply when no arguments were set: the first page, with refresh on.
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

        ArrayList<String> titles = new ArrayList<>();
        titles.add(getActivity().getString(R.string.fy_string_recommend_vote));
        titles.add(getActivity().getString(R.string.fy_string_monthly_vote));
        // The titles list sets both the indicator tabs and the pager pages, so their order must
        // match.
        new MagicIndicatorHelper().setup(getActivity(), magicIndicator, viewPager, titles);
        viewPager.setAdapter(new ChapterPagerAdapter(getChildFragmentManager(), getActivity(), titles, voteBean, position,bookId ,isRefresh));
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
        // Drops the listener so the dialog no longer holds its caller after it is destroyed.
        if(dismissListener != null){
            dismissListener = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Fires on every dismiss, whether from the close button or from outside.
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
            // The intro page opens only if the vote data has user info, but the click is tracked
            // and reported either way.
            if(voteBean != null && voteBean.getUserInfo() != null){
                WebLauncher.open(getActivity(), voteBean.getUserInfo().getVoteInstructionUrl(), "", WebLauncher.TYPE_NORMAL);
            }
            EventTracker.trackEvent(getActivity(), "IF_INTRODUCE_POP_TICKET_CLICK");
            Map<String, String> report = new HashMap<>();
            report.put("bookid", "" + bookId);
            report.put("url", "");
            report.put("chapter", "");
            report.put("type", "bookDetail");
            EventReporter.reportEvent(getActivity(), "IF_INTRODUCE_POP_TICKET_CLICK", report);
        }
    }
}
