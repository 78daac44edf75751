/*
 * Binds a VipEquityActivity's view fields to views found under a root view, and sends taps on
 * sixteen of those views to the activity's single onViewClicked handler; unbind undoes both. The
 * constructor looks up each view by resource id through ButterKnife's Utils, which throws
 * IllegalStateException when a required id is absent or the view is not of the requested type.
 * Once construction returns, every bound field on the activity is non-null. Each clickable view is
 * also kept in a private field here, so unbind can detach its listener after the activity's fields
 * are nulled. unbind works once; a second call throws.
 */
package com.tortemex.fread.usercenter.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tortemex.fread.commonlib.view.widget.EmptyLayout;
import com.tortemex.fread.commonlib.view.widget.MeasureLinearLayout;
import com.tortemex.fread.commonlib.view.widget.ObservableScrollView;
import com.tortemex.fread.commonlib.view.widget.ScrollRecyclerView;
import com.tortemex.fread.usercenter.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VipEquityActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; a null value marks the bindings as already cleared, which unbind checks
     * on entry.
     */
    private VipEquityActivity activity;
    /**
     * These view fields exist only so unbind can remove click listeners. The activity's own fields
     * cannot be used for that, because unbind nulls them before the listeners are cleared, and the
     * ll_vip_ticket view has no activity field at all.
     */
    private View backView;
    private View rightView;
    private View payWechatView;
    private View payAliView;
    private View privilegeView;
    private View vipBookView;
    private View vipAudioView;
    private View changeRecommendView;
    private View serviceClauseView;
    private View automaticRenewalView;
    private View payView;
    private View topView;
    private View cancelAutomaticMonthlyView;
    private View exchangeVipView;
    private View renewalView;
    private View vipTicketView;

    /**
     * Searches source for each id and writes the result into target. Lookups run in order, so a
     * missing view throws partway through, with earlier fields and listeners already set and no
     * binder returned to unbind them.
     */
    public VipEquityActivity_ViewBinding(VipEquityActivity target, View source) {
        this.activity = target;
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
        // The description string names both the field and the handler. When the id is missing, the
        // thrown message shows which binding needed it.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the main thread runs
        // the re-enable it posted after the last click. Its enabled flag is shared across all such
        // listeners, so a tap on one bound view also briefly blocks taps on the other fifteen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed on, so the activity must tell the sixteen sources
                // apart by the view's id inside onViewClicked.
                target.onViewClicked(v);
            }
        });
        // Plain field bindings like this one register no listener and need no private field here;
        // unbind only nulls them on the activity.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = Utils.castView(view2, R.id.tv_right, "field 'mTvRight'", TextView.class);
        rightView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mIvVipHead = Utils.findRequiredViewAsType(source, R.id.iv_vip_head, "field 'mIvVipHead'", ImageView.class);
        target.mIvVipHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_vip_head_bg, "field 'mIvVipHeadBg'", ImageView.class);
        target.mTvVipName = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'mTvVipName'", TextView.class);
        target.mTvVipState = Utils.findRequiredViewAsType(source, R.id.tv_vip_state, "field 'mTvVipState'", TextView.class);
        // Bound as ScrollRecyclerView; the layout must declare that type (or a subclass) at
        // recycler_pay, or the typed lookup throws.
        target.mRecyclerPay = Utils.findRequiredViewAsType(source, R.id.recycler_pay, "field 'mRecyclerPay'", ScrollRecyclerView.class);
        View view3 = Utils.findRequiredView(source, R.id.iv_pay_wechat, "field 'mIvPayWechat' and method 'onViewClicked'");
        target.mIvPayWechat = Utils.castView(view3, R.id.iv_pay_wechat, "field 'mIvPayWechat'", ImageView.class);
        payWechatView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.iv_pay_ali, "field 'mIvPayAli' and method 'onViewClicked'");
        target.mIvPayAli = Utils.castView(view4, R.id.iv_pay_ali, "field 'mIvPayAli'", ImageView.class);
        payAliView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlPayWay = Utils.findRequiredViewAsType(source, R.id.ll_pay_way, "field 'mLlPayWay'", LinearLayout.class);
        target.mRlAutomaticRenewalDesc = Utils.findRequiredViewAsType(source, R.id.rl_automatic_renewal_desc, "field 'mRlAutomaticRenewalDesc'", RelativeLayout.class);
        target.mCbRenewal = Utils.findRequiredViewAsType(source, R.id.cb_renewal, "field 'mCbRenewal'", CheckBox.class);
        target.mTvRenewalDesc = Utils.findRequiredViewAsType(source, R.id.tv_renewal_desc, "field 'mTvRenewalDesc'", TextView.class);
        target.mTvCanSave = Utils.findRequiredViewAsType(source, R.id.tv_can_save, "field 'mTvCanSave'", TextView.class);
        // A RelativeLayout is made clickable here by attaching the listener. setOnClickListener
        // also sets the view clickable, so tapping anywhere in the row reaches onViewClicked.
        View view5 = Utils.findRequiredView(source, R.id.rl_privilege, "field 'mRlPrivilege' and method 'onViewClicked'");
        target.mRlPrivilege = Utils.castView(view5, R.id.rl_privilege, "field 'mRlPrivilege'", RelativeLayout.class);
        privilegeView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRecyclerPrivilege = Utils.findRequiredViewAsType(source, R.id.recycler_privilege, "field 'mRecyclerPrivilege'", ScrollRecyclerView.class);
        target.mRecyclerNewBook = Utils.findRequiredViewAsType(source, R.id.recycler_new_book, "field 'mRecyclerNewBook'", ScrollRecyclerView.class);
        target.mNewBookLay = Utils.findRequiredViewAsType(source, R.id.vip_new_book_lay, "field 'mNewBookLay'", LinearLayout.class);
        View view6 = Utils.findRequiredView(source, R.id.tv_vip_book, "field 'mTvVipBook' and method 'onViewClicked'");
        target.mTvVipBook = Utils.castView(view6, R.id.tv_vip_book, "field 'mTvVipBook'", TextView.class);
        vipBookView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.tv_vip_audio, "field 'mTvVipAudio' and method 'onViewClicked'");
        target.mTvVipAudio = Utils.castView(view7, R.id.tv_vip_audio, "field 'mTvVipAudio'", TextView.class);
        vipAudioView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRecyclerRecommend = Utils.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'mRecyclerRecommend'", ScrollRecyclerView.class);
        target.mRlVipRecommend = Utils.findRequiredViewAsType(source, R.id.rl_vip_recommend, "field 'mRlVipRecommend'", RelativeLayout.class);
        // The id and field keep the spelling ll_change_remommend and mLlChangeRemommend; renaming
        // either side alone breaks the lookup or the assignment.
        View view8 = Utils.findRequiredView(source, R.id.ll_change_remommend, "field 'mLlChangeRemommend' and method 'onViewClicked'");
        target.mLlChangeRemommend = Utils.castView(view8, R.id.ll_change_remommend, "field 'mLlChangeRemommend'", LinearLayout.class);
        changeRecommendView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.rl_service_clause, "field 'mRlServiceClause' and method 'onViewClicked'");
        target.mRlServiceClause = Utils.castView(view9, R.id.rl_service_clause, "field 'mRlServiceClause'", RelativeLayout.class);
        serviceClauseView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.rl_automatic_renewal, "field 'mRlAutomaticRenewal' and method 'onViewClicked'");
        target.mRlAutomaticRenewal = Utils.castView(view10, R.id.rl_automatic_renewal, "field 'mRlAutomaticRenewal'", RelativeLayout.class);
        automaticRenewalView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ObservableScrollView.class);
        target.mViewBg = Utils.findRequiredViewAsType(source, R.id.view_bg, "field 'mViewBg'", MeasureLinearLayout.class);
        // The id iv_pay is cast to TextView, not ImageView. The layout must declare a TextView, or
        // a subclass such as Button, for this id, or castView throws.
        View view11 = Utils.findRequiredView(source, R.id.iv_pay, "field 'mIvPay' and method 'onViewClicked'");
        target.mIvPay = Utils.castView(view11, R.id.iv_pay, "field 'mIvPay'", TextView.class);
        payView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlPay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'mRlPay'", RelativeLayout.class);
        // The top container is clickable as well, so taps on it go to the same onViewClicked as
        // the buttons inside it. That is unless a child consumes the touch first.
        View view12 = Utils.findRequiredView(source, R.id.rl_top, "field 'mRlTop' and method 'onViewClicked'");
        target.mRlTop = Utils.castView(view12, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
        topView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a plain View with no cast, so any view type at v_pay_line is accepted.
        target.mVPayLine = Utils.findRequiredView(source, R.id.v_pay_line, "field 'mVPayLine'");
        target.mIvRecommendChange = Utils.findRequiredViewAsType(source, R.id.iv_recommend_change, "field 'mIvRecommendChange'", ImageView.class);
        View view13 = Utils.findRequiredView(source, R.id.rl_cancel_automatic_monthly, "field 'mRlCancelAutomaticMonthly' and method 'onViewClicked'");
        target.mRlCancelAutomaticMonthly = Utils.castView(view13, R.id.rl_cancel_automatic_monthly, "field 'mRlCancelAutomaticMonthly'", RelativeLayout.class);
        cancelAutomaticMonthlyView = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);
        // Bound as an ImageView and clickable; its listener is cleared in unbind together with the
        // other fifteen.
        View view14 = Utils.findRequiredView(source, R.id.iv_exchange_vip, "field 'mIvExchangeVip' and method 'onViewClicked'");
        target.mIvExchangeVip = Utils.castView(view14, R.id.iv_exchange_vip, "field 'mIvExchangeVip'", ImageView.class);
        exchangeVipView = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View view15 = Utils.findRequiredView(source, R.id.tv_renewal, "field 'mTvRenewal' and method 'onViewClicked'");
        target.mTvRenewal = Utils.castView(view15, R.id.tv_renewal, "field 'mTvRenewal'", TextView.class);
        renewalView = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Only a click handler is bound here. The activity has no field for ll_vip_ticket, so the
        // view is reachable only through vipTicketView.
        View view16 = Utils.findRequiredView(source, R.id.ll_vip_ticket, "method 'onViewClicked'");
        vipTicketView = view16;
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    /**
     * Releases the activity's view references and detaches all sixteen listeners. It must run at
     * most once per binder, typically when the activity is destroyed.
     */
    @Override
    public void unbind() {
        // Read into a local so the field can be nulled first while the fields are still cleared
        // through the local.
        VipEquityActivity target = this.activity;
        if (target == null) {
            // A second call finds activity already null and fails fast instead of silently doing
            // nothing.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before anything else, so a repeat call is detected even if a later step here
            // throws.
            this.activity = null;
            // Nulling the activity's fields drops its references to the views of the torn-down
            // layout. Code that reads these fields after unbind gets null.
            target.mRlTitle = null;
            target.mIvBack = null;
            target.mTvTitle = null;
            target.mTvRight = null;
            target.mIvVipHead = null;
            target.mIvVipHeadBg = null;
            target.mTvVipName = null;
            target.mTvVipState = null;
            target.mRecyclerPay = null;
            target.mIvPayWechat = null;
            target.mIvPayAli = null;
            target.mLlPayWay = null;
            target.mRlAutomaticRenewalDesc = null;
            target.mCbRenewal = null;
            target.mTvRenewalDesc = null;
            target.mTvCanSave = null;
            target.mRlPrivilege = null;
            target.mRecyclerPrivilege = null;
            target.mRecyclerNewBook = null;
            target.mNewBookLay = null;
            target.mTvVipBook = null;
            target.mTvVipAudio = null;
            target.mRecyclerRecommend = null;
            target.mRlVipRecommend = null;
            target.mLlChangeRemommend = null;
            target.mRlServiceClause = null;
            target.mRlAutomaticRenewal = null;
            target.mSmartRefreshLayout = null;
            target.mEmptyLayout = null;
            target.mScrollView = null;
            target.mViewBg = null;
            target.mIvPay = null;
            target.mRlPay = null;
            target.mRlTop = null;
            target.mVPayLine = null;
            target.mIvRecommendChange = null;
            target.mRlCancelAutomaticMonthly = null;
            target.mRlHead = null;
            target.mIvExchangeVip = null;
            target.mTvRenewal = null;
            // Each anonymous listener captures target, so a view that outlives this binder would
            // keep the activity reachable through its listener. Setting the listener to null
            // breaks that link.
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.rightView.setOnClickListener(null);
            this.rightView = null;
            this.payWechatView.setOnClickListener(null);
            this.payWechatView = null;
            this.payAliView.setOnClickListener(null);
            this.payAliView = null;
            this.privilegeView.setOnClickListener(null);
            this.privilegeView = null;
            this.vipBookView.setOnClickListener(null);
            this.vipBookView = null;
            this.vipAudioView.setOnClickListener(null);
            this.vipAudioView = null;
            this.changeRecommendView.setOnClickListener(null);
            this.changeRecommendView = null;
            this.serviceClauseView.setOnClickListener(null);
            this.serviceClauseView = null;
            this.automaticRenewalView.setOnClickListener(null);
            this.automaticRenewalView = null;
            this.payView.setOnClickListener(null);
            this.payView = null;
            this.topView.setOnClickListener(null);
            this.topView = null;
            this.cancelAutomaticMonthlyView.setOnClickListener(null);
            this.cancelAutomaticMonthlyView = null;
            this.exchangeVipView.setOnClickListener(null);
            this.exchangeVipView = null;
            this.renewalView.setOnClickListener(null);
            this.renewalView = null;
            // This is the only place vipTicketView is read after binding; it mirrors the
            // listener-only binding made in the constructor.
            this.vipTicketView.setOnClickListener(null);
            this.vipTicketView = null;

        }
    }
}
