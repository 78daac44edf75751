/*
 * Drives the VIP membership screen: it shows the member's header, pay plans, pay-channel buttons,
 * privileges, new books and a rotating recommendation grid. It also opens the exchange dialog and
 * renewal and payment routes. Three presenters built at field initialisation receive this activity
 * as their view and call back into the show/set methods below, so most UI changes arrive as
 * presenter callbacks rather than from local logic. A refresh, retry or tap first resets pay state
 * through loadEquityData and then reloads through loadEquity. The fields aliPaySelected,
 * recommendCursor, firstLoad and recommendFailed are shared between those callbacks and decide
 * which pay button and which recommendation list are shown.
 */
package com.tortemex.fread.usercenter.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrevia.common.util.ToastUtils;
import com.melrevia.common.view.base.BaseFragmentActivity;
import com.melrevia.common.view.base.CancelCallback;
import com.tortemex.android.routerlib.Router;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.callbacks.ProgressListener;
import com.tortemex.fread.commonlib.baseview.OnItemClickListener;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.LoginInOutEvent;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.commonlib.model.VipEquityRefreshEvent;
import com.melrevia.common.util.ScreenUtils;
import com.tortemex.fread.commonlib.view.refresh.MyRefreshAnimHeader;
import com.tortemex.fread.commonlib.view.widget.EmptyLayout;
import com.tortemex.fread.commonlib.view.widget.GridSpacingItemDecoration;
import com.tortemex.fread.commonlib.view.widget.MeasureLinearLayout;
import com.tortemex.fread.commonlib.view.widget.ObservableScrollView;
import com.tortemex.fread.commonlib.view.widget.ScrollRecyclerView;
import com.tortemex.fread.framework.utils.ImageLoadUtils;
import com.tortemex.fread.framework.utils.SpanUtils;
import com.tortemex.fread.usercenter.R;
import com.gyf.immersionbar.ImmersionBar;
import com.tortemex.fread.usercenter.adapter.VipNewBookAdapter;
import com.tortemex.fread.usercenter.adapter.VipPayAdapter;
import com.tortemex.fread.usercenter.adapter.VipPrivilegeAdapter;
import com.tortemex.fread.usercenter.adapter.VipRecommendAdapter;
import com.tortemex.fread.usercenter.contract.VipContract;
import com.tortemex.fread.usercenter.contract.VipEquityView;
import com.tortemex.fread.usercenter.contract.VoucherContract;
import com.tortemex.fread.usercenter.presenter.ExchangeInfoPresenter;
import com.tortemex.fread.usercenter.presenter.VipCenterPresenter;
import com.tortemex.fread.usercenter.presenter.VipEquityPresenter;
import com.tortemex.fread.usercenter.navigation.Navigator;
import com.tortemex.fread.usercenter.model.ExchangeInfoBean;
import com.tortemex.fread.usercenter.model.GenerateOrderBean;
import com.tortemex.fread.usercenter.model.RecommendBean;
import com.tortemex.fread.usercenter.model.VipEquityBean;
import com.tortemex.fread.usercenter.view.exchange.ExchangeVipDialog;
import com.tortemex.mvp.presenter.MvpPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VipEquityActivity extends BaseFragmentActivity implements VipEquityView, VipContract, VoucherContract, VipPayAdapter.OnPaySelectedListener, ExchangeVipDialog.OnExchangeListener {

    /**
     * Which pay channel is selected: true for the ali button, false for the wechat button. It
     * starts false, so the pay adapter is built in wechat mode. switchPayWay, the taps and
     * updatePayButtons all change it, and updatePayButtons may flip it when the chosen plan does
     * not support the selected channel.
     */
    private boolean aliPaySelected;
    private VipEquityPresenter equityPresenter = new VipEquityPresenter(this);
    private VipCenterPresenter orderPresenter = new VipCenterPresenter(this);
    private ExchangeInfoPresenter exchangePresenter = new ExchangeInfoPresenter(this);
    private VipPayAdapter payAdapter;
    private VipPrivilegeAdapter privilegeAdapter;
    private VipRecommendAdapter recommendAdapter;
    private VipNewBookAdapter newBookAdapter;
    /**
     * Latest recommendation page held back after the first load; it is copied into the adapter
     * only when the change animation ends.
     */
    private List<RecommendBean.RecommendListBean> recommendList;

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.emptyLayout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.scroll_view)
    ObservableScrollView mScrollView;
    @BindView(R.id.tv_vip_name)
    TextView mTvVipName;
    @BindView(R.id.tv_vip_state)
    TextView mTvVipState;
    @BindView(R.id.iv_vip_head_bg)
    ImageView mIvVipHeadBg;
    @BindView(R.id.iv_vip_head)
    ImageView mIvVipHead;
    @BindView(R.id.rl_head)
    RelativeLayout mRlHead;
    @BindView(R.id.rl_privilege)
    RelativeLayout mRlPrivilege;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.rl_pay)
    RelativeLayout mRlPay;
    @BindView(R.id.recycler_pay)
    ScrollRecyclerView mRecyclerPay;
    @BindView(R.id.v_pay_line)
    View mVPayLine;
    @BindView(R.id.recycler_privilege)
    ScrollRecyclerView mRecyclerPrivilege;
    @BindView(R.id.tv_vip_audio)
    TextView mTvVipAudio;
    @BindView(R.id.tv_vip_book)
    TextView mTvVipBook;
    @BindView(R.id.recycler_new_book)
    ScrollRecyclerView mRecyclerNewBook;
    @BindView(R.id.rl_vip_recommend)
    RelativeLayout mRlVipRecommend;
    @BindView(R.id.iv_recommend_change)
    ImageView mIvRecommendChange;
    @BindView(R.id.recycler_recommend)
    ScrollRecyclerView mRecyclerRecommend;
    @BindView(R.id.view_bg)
    MeasureLinearLayout mViewBg;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_can_save)
    TextView mTvCanSave;
    @BindView(R.id.iv_pay_wechat)
    ImageView mIvPayWechat;
    @BindView(R.id.iv_pay_ali)
    ImageView mIvPayAli;
    @BindView(R.id.iv_pay)
    TextView mIvPay;
    @BindView(R.id.ll_change_remommend)
    LinearLayout mLlChangeRemommend;
    @BindView(R.id.rl_service_clause)
    RelativeLayout mRlServiceClause;
    @BindView(R.id.rl_automatic_renewal_desc)
    RelativeLayout mRlAutomaticRenewalDesc;
    @BindView(R.id.cb_renewal)
    CheckBox mCbRenewal;
    @BindView(R.id.rl_cancel_automatic_monthly)
    RelativeLayout mRlCancelAutomaticMonthly;
    @BindView(R.id.rl_automatic_renewal)
    RelativeLayout mRlAutomaticRenewal;
    @BindView(R.id.ll_pay_way)
    LinearLayout mLlPayWay;
    @BindView(R.id.tv_renewal)
    TextView mTvRenewal;
    @BindView(R.id.new_book_lay)
    LinearLayout mNewBookLay;
    @BindView(R.id.tv_renewal_desc)
    TextView mTvRenewalDesc;

    @BindView(R.id.iv_exchange_vip)
    ImageView mIvExchangeVip;

    private MyRefreshAnimHeader refreshHeader;
    /**
     * Set to true by the renewal tap and passed to every later loadVipEquity call. Nothing in this
     * class sets it back to false.
     */
    private boolean renewalRequested;
    /**
     * Paging cursor sent with equity and recommendation requests. showRecommendBooks replaces it
     * with the id the presenter returns, and a network error during the first load resets it to
     * its starting value.
     */
    private String recommendCursor = "";
    private RotateAnimation changeAnimation;
    /**
     * True until the first recommendation list arrives. While true, that list goes straight into
     * the adapter and recommendation failures show no toast.
     */
    private boolean firstLoad = true;
    /**
     * Set by a failed recommendation request and cleared by a successful one. When set, the
     * animation end keeps the old list instead of swapping in recommendList.
     */
    private boolean recommendFailed = false;

    /**
     * Builds one linear 500 ms full turn of the change icon about its own centre, with no repeats,
     * reused by every tap on the change button.
     */
    private void initChangeAnimation() {
        changeAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        changeAnimation.setInterpolator(new LinearInterpolator());
        changeAnimation.setDuration(500);
        changeAnimation.setRepeatCount(0);
    }

    /**
     * Main reload entry. It sends the current cursor and renewal flag, so a reload after a renewal
     * tap keeps asking for the renewal state.
     */
    private void loadEquity() {
        if (equityPresenter != null) {
            equityPresenter.loadVipEquity(this, recommendCursor, renewalRequested);
        }
    }

    private VipEquityBean equityBean;

    /**
     * Wires pull-to-refresh, the title fade, both empty-layout retry taps and the renewal
     * checkbox. All three reload paths reset pay state before reloading.
     */
    private void bindListeners() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if(equityPresenter == null) {
                    return;
                }
                loadEquityData(false);
                loadEquity();
            }
        });

        // Fade the title bar from dark to light over the first 120px of scrolling
        mScrollView.setScrollViewListener(new ProgressListener() {
            @Override
            public void onProgress(int x, int y, int oldX, int oldY) {
                if (y <= 0) {
                    applyTitleStyle(Color.argb(255, 41, 44, 54),
                            Color.argb(255, 255, 255, 255), false);
                } else if (y > 0 && y <= 120) {
                    // Worked example: at y = 60 the scale is 0.5 and alpha 127.5, so the bar
                    // background and status bar get alpha 127 and the title text alpha 127. The
                    // two ends of the fade are set once by applyTitleStyle outside the 1..120
                    // range.
                    float scale = (float) y / 120;
                    float alpha = 255 * scale;
                    mRlTitle.setBackgroundColor(Color.argb((int) (255 - alpha), 41, 44, 54));
                    mTvTitle.setTextColor(Color.argb((int) alpha, 255, 255, 255));
                    mIvBack.setImageResource(R.mipmap.usercenter_back_white_bg);
                    ImmersionBar imageBar = ImmersionBar.with(VipEquityActivity.this);
                    imageBar.statusBarColorInt(Color.argb((int) (255 - alpha), 41, 44, 54));
                    imageBar.statusBarDarkFont(false, 0.2f);
                    imageBar.fitsSystemWindows(false);
                    imageBar.init();
                } else {
                    applyTitleStyle(Color.argb(255, 255, 255, 255),
                            Color.argb(255, 34, 41, 62), true);
                }
            }
        });
        mEmptyLayout.setLoadDataOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading state shows even when no presenter exists, in which case nothing is
                // requested.
                mEmptyLayout.showLoading();
                if(equityPresenter == null) {
                    return;
                }
                loadEquityData(false);
                loadEquity();
            }
        });
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                if(equityPresenter == null) {
                    return;
                }
                loadEquityData(false);
                loadEquity();
            }
        });
        // This also fires when setRefreshEnabled changes the box in code, so the presenter hears
        // about server-driven changes as well as user taps.
        mCbRenewal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (equityPresenter != null) {
                    equityPresenter.toggleRenewal(isChecked);
                }
            }
        });
    }

    /**
     * Four-column grid with 11 dp gaps; the adapter starts with no data until showNewBooks
     * supplies it. A tap logs analytics and opens the tapped book's detail page.
     */
    private void initNewBookList() {
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerNewBook.setLayoutManager(linearLayoutManager);
        mRecyclerNewBook.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dpToPx(this, 11), false));
        newBookAdapter = new VipNewBookAdapter(null, this);
        mRecyclerNewBook.setAdapter(newBookAdapter);
        newBookAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object bean, int position) {
                HashMap<String, String> param = new HashMap<>();
                UmengAnalytics.trackEvent(VipEquityActivity.this, "IF_EQUITY_VIP_NEW_BOOK_CLICK");
                AnalyticsHelper.trackEventWithParams(VipEquityActivity.this, "IF_EQUITY_VIP_NEW_BOOK_CLICK", param);
                VipEquityBean.NewBooksBean newBooksBean = (VipEquityBean.NewBooksBean) bean;
                Navigator.openBookDetail(VipEquityActivity.this, newBooksBean.getBookId());
            }
        });
    }

    /**
     * Pay-plan grid. The adapter gets the current channel flag at creation and reports selections
     * back through onItemSelected.
     */
    private void initPayList() {
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerPay.setLayoutManager(linearLayoutManager);
        mRecyclerPay.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dpToPx(this, 11), false));
        payAdapter = new VipPayAdapter(null, this, aliPaySelected);
        payAdapter.setListener(this);
        mRecyclerPay.setAdapter(payAdapter);
    }

    private void initPrivilegeList() {
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerPrivilege.setLayoutManager(linearLayoutManager);
        mRecyclerPrivilege.addItemDecoration(new GridSpacingItemDecoration(4, ScreenUtils.dpToPx(this, 11), false));
        privilegeAdapter = new VipPrivilegeAdapter(null, this);
        mRecyclerPrivilege.setAdapter(privilegeAdapter);
        // Any privilege cell opens the same monthly-privilege page, not a page for the tapped
        // item. It does nothing until equity data has arrived.
        privilegeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object bean, int position) {
                HashMap<String, String> param = new HashMap<>();
                UmengAnalytics.trackEvent(VipEquityActivity.this, "IF_EQUITY_VIP_PRIVILEGE_CLICK");
                AnalyticsHelper.trackEventWithParams(VipEquityActivity.this, "IF_EQUITY_VIP_PRIVILEGE_CLICK", param);
                if (equityBean != null) {
                    openUrl(equityBean.getMonthlyPrivilege());
                }
            }
        });
    }

    /**
     * Three-column grid with wider 22 dp gaps. A tap routes to the item's scheme only when one is
     * present.
     */
    private void initRecommendList() {
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerRecommend.setLayoutManager(linearLayoutManager);
        mRecyclerRecommend.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dpToPx(this, 22), false));
        recommendAdapter = new VipRecommendAdapter(null, this);
        mRecyclerRecommend.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object bean, int position) {
                RecommendBean.RecommendListBean recommendListBean = (RecommendBean.RecommendListBean) bean;
                if (recommendListBean != null && !SpanUtils.isEmptyContent(recommendListBean.getScheme())) {
                    Navigator.openUrl(VipEquityActivity.this, recommendListBean.getScheme());
                }
            }
        });
    }

    private void initLists() {
        initPayList();
        initPrivilegeList();
        initNewBookList();
        initRecommendList();
    }

    /**
     * Restarts the spin on each tap and blocks further taps until it ends. On end, the held
     * recommendList replaces the shown one only when the last recommendation request did not fail
     * and the list is non-empty.
     */
    private void playChangeRecommendAnimation() {
        if (changeAnimation == null) {
            return;
        }
        if (changeAnimation.hasStarted()) {
            changeAnimation.cancel();
        }
        changeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                animation.cancel();
                if(!recommendFailed && recommendList != null && recommendList.size() > 0) {
                    recommendAdapter.setData(recommendList);
                }
                mLlChangeRemommend.setClickable(true);
            }

            @Override
            public void onAnimationStart(Animation animation) {
                mLlChangeRemommend.setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mIvRecommendChange.startAnimation(changeAnimation);
    }

    /**
     * Hands the three presenters built at field initialisation to the base class.
     */
    @Override
    protected MvpPresenter[] createPresenters() {
        return new MvpPresenter[]{equityPresenter, orderPresenter, exchangePresenter};
    }

    /**
     * Returns null because the layout is given by id in getLayoutId.
     */
    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_equity;
    }

    /**
     * Registers for EventBus events, which onDestroy pairs with an unregister. It then sets a dark
     * status bar for the initial unscrolled title, shows the loading state, and builds the lists,
     * the animation and the listeners.
     */
    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        ImmersionBar imageBar = ImmersionBar.with(this);
        imageBar.statusBarColor(R.color.color_292C36);
        imageBar.statusBarAlpha(0.0f);
        imageBar.statusBarDarkFont(false, 0.2f);
        imageBar.fitsSystemWindows(false);
        imageBar.init();
        mTvTitle.setText(getString(R.string.fy_vip));
        mTvRight.setVisibility(View.GONE);
        refreshHeader = new MyRefreshAnimHeader(this);
        mSmartRefreshLayout.setRefreshHeader(refreshHeader);
        mEmptyLayout.showLoading();
        initLists();
        initChangeAnimation();
        bindListeners();
    }

    /**
     * Hides the whole pay area, the renewal description (through showEmptyView(false)) and the
     * savings text.
     */
    @Override
    public void onLoadFailed() {
        mLlPayWay.setVisibility(View.GONE);
        showEmptyView(false);
        mRecyclerPay.setVisibility(View.GONE);
        mVPayLine.setVisibility(View.GONE);
        mTvCanSave.setVisibility(View.GONE);
        mRlPay.setVisibility(View.GONE);
    }

    /**
     * Ends any running refresh or load-more. Every caller in this class passes false, so the
     * layout is always marked as having no more data.
     */
    public void finishRefresh(boolean enable) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh(true);
            mSmartRefreshLayout.finishLoadMore(true);
            mSmartRefreshLayout.setNoMoreData(!enable);
        }
    }

    /**
     * Asks the presenter to reset its pay state; the flag is passed through unchanged and every
     * caller here passes false.
     */
    public void loadEquityData(boolean isBackHidden) {
        if(equityPresenter != null) {
            equityPresenter.resetPayState(isBackHidden);
        }
    }

    /**
     * Hides the recommendation section only if no list has ever arrived. After the first load, a
     * network error leaves the last shown list in place.
     */
    @Override
    public void showNetworkError() {
        if (firstLoad) {
            recommendCursor = "";
            mRlVipRecommend.setVisibility(View.GONE);
            mRecyclerRecommend.setVisibility(View.GONE);
        }
        finishRefresh(false);
    }

    @Override
    public String getSource() {
        return getString(R.string.fy_can_save_money);
    }

    @Override
    public void onPaySuccess() {
        mNewBookLay.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Closes any exchange dialog before unregistering, so the dialog does not outlive the
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (exchangeDialog != null) {
            exchangeDialog.closeDialog();
        }
        EventBus.getDefault().unregister(this);
        // (ImmersionBar 3 releases an activity's bar by itself when the activity is destroyed.)
        super.onDestroy();
    }

    /**
     * Only a login resets pay state, and no reload is started here; onResume does that when the
     * screen returns.
     */
    @Subscribe
    public void onEventMainThread(LoginInOutEvent event) {
        if (event.isLogin()) {
            loadEquityData(false);
        }
    }

    /**
     * Reloads equity on every return to the screen. If the exchange dialog is still open, it also
     * refreshes the exchange info so the dialog shows current values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadEquity();
        if(exchangeDialog != null
                && exchangeDialog.getDialog() != null
                && exchangeDialog.getDialog().isShowing()
                && exchangePresenter != null) {
            exchangePresenter.loadExchangeInfo();
        }
    }

    /**
     * One handler for every tappable view. Several branches return early when
     * AppGlobals.isBookstoreVisible is false. showPayResult is used here only to log the named
     * analytics event with an empty parameter map.
     */
    @OnClick({R.id.iv_back, R.id.iv_pay_wechat, R.id.iv_pay_ali,
            R.id.iv_pay, R.id.rl_privilege, R.id.tv_vip_book, R.id.tv_vip_audio,
            R.id.ll_change_remommend, R.id.rl_service_clause, R.id.rl_automatic_renewal,
            R.id.rl_top, R.id.rl_cancel_automatic_monthly, R.id.iv_exchange_vip,
            R.id.tv_renewal, R.id.ll_vip_ticket})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
            return;
        } else if (view.getId() == R.id.iv_pay_wechat) {
            aliPaySelected = false;
            switchPayWay(false);
            return;
        } else if (view.getId() == R.id.iv_pay_ali) {
            aliPaySelected = true;
            switchPayWay(true);
            return;
        } else if (view.getId() == R.id.rl_privilege) {
            HashMap<String, String> param = new HashMap<>();
            showPayResult("IF_EQUITY_VIP_PRIVILEGE_CLICK", param);
            if (equityBean != null) {
                openUrl(equityBean.getMonthlyPrivilege());
            }
            return;
        } else if (view.getId() == R.id.tv_vip_book) {
            HashMap<String, String> param = new HashMap<>();
            showPayResult("IF_EQUITY_VIP_STACK_CLICK", param);
            // Logs the stack-click event and then enables promo through the router service.
            Router.getPromoService().setPromoEnabled(this, true);
            return;
        } else if (view.getId() == R.id.tv_vip_audio) {
            Router.getPromoService().initSdk(this);
            return;
        } else if (view.getId() == R.id.ll_change_remommend) {
            HashMap<String, String> param = new HashMap<>();
            showPayResult("IF_EQUITY_CHANGE_CLICK", param);
            // The animation and the request start together; the response is stored by
            // showRecommendBooks and shown when the animation ends.
            playChangeRecommendAnimation();
            if (equityPresenter != null) {
                equityPresenter.loadRecommend(this, recommendCursor);
            }
            return;
        } else if (view.getId() == R.id.rl_service_clause) {
            if (equityBean != null) {
                openUrl(equityBean.getServiceClauseUrl());
            }
            return;
        } else if (view.getId() == R.id.rl_automatic_renewal) {
            if (equityBean != null) {
                openUrl(equityBean.getArgumentUrl());
            }
            return;
        } else if (view.getId() == R.id.iv_pay) {
            if (!AppGlobals.isBookstoreVisible(this)) {
                return;
            }
            HashMap<String, String> param = new HashMap<>();
            showPayResult("IF_EQUITY_PAY_CLICK", param);
            // Needs at least one plan and a non-null item at the adapter's selected position. The
            // selected plan's pay id is then passed to the router's pay service.
            if (orderPresenter == null
                    || payAdapter.getData() == null
                    || payAdapter.getData().size() <= 0
                    || payAdapter.getItem(payAdapter.getSelectedPosition()) == null) {
                return;
            }
            Router.getHuaweiService().huaweiPay(this, "vip", "", payAdapter.getItem(payAdapter.getSelectedPosition()).getPayId());
        } else if (view.getId() == R.id.rl_top) {
            if (!AppGlobals.isBookstoreVisible(this)) {
                return;
            }
        } else if (view.getId() == R.id.rl_cancel_automatic_monthly) {
            if (equityBean != null) {
                openUrl(equityBean.getCancelConsecutiveUrl());
            }
            return;
        } else if (view.getId() == R.id.iv_exchange_vip) {
            // The click event is logged before the visibility check, so it is counted even when
            // the branch returns early. A cancellable progress dialog opens first, and showData
            // closes it when the exchange info arrives.
            HashMap<String, String> param = new HashMap<>();
            showPayResult("IF_EXCHANGE_VIP_CLICK", param);
            if (!AppGlobals.isBookstoreVisible(this)) {
                return;
            }
            if(equityPresenter != null) {
                showDialog("getExchangeInfo", true, new CancelCallback() {
                    @Override
                    public void cancel() {
                        dismissDialog2();
                    }
                });
            }
            if(exchangePresenter != null ) {
                exchangePresenter.loadExchangeInfo();
            }
        } else if (view.getId() == R.id.tv_renewal) {
            HashMap<String, String> param = new HashMap<>();
            showPayResult("IF_IMMEDIATELY_RENEWAL_CLICK", param);
            if(equityPresenter != null) {
                // Marks renewal as requested for later loadEquity calls and hides the renewal
                // button before asking for the pay page.
                renewalRequested = true;
                setLoadMoreEnabled(false);
                equityPresenter.showPayPage();
            }
        }else if (view.getId() == R.id.ll_vip_ticket) {
            if (!AppGlobals.isBookstoreVisible(this)) {
                return;
            }
            // Opens the user's sign-in route, or a fixed route when there is no user info or its
            // url is empty.
            UserInfo userInfo = new UserInfoManager().getUserInfo();
            String scheme = userInfo == null ? "" : userInfo.getSignInUrl();
            if (SpanUtils.isEmptyContent(scheme)) {
                scheme = "https://res.books.example/android/checkin/";
            }
            AppGlobals.openRoute(this, scheme, "", AppGlobals.MODE_NORMAL);
        }
    }

    @Override
    public void setFlag(String flag, boolean addFlag) {

    }

    /**
     * Hides the privilege header and grid; showPrivileges shows them again.
     */
    @Override
    public void refreshData() {
        mRlPrivilege.setVisibility(View.GONE);
        mRecyclerPrivilege.setVisibility(View.GONE);
    }

    @Override
    public VipPayAdapter getAdapter() {
        return payAdapter;
    }

    @Override
    public void showPrivileges(List<VipEquityBean.PrivilegeListBean> privilegeList) {
        mRlPrivilege.setVisibility(View.VISIBLE);
        mRecyclerPrivilege.setVisibility(View.VISIBLE);
        privilegeAdapter.setData(privilegeList);
    }

    /**
     * Updates the pay buttons from the plan at the kept selection before the adapter gets the new
     * list. For example, with selected position 2 and a two-item list the index check fails and
     * the buttons keep their last state.
     */
    @Override
    public void showPayList(List<VipEquityBean.PayListBean> payList) {
        if(payAdapter.getSelectedPosition() < payList.size() && payList.get(payAdapter.getSelectedPosition()) != null) {
            updatePayButtons(payList.get(payAdapter.getSelectedPosition()));
        }
        payAdapter.setData(payList);
    }

    /**
     * Despite its name, the flag shows the pay area when true; when false, onLoadFailed hides it.
     */
    @Override
    public void setVipButtonVisible(boolean errorVisible) {
        if (errorVisible) {
            mLlPayWay.setVisibility(View.VISIBLE);
            mRecyclerPay.setVisibility(View.VISIBLE);
            mVPayLine.setVisibility(View.VISIBLE);
            mRlPay.setVisibility(View.VISIBLE);
        } else {
            onLoadFailed();
        }
    }

    @Override
    public void showError(String action) {
        switch (action) {
            case "ACTION_GET_VIP_RECOMMEND":

                break;
            case "ACTION_POST_EXCHANGE_INFO":
                dismissDialog2();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the empty layout rather than closing a dialog.
     */
    @Override
    public void dismissDialog() {
        mEmptyLayout.showEmpty();
    }

    @Override
    public void setRefreshEnabled(boolean hasUseCard) {
        mCbRenewal.setChecked(hasUseCard);
    }

    @Subscribe
    public void onEventMainThread(VipEquityRefreshEvent event) {
        loadEquityData(false);
    }

    /**
     * Applies a channel change everywhere it matters: the field, the presenter, the adapter's mode
     * and the highlight of the two buttons.
     */
    private void switchPayWay(boolean showAliPay) {
        aliPaySelected = showAliPay;
        equityPresenter.switchPayOption(showAliPay);
        payAdapter.setAliPayMode(aliPaySelected);
        if (showAliPay) {
            mIvPayWechat.setBackgroundResource(R.drawable.shape_normal_pay_way);
            mIvPayAli.setBackgroundResource(R.drawable.shape_select_pay_list);
        } else {
            mIvPayWechat.setBackgroundResource(R.drawable.shape_select_pay_list);
            mIvPayAli.setBackgroundResource(R.drawable.shape_normal_pay_way);
        }
    }

    /**
     * Styles the title bar and status bar together. darkIcon picks the black back icon and dark
     * status-bar font for the light, scrolled-down state.
     */
    private void applyTitleStyle(int backgroundColor, int textColor, boolean darkIcon) {
        mRlTitle.setBackgroundColor(backgroundColor);
        mTvTitle.setTextColor(textColor);
        mIvBack.setImageResource(darkIcon ? R.mipmap.ic_back_black : R.mipmap.usercenter_back_white_bg);
        ImmersionBar imageBar = ImmersionBar.with(this);
        imageBar.statusBarColorInt(backgroundColor);
        imageBar.statusBarDarkFont(darkIcon, 0.2f);
        imageBar.fitsSystemWindows(false);
        imageBar.init();
    }

    /**
     * Skips empty links; a non-empty link is opened as a route in normal mode.
     */
    private void openUrl(String link) {
        if (!SpanUtils.isEmptyContent(link)) {
            AppGlobals.openRoute(this, "" + link, "", AppGlobals.MODE_NORMAL);
        }
    }

    @Override
    public void showEmptyView(boolean showPay) {
        mRlAutomaticRenewalDesc.setVisibility(showPay ? View.VISIBLE : View.GONE);
    }

    private ExchangeVipDialog exchangeDialog;

    /**
     * Records the plan choice in the adapter, then lets the presenter update renewal for the
     * current channel before the buttons are restyled for that plan.
     */
    @Override
    public void onItemSelected(int position, VipEquityBean.PayListBean bean) {
        payAdapter.setSelectedPosition(position);
        equityPresenter.updateRenewalState(aliPaySelected);
        updatePayButtons(bean);
    }

    /**
     * Enables the ali button only for plans that support it and highlights the selected channel.
     * If the selected channel is unsupported but the other one is supported, it flips
     * aliPaySelected and calls itself once. Example: ali selected on a plan with ali false and
     * wechat true switches to wechat, and the second pass stops because wechat is supported. When
     * a plan supports neither channel, the selection is left as it is.
     */
    private void updatePayButtons(VipEquityBean.PayListBean bean) {
        if(bean == null) {
            return;
        }
        mIvPayAli.setImageResource(bean.getAliPay() ? R.mipmap.ic_pay_ali : R.mipmap.ic_pay_ali_disable);
        mIvPayWechat.setImageResource(R.mipmap.ic_pay_wechat);
        mIvPayAli.setClickable(bean.getAliPay());
        mIvPayWechat.setClickable(true);
        if(aliPaySelected) {
            mIvPayAli.setBackgroundResource(bean.getAliPay() ? R.drawable.shape_select_pay_list : R.drawable.shape_disable_pay_way);
            mIvPayWechat.setBackgroundResource(R.drawable.shape_normal_pay_way);
            if(!bean.getAliPay() && bean.getWechatPay()) {
                mIvPayAli.setClickable(false);
                aliPaySelected = !aliPaySelected;
                payAdapter.setAliPayMode(aliPaySelected);
                updatePayButtons(bean);
            }
        } else {
            mIvPayAli.setBackgroundResource(bean.getAliPay() ? R.drawable.shape_normal_pay_way : R.drawable.shape_disable_pay_way);
            mIvPayWechat.setBackgroundResource(R.drawable.shape_select_pay_list);
            if(!bean.getWechatPay() && bean.getAliPay()) {
                aliPaySelected = !aliPaySelected;
                payAdapter.setAliPayMode(aliPaySelected);
                updatePayButtons(bean);
            }
        }
    }

    /**
     * Shows or hides the exchange-VIP icon rather than a refresh indicator.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        mIvExchangeVip.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onExchangeStart() {
        showDialog("exchangeVip", true, new CancelCallback() {
            @Override
            public void cancel() {
                dismissDialog2();
            }
        });
    }

    /**
     * Posts the refresh event, which this activity also receives and handles with
     * loadEquityData(false), and then reloads equity.
     */
    @Override
    public void onExchangeSuccess() {
        dismissDialog2();
        EventBus.getDefault().post(new VipEquityRefreshEvent());
        loadEquity();
    }

    @Override
    public void onExchangeFailed() {
        dismissDialog2();
    }

    @Override
    public void setLoadMoreEnabled(boolean show) {
        mTvRenewal.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the key and parameters to both analytics trackers; nothing about a payment is shown.
     */
    @Override
    public void showPayResult(String key, Map<String, String> params) {
        UmengAnalytics.trackEvent(this, key);
        AnalyticsHelper.trackEventWithParams(this, key, params);
    }

    @Override
    public void showLoading(boolean loading) {
        if (mRecyclerPrivilege != null) {
            mRecyclerPrivilege.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Routes presenter results by action name. Equity data is kept in equityBean for the URL taps.
     * A non-empty generated-order pay url is opened. Exchange info either updates the open dialog
     * or creates one, with the info and the presenter's monthly flag passed as arguments.
     */
    @Override
    public void showData(String action, Object data) {
        switch (action) {
            case "ACTION_GET_VIP_EQUITY":
                if(mEmptyLayout != null) {
                    mEmptyLayout.hideAll();
                }
                VipEquityActivity.this.equityBean = (VipEquityBean) data;
                break;
            case "ACTION_GET_VIP_RECOMMEND":
                recommendFailed = false;
                break;
            case "ACTION_POST_GENERATE_ORDER":
                GenerateOrderBean orderBean = (GenerateOrderBean) data;
                if (orderBean != null && !SpanUtils.isEmptyContent(orderBean.getPayUrl())) {
                    openUrl(orderBean.getPayUrl());
                }
                break;
            case "ACTION_POST_EXCHANGE_INFO":
                dismissDialog2();
                ExchangeInfoBean exchangeInfoBean = (ExchangeInfoBean) data;
                if (exchangeInfoBean != null) {
                    if(exchangeDialog != null
                            && exchangeDialog.getDialog() != null
                            && exchangeDialog.getDialog().isShowing()) {
                        exchangeDialog.bindExchangeInfo(exchangeInfoBean, equityPresenter.isConsecutiveMonthly());
                    } else {
                        exchangeDialog = new ExchangeVipDialog();
                        Bundle bundle  = new Bundle();
                        bundle.putSerializable("key_bundle", exchangeInfoBean);
                        bundle.putBoolean("isrenewal", equityPresenter.isConsecutiveMonthly());
                        exchangeDialog.setArguments(bundle);
                        exchangeDialog.setListener(this);
                        exchangeDialog.show(getSupportFragmentManager(), "exchangeVip");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Failures by action: an equity failure shows the error layout with its retry tap. A
     * recommendation failure marks recommendFailed and shows a toast only after the first load. An
     * exchange-info failure closes the progress dialog and shows a toast.
     */
    @Override
    public void showMessage(String message, int code, String tips) {
        switch (message) {
            case "ACTION_GET_VIP_EQUITY":
                mEmptyLayout.showError();
                break;
            case "ACTION_GET_VIP_RECOMMEND":
                recommendFailed = true;
                if(!firstLoad) {
                    ToastUtils.showToast(tips);
                }
                break;
            case "ACTION_POST_EXCHANGE_INFO":
                dismissDialog2();
                ToastUtils.showToast(tips);
                break;
            default:
                break;
        }
    }

    /**
     * vipState 3 selects a gendered VIP placeholder, with gender 0 giving the man resource and any
     * other value the woman resource. Every other state uses the default placeholder.
     */
    @Override
    public void showPayInfo(String headImage, String name, String vipName, int vipState, int gender) {
        mTvVipName.setText(name);
        mTvVipState.setText(vipName);
        ImageLoadUtils.loadImageWithTransform(headImage, mIvVipHead, vipState == 3 ? (gender == 0 ? R.mipmap.ic_headers_vip_man : R.mipmap.ic_headers_vip_woman) : R.mipmap.ic_vip_default);
    }

    /**
     * Lays out the avatar by state. Cases 0 and 1 use a 50 dp head box at the left, case 2 a
     * centred 40 dp avatar with its background, and case 3 a 45 by 60 dp avatar in a wrap-width
     * box. Sizes go through dpToPx, but the margins are raw pixels.
     */
    @Override
    public void showSelectedTab(int height) {
        switch (height) {
            case 0:
            case 1:
                mIvVipHeadBg.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(VipEquityActivity.this, 50), ScreenUtils.dpToPx(VipEquityActivity.this, 50));
                layoutParams3.setMargins(60, 0, 0, 0);
                layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
                mRlHead.setLayoutParams(layoutParams3);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mIvVipHead.setLayoutParams(layoutParams1);
                break;
            case 2:
                mIvVipHeadBg.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(VipEquityActivity.this, 40), ScreenUtils.dpToPx(VipEquityActivity.this, 40));
                layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
                mIvVipHead.setLayoutParams(layoutParams2);
                break;
            case 3:
                mIvVipHeadBg.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(VipEquityActivity.this, 45), ScreenUtils.dpToPx(VipEquityActivity.this, 60));
                layoutParams0.addRule(RelativeLayout.CENTER_IN_PARENT);
                mIvVipHead.setLayoutParams(layoutParams0);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(60, 0, 0, 10);
                mRlHead.setLayoutParams(layoutParams);
                break;
            default:
                break;
        }
    }

    @Override
    public void showNewBooks(List<VipEquityBean.NewBooksBean> newBooks) {
        newBookAdapter.setData(newBooks);
        mNewBookLay.setVisibility(View.VISIBLE);
    }

    /**
     * Always stores the cursor and the list. Only the first arrival is shown at once; later lists
     * wait for the change animation to end.
     */
    @Override
    public void showRecommendBooks(List<RecommendBean.RecommendListBean> recommendList, String recommendId) {
        recommendCursor = recommendId;
        VipEquityActivity.this.recommendList = recommendList;
        mRlVipRecommend.setVisibility(View.VISIBLE);
        mRecyclerRecommend.setVisibility(View.VISIBLE);
        if(firstLoad) {
            firstLoad = false;
            recommendAdapter.setData(recommendList);
        }
        finishRefresh(false);
    }

    /**
     * Hides the savings text when the amount is empty. The text is set either way, with the
     * concatenation turning a null amount into a string.
     */
    @Override
    public void showCouponResult(String promoRedEnvelope, String mConsecutiveMonthly) {
        mTvCanSave.setVisibility(SpanUtils.isEmptyContent(promoRedEnvelope) ? View.GONE : View.VISIBLE);
        mTvCanSave.setText("" + promoRedEnvelope);
        mTvRenewalDesc.setText(mConsecutiveMonthly);
    }
}
