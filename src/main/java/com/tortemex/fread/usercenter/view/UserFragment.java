/*
 * Shows the user center screen: avatar, nickname, level, balance, reading time, votes, VIP and
 * sign-in state, plus entry points to account, recharge, settings, feedback and other pages.
 * initData looks up the views, optionally inflates the game panel, wires each entry to onClick and
 * renders once. onResume then requests user info, and fetchUserInfo reloads the stored UserInfo,
 * posts UpdateUserInfoEvent and re-renders through refreshUserView. The fragment registers with
 * EventBus in onCreate and unregisters in onDestroy, refreshing the novice panel on login changes
 * and reloading user info when the browser closes.
 */
package com.tortemex.fread.usercenter.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ScreenUtils;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.base.BaseFragment;
import com.tortemex.android.routerlib.Router;
import com.tortemex.fread.account.task.UserInfoTask;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.ExitBrowerEvent;
import com.tortemex.fread.commonlib.model.LoginInOutEvent;
import com.tortemex.fread.commonlib.model.UpdateUserInfoEvent;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.commonlib.view.widget.CircleImageView;
import com.tortemex.fread.framework.utils.AfterChargeTips;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.framework.utils.TimeUtils;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.helper.VoucherLauncher;
import com.tortemex.fread.usercenter.helper2.ActivityLauncher;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人中心
 */
@Instrumented
public class UserFragment extends BaseFragment implements View.OnClickListener {
    private TextView nickText;
    private TextView levelText;
    private CircleImageView headImage;
    private RelativeLayout headLayout;
    private RelativeLayout userLayout;
    private TextView accountMoneyText;
    private TextView rechargeText;
    private TextView todayReadTimeText;
    private TextView totalReadTimeText;
    private TextView favoriteText;
    private TextView vipButtonText;
    private TextView signStatusText;
    private TextView spacePointText;
    /**
     * Novice welfare panel, shown only to logged-out users while the stored switch is on.
     */
    private RelativeLayout novicePanel;
    private ViewStub gameStub;
    /**
     * Null unless the game stub was inflated in initData.
     */
    private RelativeLayout gameLayout;

    /**
     * Cached user info; while null, the account and recharge entries open login instead.
     */
    private UserInfo userInfo;

