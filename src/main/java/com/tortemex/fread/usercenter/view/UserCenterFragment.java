/*
 * Renders the personal center tab: the user's avatar, nickname, level, balance, reading time,
 * ticket counts, sign-in state and optional author and partner entries, and routes taps on each
 * row to the matching screen or web page. The user record is cached in userInfo; the view starts
 * from the logged-out defaults and is filled in once loadUserInfo reads the record. On each
 * resume, and whenever a browser page closes, refreshUserInfo runs, then loadUserInfo, then
 * refreshView. Most tap handlers send a user with no record to login first. Several handlers do
 * nothing unless the bookstore is visible.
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
import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.base.BaseFragment;
import com.tortemex.android.routerlib.Router;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.account.task.UserInfoTask;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.ExitBrowerEvent;
import com.tortemex.fread.commonlib.model.LoginInOutEvent;
import com.tortemex.fread.commonlib.model.SwitchItemBean;
import com.tortemex.fread.commonlib.model.UpdateUserInfoEvent;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.melrevia.common.util.ScreenUtils;
import com.tortemex.fread.commonlib.view.widget.CircleImageView;
import com.tortemex.fread.framework.utils.AfterChargeTips;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.JsonUtils;
import com.tortemex.fread.framework.utils.NumberFormatUtils;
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
 * 首页 个人
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * View references are bound once in initData; every method that touches them relies on
     * initData having run first.
     */
    private CircleImageView headImage;
    private RelativeLayout userLayout;
    private TextView nickText;
    private TextView levelText;
    private TextView monthlyTicketNum;
    private TextView recommendNum;
    private TextView accountMoney;
    private TextView rechargeText;
    private TextView todayReadTime;
    private TextView totalReadTime;
    private TextView favoriteText;
    private TextView vipText;
    private TextView signStatus;
    private TextView voucherPoint;
    private RelativeLayout noviceWelfare;
    private RelativeLayout vipLayout;
    private ImageView vipHeadBg;
    private RelativeLayout headLayout;
    private RelativeLayout authorLayout;
    private RelativeLayout partnerLayout;
    private TextView partnerStatus;
    private TextView writerStatus;
    private TextView spacePoint;

    /**
     * Stays null until loadUserInfo runs; refreshView treats a null record the same as being
     * logged out and shows the placeholder values.
     */
    private UserInfo userInfo;
    private String gameUrl;//游戏的url
    /**
     * Base URLs come from the preference switches in initData and stay null when a switch is
     * closed; onClick appends "/register" for users who have not joined yet.
     */
    private String authorUrl;//作家规划url
    private String partnerUrl;//合伙人计划的url

    @Override
    protected int getLayoutId() {
        return R.layout.fy_home_user_fragment;
    }

    /**
     * 定义显示隐藏时需要处理的事件
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The sign label is refreshed only when the tab becomes visible to a logged-in user, so a
        // sign-in done elsewhere shows without waiting for onResume.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && AppGlobals.isLoggedIn()) {
            updateSignStatus();
        }
        // This can be called before initData has bound the views, so spacePoint may still be null
        // here; the red-dot rule below is the same one used by updateRedPoint.
        if (spacePoint != null) {
            // A new version counts only when a "lastUpdateVersion" value is stored and differs
            // from the current version name; an empty stored value never triggers the dot.
            final boolean newVersion = !TextUtils.isEmpty(PreferenceUtils.getString("lastUpdateVersion")) && !ToastUtils2.getVersionName().equals(PreferenceUtils.getString("lastUpdateVersion"));
            // The bind-phone hint counts only while AfterChargeTips wants to show it and the user
            // has not yet tapped that red point. If either this or a new version holds, the dot is
            // shown.
            boolean shouldBindPhoneTipsShow = AfterChargeTips.shouldShow() && !PreferenceUtils.getBoolean("KeyBindPhoneRedPointClicked", false);
            if (!newVersion && !shouldBindPhoneTipsShow) {
                //隐藏小红点
                spacePoint.setVisibility(View.INVISIBLE);
            } else {
                //显示小红点
                spacePoint.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initData() {
        // Every view that refreshView writes to must be bound before refreshView is called at the
        // end of this method.
        headLayout = rootView.findViewById(R.id.rl_heard_layout);
        headImage = rootView.findViewById(R.id.usercenter_head_iv);
        vipHeadBg = rootView.findViewById(R.id.iv_vip_head_bg);
        userLayout = rootView.findViewById(R.id.user_layout);
        nickText = rootView.findViewById(R.id.usercenter_nick);
        levelText = rootView.findViewById(R.id.usercenter_level);
        recommendNum = rootView.findViewById(R.id.recommend_num);
        monthlyTicketNum = rootView.findViewById(R.id.monthly_ticket_num);
        accountMoney = rootView.findViewById(R.id.tv_usercenter_account_money);
        rechargeText = rootView.findViewById(R.id.tv_recharge);
        todayReadTime = rootView.findViewById(R.id.usercenter_todayread_time);
        totalReadTime = rootView.findViewById(R.id.usercenter_totalread_time);
        favoriteText = rootView.findViewById(R.id.usercenter_myfavorite_tv);
        vipText = rootView.findViewById(R.id.tv_vip_btn);
        vipLayout = rootView.findViewById(R.id.rl_vip);
        signStatus = rootView.findViewById(R.id.tv_sign_status);
        voucherPoint = (TextView) rootView.findViewById(R.id.voucher_point_tv);

        spacePoint = (TextView) rootView.findViewById(R.id.space_point_tv);
        // The dot starts hidden, and updateRedPoint decides its state during the first
        // refreshView.
        spacePoint.setVisibility(View.INVISIBLE);
        noviceWelfare = rootView.findViewById(R.id.rl_novice_welfare);
        ViewStub gameStub = rootView.findViewById(R.id.stub_rl_game);
        authorLayout = rootView.findViewById(R.id.rl_author);
        partnerLayout = rootView.findViewById(R.id.rl_partner);
        writerStatus = rootView.findViewById(R.id.tv_writer_status);
        partnerStatus = rootView.findViewById(R.id.tv_partner_status);
        //作家规划
        SwitchItemBean authorOriginal = JsonUtils.parseObject(PreferenceUtils.getString("key_authorOriginalSwitchNameData"), SwitchItemBean.class);
        if (authorOriginal != null && authorOriginal.getOpenStatus() && !TextUtils.isEmpty(authorOriginal.getConfigData())) {
            authorUrl = authorOriginal.getConfigData();
            authorLayout.setVisibility(View.VISIBLE);
        } else {
            authorLayout.setVisibility(View.GONE);
        }
        //合伙人计划
        SwitchItemBean gamsSwitch = JsonUtils.parseObject(PreferenceUtils.getString("key_partnerSwitchNameData"), SwitchItemBean.class);
        if (gamsSwitch != null && gamsSwitch.getOpenStatus() && !TextUtils.isEmpty(gamsSwitch.getConfigData())) {
            partnerUrl = gamsSwitch.getConfigData();
            partnerLayout.setVisibility(View.VISIBLE);
        } else {
            partnerLayout.setVisibility(View.GONE);
        }


        // Every tappable row shares this fragment as its listener, and onClick tells them apart by
        // view id.
        rootView.findViewById(R.id.usercenter_account_btn).setOnClickListener(this);
        rechargeText.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        rootView.findViewById(R.id.usercenter_voucher_btn).setOnClickListener(this);
        rootView.findViewById(R.id.usercenter_sign_btn).setOnClickListener(this);
        rootView.findViewById(R.id.rl_exchange).setOnClickListener(this);
        rootView.findViewById(R.id.rl_novice_welfare).setOnClickListener(this);
        rootView.findViewById(R.id.usercenter_setting_btn).setOnClickListener(this);
        rootView.findViewById(R.id.usercenter_question_btn).setOnClickListener(this);
        rootView.findViewById(R.id.usercenter_connect_us_btn).setOnClickListener(this);
        rootView.findViewById(R.id.recommend_desc).setOnClickListener(this);
        rootView.findViewById(R.id.monthly_ticket_desc).setOnClickListener(this);
        rootView.findViewById(R.id.rl_author).setOnClickListener(this);
        rootView.findViewById(R.id.rl_partner).setOnClickListener(this);

        // The novice welfare row is hidden on creation and again on every login or logout event,
        // so in this code it never becomes visible.
        hideNoviceWelfare();

        // At this point userInfo is usually still null, so the first render shows the logged-out
        // defaults until onResume loads the record.
        refreshView();
    }

    private void refreshView() {
        CheckUtils.checkAlt("refreshView");
        //消息提示
        updateRedPoint();

        String zero = "0";
        if (!AppGlobals.isLoggedIn() || userInfo == null) {
            // With an empty URL and gender "0", the avatar shows the standard male default image
            // at full size with no VIP frame.
            updateAvatar("", false, "0");
            nickText.setText("未登录");
            levelText.setText("1");
            levelText.setVisibility(View.GONE);

            accountMoney.setText("0书币  0书券");
            rechargeText.setText(getString(R.string.fy_first_charge));

            todayReadTime.setText("0分钟");
            totalReadTime.setText("0分钟");

            favoriteText.setText("0本");
            recommendNum.setText(zero);
            monthlyTicketNum.setText(zero);

            vipText.setText(getString(R.string.fy_change_vip));
            voucherPoint.setVisibility(View.GONE);
            signStatus.setVisibility(View.GONE);

        } else {
            // VIP styling for the avatar applies only when getIsMonthly() is exactly "1"; null,
            // empty or any other value counts as not monthly.
            boolean isMonthly = !TextUtils.isEmpty(userInfo.getIsMonthly()) && userInfo.getIsMonthly().equals("1");
            // A missing sex falls back to "0", which updateAvatar maps to the male default image.
            String sex = !TextUtils.isEmpty(userInfo.getSex()) ? userInfo.getSex() : "0";

            updateAvatar(userInfo.getAvatarUrl(), isMonthly, sex);

            // Falls back to the username when no nickname is set.
            String nickText2 = TextUtils.isEmpty(userInfo.getNickname()) ? userInfo.getUsername() : userInfo.getNickname();
            nickText.setText(nickText2);

            levelText.setText("Lv" + userInfo.getLevel());
            levelText.setVisibility(View.VISIBLE);

            // Blank ticket counts are shown as "0"; any other value is shown as the raw string.
            recommendNum.setText(NumberFormatUtils.isBlank(userInfo.getRemainRecommendNum()) ? "0" : userInfo.getRemainRecommendNum());
            monthlyTicketNum.setText(NumberFormatUtils.isBlank(userInfo.getRemainMonthNum()) ? "0" : userInfo.getRemainMonthNum());

            // Example: balance 120 and scrolls 30 give "120", the coin label, two spaces, "30" and
            // then the scroll label.
            String billText = String.valueOf(userInfo.getBalance()) + AppContextHolder.getString(R.string.fy_book_coin) + "  " + String.valueOf(userInfo.getScrolls()) + AppContextHolder.getString(R.string.fy_book_scroll);
            accountMoney.setText(billText);
            // The first-charge label is used only when getIsFirstRecharge() is exactly 1; any
            // other value shows the normal charge label.
            String rechargeString = getString(userInfo.getIsFirstRecharge() == 1 ? R.string.fy_first_charge : R.string.fy_charge);
            rechargeText.setText(rechargeString);

            // Reading times arrive as strings holding a number, are parsed to int and formatted by
            // TimeUtils.
            todayReadTime.setText(TimeUtils.formatDuration(Integer.parseInt(userInfo.getTodayReadTime())));
            totalReadTime.setText(TimeUtils.formatDuration(Integer.parseInt(userInfo.getReadTime())));

            favoriteText.setText(userInfo.getHistoryNum() + "本");

            // Unlike the avatar check above, this uses isMonthly(). It also needs a non-empty
            // expiration time to show "<expiry><dated suffix>"; otherwise the generic VIP label is
            // shown.
            if (!TextUtils.isEmpty(userInfo.isMonthly()) && userInfo.isMonthly().equals("1") && !TextUtils.isEmpty(userInfo.getExpirationTime())) {
                String vipDate = userInfo.getExpirationTime() + getActivity().getString(R.string.fy_vip_dated);
                vipText.setText(vipDate);
            } else {
                vipText.setText(getString(R.string.fy_change_vip));
            }

            // The voucher badge is hidden for null or empty tips; otherwise it shows the tips
            // followed by a tab character.
            if (userInfo.getBookTicketTips() == null || "".equals(userInfo.getBookTicketTips())) {
                voucherPoint.setVisibility(View.GONE);
            } else {
                voucherPoint.setVisibility(View.VISIBLE);
                String voucherPointText = userInfo.getBookTicketTips() + "\t";
                voucherPoint.setText(voucherPointText);
            }
            // The sign label text was already set by updateSignStatus through updateRedPoint; here
            // it is only made visible.
            signStatus.setVisibility(View.VISIBLE);
            updateAuthorPartnerStatus();
        }
    }

    private void hideNoviceWelfare() {
        noviceWelfare.setVisibility(View.GONE);
    }

    /**
     * 更新作家计划按钮样式(正常样式，入驻)
     */
    private void updateAuthorPartnerStatus() {
        // Only hides the status labels and never makes them visible again, so once a non-zero
        // author or partner value has hidden a label, it stays hidden for this view.
        CheckUtils.defaultStatus();
        if (userInfo == null) {
            return;
        }
        int author = userInfo.getAuthor();
        CheckUtils.checkAlt("author:" + author);
        // Any non-zero author value counts as already joined; onClick uses the same test to choose
        // between the register page and the plain page.
        if (author != 0) {
            writerStatus.setVisibility(View.GONE);
        }

        int partner = userInfo.getPartner();
        CheckUtils.checkAlt("partner:" + partner);
        if (partner != 0) {
            partnerStatus.setVisibility(View.GONE);
        }
    }


    /**
     * Both the red-dot rule and the sign refresh depend on preferences and login state, so they
     * are re-evaluated on every refreshView.
     */
    private void updateRedPoint() {
        //更新签到状态
        if (AppGlobals.isLoggedIn()) {
            updateSignStatus();
        }
        //检查新版本
        final boolean newVersion = !TextUtils.isEmpty(PreferenceUtils.getString("lastUpdateVersion")) && !ToastUtils2.getVersionName().equals(PreferenceUtils.getString("lastUpdateVersion"));
        //绑定手机号
        boolean shouldBindPhoneTipsShow = AfterChargeTips.shouldShow() && !PreferenceUtils.getBoolean("KeyBindPhoneRedPointClicked", false);
        if (!newVersion && !shouldBindPhoneTipsShow) {
            //隐藏小红点
            spacePoint.setVisibility(View.INVISIBLE);
        } else {
            //显示小红点
            spacePoint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When logged out there is nothing to fetch, so the cached record is read straight away. When
     * logged in, both the success and the failure callback end in loadUserInfo, so the view
     * refreshes whether or not the task succeeds.
     */
    private void refreshUserInfo() {
        if (!AppGlobals.isLoggedIn()) {
            loadUserInfo();
            return;
        }
        new UserInfoTask(getActivity(), new ResultCallback() {
            @Override
            public void success(Object data) {
                loadUserInfo();
            }

            @Override
            public void fail(String errorMessage) {
                loadUserInfo();
            }

        });
    }

    /**
     * setCompoundDrawables draws a drawable using its bounds, so the bounds must be set first, to
     * the drawable's minimum size; without them the icon would have no size.
     */
    private void updateSignIcon(boolean management) {
        if (management) {
            Drawable signRight = getResources().getDrawable(R.drawable.set_point_bg);
            signRight.setBounds(0, 0, signRight.getMinimumWidth(), signRight.getMinimumHeight());
            signStatus.setCompoundDrawables(null, null, signRight, null);
        } else {
            signStatus.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Status "1" shows the make-up lottery text with the dot icon, and "2" shows the streak with
     * no icon. Any other value, or a null record, shows the sign-in lottery text with the icon.
     * Example: status "2" with signInNum 5 gives "连签5天".
     */
    private void updateSignStatus() {
        if (signStatus == null) {
            return;
        }
        if (userInfo != null && "1".equals(userInfo.getIsSignIn())) {
            signStatus.setText("补签抽奖");
            updateSignIcon(true);
        } else if (userInfo != null && "2".equals(userInfo.getIsSignIn())) {
            signStatus.setText("连签" + userInfo.getSignInNum() + "天");
            updateSignIcon(false);
        } else {
            signStatus.setText("签到抽奖");
            updateSignIcon(true);
        }
    }

    /**
     * The event is posted before the local refresh so other subscribers learn of the new record;
     * refreshView then draws from the same instance.
     */
    private void loadUserInfo() {
        UserInfoManager userInfoManager = new UserInfoManager();
        userInfo = userInfoManager.getUserInfo();
        EventBus.getDefault().post(new UpdateUserInfoEvent());
        refreshView();
    }

    @Override
    public void onClick(View v) {

        // In the branches that check isBookstoreVisible, a tap does nothing at all while that
        // check returns false.
        if (v.getId() == R.id.usercenter_account_btn) {
            if (AppGlobals.isBookstoreVisible(getActivity())) {
                if (userInfo == null) {
                    ActivityLauncher.startLogin(getActivity());
                    return;
                }
                ActivityLauncher.startMyAccount(getActivity());
            }

        } else if (v.getId() == R.id.tv_recharge) {
            // The first-charge flag is cleared before the visibility and login checks, so it is
            // cleared even when the tap opens nothing.
            PreferenceUtils.putBoolean("KeyFirstChargeClicked", false);
            if (AppGlobals.isBookstoreVisible(getActivity())) {
                if (userInfo == null) {
                    ActivityLauncher.startLogin(getActivity());
                    return;
                }
                UmengAnalytics.trackEvent(getActivity(), "IF_USERINFO_CHARGE_CLICK");
                ActivityLauncher.startRecharge(getActivity());
            }

        } else if (v.getId() == R.id.usercenter_setting_btn) {
            UmengAnalytics.trackEvent(getActivity(), "IF_USERINFO_SETTING_CLICK");
            startActivity(new Intent(getActivity(), SettingActivity.class));

        } else if (v.getId() == R.id.rl_vip) {
            // The VIP row neither checks login nor bookstore visibility.
            PreferenceUtils.putBoolean("KeyFirstVipClicked", false);
            ActivityLauncher.startVipEquity(getActivity());

        } else if (v.getId() == R.id.user_layout) {
            if (AppGlobals.isBookstoreVisible(getActivity())) {
                UmengAnalytics.trackEvent(getActivity(), "IF_USERINFO_AVATAR_CLICK");
                startActivity(new Intent(getActivity(), UserCenterActivity.class));
            }

        } else if (v.getId() == R.id.usercenter_sign_btn) {
            if (AppGlobals.isBookstoreVisible(getActivity())) {
                UmengAnalytics.trackEvent(getActivity(), "IF_USERINFO_MARK_CLICK");
                AnalyticsHelper.trackEvent(this, "IF_USERINFO_MARK_CLICK");
                // With no record, the sign page is opened with an empty URL rather than sending
                // the user to login.
                AppGlobals.openPage(getActivity(), userInfo == null ? "" : userInfo.getSignInUrl(), "", false);
            }

        } else if (v.getId() == R.id.usercenter_question_btn) {
            // Common problem. 常见问题
            startActivity(new Intent(getActivity(), CommonQuestionActivity.class));
        } else if (v.getId() == R.id.usercenter_connect_us_btn) {
            if (AppGlobals.isBookstoreVisible(getActivity())) {
                UmengAnalytics.trackEvent(getActivity(), "IF_USERINFO_SUGGEST_CLICK");
                FeedbackAPI.setUserNick(new UserInfoManager().getUserInfo().getUsername());
                FeedbackAPI.openFeedbackActivity();
            }
        } else if (v.getId() == R.id.usercenter_voucher_btn) {
            if (AppGlobals.isBookstoreVisible(getActivity())) {
                VoucherLauncher.startVoucherActivity(getActivity());
            }
        } else if (v.getId() == R.id.rl_novice_welfare) {
            UmengAnalytics.trackEvent(getActivity(), "IF_USERINFO_NOVICE_WELFARE_CLICK");
            Router.getHomeNavigator().navigateHome(getActivity());
        } else if (v.getId() == R.id.rl_exchange) {
            UmengAnalytics.trackEvent(getActivity(), "IF_USERINFO_EXCHANGE_CLICK");
            // Opens a fixed exchange page; it does not check login or bookstore visibility.
            AppGlobals.openPage(getActivity(), "https://androidapi.example/android/contentcard", "", false);
        } else if (v.getId() == R.id.recommend_desc) {
            if (AppGlobals.isBookstoreVisible(getActivity())) {
                reportEvent(getActivity(), "IF_RECOMMEND_TICKET_CLICK");
                // The second argument picks the list: 0 for recommendation tickets here and 1 for
                // monthly tickets below.
                ActivityLauncher.startVoteList(getActivity(), 0);
            }
        } else if (v.getId() == R.id.monthly_ticket_desc) {
            if (AppGlobals.isBookstoreVisible(getActivity())) {
                reportEvent(getActivity(), "IF_MONTH_TICKE_CLICK");
                ActivityLauncher.startVoteList(getActivity(), 1);
            }
        } else if (v.getId() == R.id.rl_game) {
            // This row opens only when gameUrl is non-empty.
            if (!TextUtils.isEmpty(gameUrl)) {
                reportClickAndOpenDetail("IF_USER_GAME_CLICK");
                AppGlobals.openPage(getActivity(), gameUrl, AppGlobals.MODE_RIGHT_BOOKSTORE, false);
            }
        } else if (v.getId() == R.id.rl_author) {
            if (AppGlobals.isBookstoreVisible(getActivity())) {
                if (userInfo == null) {
                    ActivityLauncher.startLogin(getActivity());
                    return;
                }
                String url;
                int author = userInfo.getAuthor();
                // Example: with authorUrl "X", an author value of 0 opens "X/register", and any
                // other value opens "X".
                if (author == 0) {
                    url = authorUrl + "/register";
                } else {
                    url = authorUrl;
                }

                reportClickAndOpenDetail("IF_USRERINFO_AUTHOR_PLAFORM_CLICK");
                AppGlobals.openPageNewTask(getActivity(), url, AppGlobals.MODE_NORMAL, false);
            }
        } else if (v.getId() == R.id.rl_partner) {
            if (AppGlobals.isBookstoreVisible(getActivity())) {
                if (userInfo == null) {
                    ActivityLauncher.startLogin(getActivity());
                    return;
                }
                String url;
                int partner = userInfo.getPartner();
                // Same rule as the author row: partner 0 appends "/register" to partnerUrl.
                if (partner == 0) {
                    url = partnerUrl + "/register";
                } else {
                    url = partnerUrl;
                }

                reportClickAndOpenDetail("IF_USRERINFO_ORIGINAL_PLAN_CLICK");
                AppGlobals.openPageNewTask(getActivity(), url, AppGlobals.MODE_NORMAL, false);
            }
        }
    }

    // 上报点击数据
    private void reportClickAndOpenDetail(String eventId) {
        // Logs the event twice: once with no parameters, then again with fixed parameters whose
        // book id, url and chapter are empty and whose type is "bookDetail".
        UmengAnalytics.trackEvent(getActivity(), eventId);
        Map<String, Object> params = new HashMap<>();
        params.put("bookid", "");
        params.put("url", "");
        params.put("chapter", "");
        params.put("type", "bookDetail");
        AnalyticsHelper.trackEventWithParams(getActivity(), eventId, params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy; the two @Subscribe
        // handlers receive events only in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The record is reloaded on every resume, so changes made on other screens show when the
        // user comes back to this tab.
        refreshUserInfo();
        // Called after refreshUserInfo starts; AfterChargeTips decides for itself whether anything
        // is shown.
        AfterChargeTips.maybeShow(getActivity());
    }

    @Subscribe
    public void onEventMainThread(LoginInOutEvent event) {
        // Login and logout only hide the novice row; the user data itself is reloaded on the next
        // resume.
        hideNoviceWelfare();
    }

    /**
     * ExitBrowserEvent事件
     */
    @Subscribe
    public void onEventMainThread(ExitBrowerEvent event) {
        // Closing a browser page can follow actions such as signing in or charging on the web, so
        // the record is reloaded here.
        refreshUserInfo();
    }


    /**
     * A monthly user gets a 5dp top margin, a 45dp avatar centred in the frame and the VIP frame
     * shown; everyone else gets a 19dp margin and a 60dp avatar centred horizontally, with the
     * frame hidden.
     */
    private void updateAvatar(String url, boolean isMonthly, String gender) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ScreenUtils.dpToPx(getActivity(), 20), ScreenUtils.dpToPx(getActivity(), isMonthly ? 5 : 19), 0, 0);
        headLayout.setLayoutParams(layoutParams);
        vipHeadBg.setVisibility(isMonthly ? View.VISIBLE : View.INVISIBLE);


        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(getActivity(), isMonthly ? 45 : 60), ScreenUtils.dpToPx(getActivity(), isMonthly ? 45 : 60));
        contentLayoutParams.addRule(isMonthly ? RelativeLayout.CENTER_IN_PARENT : RelativeLayout.CENTER_HORIZONTAL);
        headImage.setLayoutParams(contentLayoutParams);

        // Gender "1" picks the female default image and any other value picks the male one; the
        // VIP variant is chosen when isMonthly is true.
        int drawableId = isMonthly ? (!TextUtils.isEmpty(gender) && gender.equals("1") ? R.mipmap.ic_usercenter_headers_default_vip_woman : R.mipmap.ic_usercenter_headers_default_vip_man) : (!TextUtils.isEmpty(gender) && gender.equals("1") ? R.mipmap.ic_usercenter_headers_default_woman : R.mipmap.ic_usercenter_headers_default_man);

        // A non-empty URL is loaded with the default drawable passed alongside it; an empty URL
        // shows the default drawable directly.
        if (!TextUtils.isEmpty(url)) {
            headImage.setImageUrl(url, drawableId);
        } else {
            headImage.setImageResource(drawableId);
        }
        vipHeadBg.setBackgroundResource(R.mipmap.ic_vip_have_headers_bg);

    }

    /**
     * Logs the event to both analytics helpers, the second time with an empty parameter map.
     */
    private void reportEvent(Context context, String eventId) {
        UmengAnalytics.trackEvent(context, eventId);
        Map<String, Object> params = new HashMap<>();
        AnalyticsHelper.trackEventWithParams(context, eventId, params);
    }
}