    private RelativeLayout vipLayout;
    private ImageView vipHeadBg;
    //红点
    private TextView voucherPointText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers run between
        // those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fy_home_user_fragment;
    }

    @Override
    protected void initData() {
        headLayout = (RelativeLayout) rootView.findViewById(R.id.rl_heard_layout);
        headImage = (CircleImageView) rootView.findViewById(R.id.usercenter_head_iv);
        vipHeadBg = (ImageView) rootView.findViewById(R.id.iv_vip_head_bg);
        userLayout = (RelativeLayout) rootView.findViewById(R.id.user_layout);
        nickText = (TextView) rootView.findViewById(R.id.usercenter_nick);
        levelText = (TextView) rootView.findViewById(R.id.usercenter_level);
        recommendNumText = (TextView) rootView.findViewById(R.id.recommend_num);
        monthlyTicketText = (TextView) rootView.findViewById(R.id.monthly_ticket_num);

        accountMoneyText = (TextView) rootView.findViewById(R.id.tv_usercenter_account_money);
        rechargeText = (TextView) rootView.findViewById(R.id.tv_recharge);

        todayReadTimeText = (TextView) rootView.findViewById(R.id.usercenter_todayread_time);
        totalReadTimeText = (TextView) rootView.findViewById(R.id.usercenter_totalread_time);
        favoriteText = (TextView) rootView.findViewById(R.id.usercenter_myfavorite_tv);
        //vip按钮文字
        vipButtonText = (TextView) rootView.findViewById(R.id.tv_vip_btn);
        vipLayout = (RelativeLayout) rootView.findViewById(R.id.rl_vip);
        //签到状态
        signStatusText = (TextView) rootView.findViewById(R.id.tv_sign_status);
        //兑换券红点
        voucherPointText = (TextView) rootView.findViewById(R.id.voucher_point_tv);
        //个人空间
        spacePointText = (TextView) rootView.findViewById(R.id.space_point_tv);
        // Starts hidden until refreshRedPoint decides; INVISIBLE keeps its layout space.
        spacePointText.setVisibility(View.INVISIBLE);
        //新手福利
        novicePanel = (RelativeLayout) rootView.findViewById(R.id.rl_novice_welfare);
        // 游戏专区
        gameStub = (ViewStub) rootView.findViewById(R.id.stub_rl_game);
        // Defaults to "0", so the game panel appears only when the stored switch is exactly "1".
        String useGame = PreferenceUtils.getString("game_switch", "0");
        // 判断是否有游戏专区
        if(!TextUtils.isEmpty(useGame) && "1".equals(useGame)) {
            // A ViewStub can be inflated only once; rl_game exists only after this, so its click
            // branch is reachable only when the switch is on.
            gameStub.inflate();
            gameLayout = (RelativeLayout) rootView.findViewById(R.id.rl_game);
            gameLayout.setOnClickListener(this);
        }

        // 充值和积分 按钮点击事件
        rootView.findViewById(R.id.usercenter_account_btn).setOnClickListener(this);
        rechargeText.setOnClickListener(this);
        // 会员卡按钮点击事件
        vipLayout.setOnClickListener(this);
        // 用户昵图点击事件
        userLayout.setOnClickListener(this);
        // 兑换券
        rootView.findViewById(R.id.usercenter_voucher_btn).setOnClickListener(this);
        // 签到抽奖按钮 点击事件
        rootView.findViewById(R.id.usercenter_sign_btn).setOnClickListener(this);
        // 兑换按钮点击事件
        rootView.findViewById(R.id.rl_exchange).setOnClickListener(this);
        // 新手福利点击事件
        rootView.findViewById(R.id.rl_novice_welfare).setOnClickListener(this);
        // 设置按钮点击事件
        rootView.findViewById(R.id.usercenter_setting_btn).setOnClickListener(this);
        // 常见问题
        rootView.findViewById(R.id.usercenter_question_btn).setOnClickListener(this);
        // 提交建议
        rootView.findViewById(R.id.usercenter_connect_us_btn).setOnClickListener(this);
        // 推荐票
        rootView.findViewById(R.id.recommend_desc).setOnClickListener(this);
        // 月票
        rootView.findViewById(R.id.monthly_ticket_desc).setOnClickListener(this);

        // The novice panel is set before the first render, and refreshUserView draws the
        // logged-out state while userInfo is still null.
        refreshNoviceWelfare();
        refreshUserView();
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the crash-tracking agent before dispatching on the view id.
        CrashTrail.getInstance().onClickEventEnter(v, UserFragment.class);
        // 我的账户
        if(v.getId() == R.id.usercenter_account_btn) {
            // Account-related entries act only when AppGlobals reports the bookstore visible;
            // otherwise the click is ignored.
            if(AppGlobals.isBookstoreVisible(getActivity())) {
                if(null == userInfo) {
                    ActivityLauncher.startLogin(getActivity());
                } else {
                    ActivityLauncher.startMyAccount(getActivity());
                }
            }
        }
        // 充值
        else if(v.getId() == R.id.tv_recharge) {
            // The first-charge flag is cleared on every tap, even when the user is sent to login
            // or the bookstore is hidden.
            PreferenceUtils.putBoolean("KeyFirstChargeClicked", false);
            if(AppGlobals.isBookstoreVisible(getActivity())) {
                if(null == userInfo) {
                    ActivityLauncher.startLogin(getActivity());
                } else {
                    UmengAnalytics.trackEvent(getActivity(), "IF_USERINFO_CHARGE_CLICK");
                    ActivityLauncher.startRecharge(getActivity());
                }
            }
        }
        // 设置
        else if(v.getId() == R.id.usercenter_setting_btn) {
            UmengAnalytics.trackEvent(getActivity(), "IF_USERINFO_SETTING_CLICK");
            startActivity(new Intent(getActivity(), SettingActivity.class));

        }
        //会员卡
        else if(v.getId() == R.id.rl_vip) {
            // The VIP entry is gated neither by login nor by bookstore visibility.
            PreferenceUtils.putBoolean("KeyFirstVipClicked", false);
            ActivityLauncher.startVipEquity(getActivity());
        }
        else if(v.getId() == R.id.user_layout) {
            if(AppGlobals.isBookstoreVisible(getActivity())) {
                UmengAnalytics.trackEvent(getActivity(), "IF_USERINFO_AVATAR_CLICK");
                startActivity(new Intent(getActivity(), UserCenterActivity.class));
            }
        }
        // 签到抽奖
        else if(v.getId() == R.id.usercenter_sign_btn) {
            if(AppGlobals.isBookstoreVisible(getActivity())) {
                UmengAnalytics.trackEvent(getActivity(), "IF_USERINFO_MARK_CLICK");
                AnalyticsHelper.trackEvent(this, "IF_USERINFO_MARK_CLICK");
                startActivity(new Intent(getActivity(), SignActivity.class));
            }
        }
        // 常见问题
        else if(v.getId() == R.id.usercenter_question_btn) {
            startActivity(new Intent(getActivity(), CommonQuestionActivity.class));
        }
        // 提交建议
        else if(v.getId() == R.id.usercenter_connect_us_btn) {
            if(AppGlobals.isBookstoreVisible(getActivity())) {
                UmengAnalytics.trackEvent(getActivity(), "IF_USERINFO_SUGGEST_CLICK");
                // Reads stored user info rather than the cached field; when none is stored,
                // feedback opens without a nickname.
                UserInfo feedbackUser = new UserInfoManager().getUserInfo();
                if(feedbackUser != null) {
                    FeedbackAPI.setUserNick(feedbackUser.getUsername());
                }
                FeedbackAPI.openFeedbackActivity();
            }
        }
        //兑换券
        else if(v.getId() == R.id.usercenter_voucher_btn) {
            if(AppGlobals.isBookstoreVisible(getActivity())) {
                VoucherLauncher.startVoucherActivity(getActivity());
            }
        }
        // 新手福利
        else if(v.getId() == R.id.rl_novice_welfare) {
            UmengAnalytics.trackEvent(getActivity(), "IF_USERINFO_NOVICE_WELFARE_CLICK");
            Router.getHomeNavigator().navigateHome(getActivity());
        }
        // 兑换
        else if(v.getId() == R.id.rl_exchange) {
            UmengAnalytics.trackEvent(getActivity(), "IF_USERINFO_EXCHANGE_CLICK");
            // Opens a fixed web page rather than a native screen.
            String url = "https://api.bookapp.example/android/contentcard";
            AppGlobals.openPage(getActivity(), url, "", false);
        }
        else if(v.getId() == R.id.recommend_desc) {
            if(AppGlobals.isBookstoreVisible(getActivity())) {
                trackClick(getActivity(), "IF_RECOMMEND_TICKET_CLICK");
                // The second argument picks the list: 0 for recommendation tickets here, 1 for
                // monthly tickets below.
                ActivityLauncher.startVoteList(getActivity(), 0);
            }
        }
        else if(v.getId() == R.id.monthly_ticket_desc) {
            if(AppGlobals.isBookstoreVisible(getActivity())) {
                trackClick(getActivity(), "IF_MONTH_TICKE_CLICK");
                ActivityLauncher.startVoteList(getActivity(), 1);
            }
        } else if(v.getId() == R.id.rl_game) {
            // Nothing happens when no game URL has been stored.
            String url = PreferenceUtils.getString("game_url", "");
            if(!TextUtils.isEmpty(url)) {
                trackClick("IF_USER_GAME_CLICK");
                AppGlobals.openPage(getActivity(), url, "", false);
            }
        }
    }

    private void trackClick(String eventKey) {
        UmengAnalytics.trackEvent(getActivity(), eventKey);

        // Raw map with fixed values: bookid, url and chapter are sent empty and type is always
        // bookDetail.
        Map params = new HashMap<>();
        params.put("bookid", "");
        params.put("url", "");
        params.put("chapter", "");
        params.put("type", "bookDetail");
        AnalyticsHelper.trackEventWithParams(getActivity(), eventKey, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requested on every resume so changes made on other screens, such as balance or
        // sign-in, appear here.
        requestUserInfo();
        AfterChargeTips.maybeShow(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            if(AppGlobals.isLoggedIn()) {
                refreshSignStatus();
            }
        }
        // Null until initData has bound the views; otherwise applies the same red-point rule as
        // refreshRedPoint.
        if(spacePointText != null) {
            //版本更新
            boolean hasNewerVersion = !TextUtils.isEmpty(PreferenceUtils.getString("lastUpdateVersion")) && !ToastUtils2.getVersionName().equals
                    (PreferenceUtils.getString("lastUpdateVersion"));
            //绑定手机号
            boolean canBind = AfterChargeTips.shouldShow() && !PreferenceUtils.getBoolean("KeyBindPhoneRedPointClicked", false);
            // Example: a stored update version that differs from the installed version name shows
            // the point; an empty stored value leaves the decision to the bind-phone tip alone.
            if(hasNewerVersion || canBind) {
                spacePointText.setVisibility(View.VISIBLE);
            } else {
                spacePointText.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void requestUserInfo() {
        // Logged-out users skip the network task and render from whatever UserInfoManager returns.
        if(AppGlobals.isLoggedIn()) {
            new UserInfoTask(getActivity(), new ResultCallback() {
                @Override
                public void success(Object o) {
                    // Success and failure both end in fetchUserInfo, so the screen re-renders from
                    // stored info whatever the request outcome.
                    fetchUserInfo();
                }

                @Override
                public void fail(String msg) {
                    fetchUserInfo();
                }
            });
        } else {
            fetchUserInfo();
        }
    }

    private void fetchUserInfo() {
        UserInfoManager userInfoHelper = new UserInfoManager();
        // Replaces the cache, possibly with null, which refreshUserView renders as logged out.
        userInfo = userInfoHelper.getUserInfo();
        // Posted on every fetch, whether or not the info changed.
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        refreshUserView();
    }

    private TextView recommendNumText;
    private TextView monthlyTicketText;

    private void updateHeadView(String imgpath, boolean isVip, String sex) {
        RelativeLayout.LayoutParams headparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: a VIP gets a 5dp top margin and a 45dp head centered in its parent; a non-VIP
        // gets 19dp and a 60dp head centered horizontally; the left margin is 20dp either way.
        headparams.setMargins(ScreenUtils.dpToPx(getActivity(), 20), ScreenUtils.dpToPx(getActivity(), isVip ? 5 : 19), 0, 0);
        headLayout.setLayoutParams(headparams);

        vipHeadBg.setVisibility(isVip ? View.VISIBLE : View.INVISIBLE);
        int size = 60;
        int rule = RelativeLayout.CENTER_HORIZONTAL;
        if(isVip) {
            size = size - 15;
            rule = RelativeLayout.CENTER_IN_PARENT;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(getActivity(), size), ScreenUtils.dpToPx
                (getActivity(), size));
        params.addRule(rule);
        headImage.setLayoutParams(params);

        int defaultHead;

        // Sex "1" picks the woman variant; anything else, including empty, picks the man variant,
        // for VIP and non-VIP alike.
        if(isVip) {
            if(!TextUtils.isEmpty(sex) && sex.equals("1")) {
                defaultHead = R.mipmap.ic_usercenter_headers_default_vip_woman;
            } else {
                defaultHead = R.mipmap.ic_usercenter_headers_default_vip_man;
            }
        } else {
            if(!TextUtils.isEmpty(sex) && sex.equals("1")) {
                defaultHead = R.mipmap.ic_usercenter_headers_default_woman;
            } else {
                defaultHead = R.mipmap.ic_usercenter_headers_default_man;
            }
        }
        // An empty path shows the default directly; otherwise the default is passed along with the
        // URL.
        if(!TextUtils.isEmpty(imgpath)) {
            headImage.setImageUrl(imgpath, defaultHead);
        } else {
            headImage.setImageResource(defaultHead);
        }
        vipHeadBg.setBackgroundResource(R.mipmap.ic_vip_have_headers_bg);
    }

    private void refreshUserView() {
        refreshRedPoint();
        // Both checks are needed: a logged-in user with no fetched info still gets the logged-out
        // rendering.
        if(AppGlobals.isLoggedIn() && null != userInfo) {
            // A missing monthly flag counts as non-VIP, and a missing sex becomes "0", which picks
            // the man variant.
            boolean isVip = !TextUtils.isEmpty(userInfo.getIsMonthly()) && userInfo.getIsMonthly().equals("1");
            String sex = !TextUtils.isEmpty(userInfo.getSex()) ? userInfo.getSex() : "0";
            updateHeadView(userInfo.getAvatarUrl(), isVip, sex);
            nickText.setText(TextUtils.isEmpty(userInfo.getNickname()) ? userInfo.getUsername() : userInfo.getNickname());
            levelText.setText("Lv" + userInfo.getLevel());
            levelText.setVisibility(View.VISIBLE);
            String recoVoter = TextUtils.isEmpty(userInfo.getRemainRecommendNum()) ? "0" : userInfo.getRemainRecommendNum();
            recommendNumText.setText(recoVoter);
            monthlyTicketText.setText(TextUtils.isEmpty(userInfo.getRemainMonthNum()) ? "0" : userInfo.getRemainMonthNum());
            // Example: balance 120 and scrolls 5 render as 120 and the coin label, two spaces,
            // then 5 and the scroll label.
            String accountMoney = userInfo.getBalance() + AppContextHolder.getString(R.string.fy_book_coin) + "  " + userInfo.getScrolls() + AppContextHolder.getString(R.string
                    .fy_book_scroll);
            accountMoneyText.setText(accountMoney);
            rechargeText.setText(getString(userInfo.getIsFirstRecharge() == 1 ? R.string.fy_first_charge : R.string.fy_charge));

            // Read times arrive as strings parsed with Integer.parseInt, so they must hold whole
            // numbers before formatDuration formats them.
            todayReadTimeText.setText(TimeUtils.formatDuration(Integer.parseInt(userInfo.getTodayReadTime())));
            totalReadTimeText.setText(TimeUtils.formatDuration(Integer.parseInt(userInfo.getReadTime())));
            favoriteText.setText(userInfo.getHistoryNum() + "本");

            // The expiry label appears only for monthly members with a non-empty expiry time;
            // everyone else sees the upgrade label.
            if(!TextUtils.isEmpty(userInfo.isMonthly()) && userInfo.isMonthly().equals("1") && !TextUtils.isEmpty(userInfo.getExpirationTime())) {
                vipButtonText.setText(userInfo.getExpirationTime() + getActivity().getString(R.string.fy_vip_dated));
            } else {
                vipButtonText.setText(getString(R.string.fy_change_vip));
            }

            // The voucher tip text doubles as the red point; GONE removes its space when there is
            // no tip.
            if(userInfo.getBookTicketTips() != null && !"".equals(userInfo.getBookTicketTips())) {
                voucherPointText.setVisibility(View.VISIBLE);
                voucherPointText.setText(userInfo.getBookTicketTips() + "\t");
            } else {
                voucherPointText.setVisibility(View.GONE);
            }
            signStatusText.setVisibility(View.VISIBLE);
        } else {
            // Logged-out rendering uses fixed placeholders and hides level, voucher point and sign
            // status.
            updateHeadView("", false, "0");
            nickText.setText("未登录");
            levelText.setText("1");
            levelText.setVisibility(View.GONE);
            accountMoneyText.setText("0书币  0书券");
            rechargeText.setText(getString(R.string.fy_first_charge));
            todayReadTimeText.setText("0分钟");
            totalReadTimeText.setText("0分钟");
            favoriteText.setText("0本");
            recommendNumText.setText("0");
            monthlyTicketText.setText("0");
            vipButtonText.setText(getString(R.string.fy_change_vip));
            voucherPointText.setVisibility(View.GONE);
            signStatusText.setVisibility(View.GONE);
        }
    }

    /**
     * Sign status is refreshed only when logged in; the space point is recomputed either way.
     */
    private void refreshRedPoint() {
        if(AppGlobals.isLoggedIn()) {
            refreshSignStatus();
        }
        //版本更新
        boolean hasNewerVersion = !TextUtils.isEmpty(PreferenceUtils.getString("lastUpdateVersion")) && !ToastUtils2.getVersionName().equals
                (PreferenceUtils.getString("lastUpdateVersion"));
        //绑定手机号
        boolean canBind = AfterChargeTips.shouldShow() && !PreferenceUtils.getBoolean("KeyBindPhoneRedPointClicked", false);
        if(hasNewerVersion || canBind) {
            spacePointText.setVisibility(View.VISIBLE);
        } else {
            spacePointText.setVisibility(View.INVISIBLE);
        }
    }

    private void refreshNoviceWelfare() {
        // 新手福利
        if(PreferenceUtils.getBoolean("new_bie_switch", false) && !AppGlobals.isLoggedIn()) {
            novicePanel.setVisibility(View.VISIBLE);
        } else {
            novicePanel.setVisibility(View.GONE);
        }
    }

    private void refreshSignStatus() {
        if(signStatusText == null) {
            return;
        }
        // 0 means no known state, from a null cache or an unrecognised flag, and shows the same
        // red point as state 1 with the plain sign-in label.
        int isSignIn = 0;
        String continueSignIn = "0";
        if(userInfo != null && "1".equals(userInfo.getIsSignIn())) {
            isSignIn = 1;//未签到
        } else if(userInfo != null && "2".equals(userInfo.getIsSignIn())) {
            isSignIn = 2;//已签到
            // The streak count is taken as stored and shown in the label below.
            continueSignIn = userInfo.getSignInNum();
        }
        if(isSignIn == 1) {
            signStatusText.setText("补签抽奖");
            setSignDrawable(true);
        } else if(isSignIn == 2) {
            signStatusText.setText("连签" + continueSignIn + "天");
            setSignDrawable(false);
        } else {
            signStatusText.setText("签到抽奖");
            setSignDrawable(true);
        }
    }

    //设置补签小红点drawable
    private void setSignDrawable(boolean isShow) {
        if(isShow) {
            // setCompoundDrawables draws with the drawable's current bounds, which start empty,
            // hence the setBounds call to its minimum size.
            Drawable drawable = getResources().getDrawable(R.drawable.set_point_bg);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            signStatusText.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Clears all four compound drawables, removing the red point.
            signStatusText.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Overload with an empty parameter map, used by the ticket entries; the one-argument version
     * sends fixed parameters instead.
     */
    private void trackClick(Context context, String eventKey) {
        UmengAnalytics.trackEvent(context, eventKey);
        AnalyticsHelper.trackEventWithParams(context, eventKey, new HashMap());
    }

    @Subscribe
    public void onEventMainThread(LoginInOutEvent event) {
        // A login change only updates the novice panel here; user data is re-requested on the next
        // resume.
        refreshNoviceWelfare();
    }
    //退出浏览器
    @Subscribe
    public void onEventMainThread(ExitBrowerEvent event) {
        // Reloads user info and re-renders when the browser page is closed.
        requestUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
