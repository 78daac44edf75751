/*
 * Shows a reward dialog for a book: up to three previous rewarders, up to six reward amounts, the
 * user's balance and a submit or first-charge action. The constructor stores its arguments and
 * calls show(), so onCreate inflates the layout, initViews collects the widgets into parallel
 * lists, and bindRewardData fills them from rewardInfo and selects the first amount. Clicks on
 * amount tiles go through selectPayOption, which stores selectedIndex and refreshes the balance
 * hint through checkBalance. submitReward reads the same rewardPays and selectedIndex, runs
 * RewardTask, and on success posts a VoteSuccessEvent before dismissing.
 */
package com.tortemex.fread.commonlib.view.other;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.utils.EncodeUtils;
import com.melrevia.common.util.ScreenUtils;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.dialog.BaseDialog;
import com.tortemex.android.common.R;
import com.tortemex.android.routerlib.Router;
import com.tortemex.android.routerlib.module.PaymentService;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.model.RewardInfo;
import com.tortemex.fread.commonlib.model.VoteSuccessEvent;
import com.tortemex.fread.commonlib.view.widget.CircleImageView;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.api.task.RewardTask;
import com.tortemex.fread.framework.utils.AfterChargeTips;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardDialog extends BaseDialog implements View.OnClickListener {

    protected AppCompatActivity activity;
    protected RewardInfo rewardInfo;
    protected List<RewardInfo.FYRewardPay> rewardPays;
    /**
     * Index into rewardPays and the six amount tiles; -1 means no amount is selected, which the
     * submit click checks before calling submitReward.
     */
    protected int selectedIndex = 0;

    private String bookId;
    private boolean fromBookDetail;
    private boolean firstChargeEnabled;  // 首充赠送按钮是否启用
    private int source;  //来源于书籍详情0，阅读与打赏1

    // 打赏人员，1-3与view绑定
    private TextView rewardTopTitle;

    // 用户打赏信息
    private RelativeLayout rewardList1, rewardList2, rewardList3;
    private CircleImageView coverImage1, coverImage2, coverImage3;
    private TextView contentTv1, contentTv2, contentTv3, goldTv1, goldTv2, goldTv3;
    private RelativeLayout headLayout1, headLayout2, headLayout3;
    private ImageView vipHeadBg1, vipHeadBg2, vipHeadBg3;

    /**
     * These row lists are parallel: index i in each list is a widget of the same rewarder row,
     * because initViews adds rows 1 to 3 in the same order.
     */
    private List<View> userItemViews = new ArrayList<>();
    private List<RelativeLayout> headLayouts = new ArrayList<>();
    private List<ImageView> vipBgViews = new ArrayList<>();
    private List<CircleImageView> coverViews = new ArrayList<>();
    private List<TextView> contentViews = new ArrayList<>();
    private List<TextView> goldViews = new ArrayList<>();

    // 打赏金额,1-6与view绑定
    private LinearLayout rewardPayLayout1, rewardPayLayout2, rewardPayLayout3, rewardPayLayout4, rewardPayLayout5, rewardPayLayout6;
    private TextView rewardPayMoneyTv1, rewardPayMoneyTv2, rewardPayMoneyTv3, rewardPayMoneyTv4, rewardPayMoneyTv5, rewardPayMoneyTv6;
    /**
     * Parallel with rewardPays: tile i, 0 to 5, shows option i and selects it when tapped.
     */
    private List<TextView> rewardPayMoneyViews = new ArrayList<>();
    /**
     * Stays null until initViews builds it, so bindRewardData can treat null as "views not built"
     * and dismiss.
     */
    private List<View> rewardPayViews;

    // 打赏信息
    private TextView accountTv;
    protected TextView rechargeHintTv;
    protected TextView submitTv;
    protected LinearLayout firstChargeLayout;

    /**
     * Only the base dialog is set up here: activity, rewardInfo and the other fields stay unset
     * and show() is not called.
     */
    public RewardDialog(AppCompatActivity activity) {
        super(activity);
    }

    public RewardDialog(AppCompatActivity mActivity, RewardInfo mRewardInfo, String bookId, boolean firstChargeEnabled, int source, boolean fromBookDetail) {
        super(mActivity);
        activity = mActivity;
        rewardInfo = mRewardInfo;
        this.bookId = bookId;
        this.fromBookDetail = fromBookDetail;
        this.firstChargeEnabled = firstChargeEnabled;
        this.source = source;
        // Showing the dialog runs onCreate, which reads every field above, so these assignments
        // must stay ahead of show().
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before initViews looks widgets up, and initViews must run
        // before bindRewardData because the binding walks the lists it fills.
        setContentView(R.layout.fy_dialog_reward_layout);
        setCanceledOnTouchOutside(true);
        initViews();
        bindRewardData();
        super.onDialogCreate(savedInstanceState);
    }

    /**
     * Prefers the recharge URL carried by rewardInfo; otherwise it reads "rechargeUrlfy" from the
     * "USERINFO" preferences, decodes it with EncodeUtils and reads the bytes as UTF-8. If the key
     * is missing the empty default comes back, and if the UTF-8 conversion throws, the stored
     * string is returned as it is. rewardInfo must be non-null here.
     */
    private String resolveRechargeUrl() {
        String url = rewardInfo.getRechargeUrl();
        if (!TextUtils.isEmpty(url)) {
            return url;
        }

        SharedPreferences sp = AppContextHolder.context.getSharedPreferences("USERINFO", Activity.MODE_PRIVATE);
        String rechargeUrl = sp.getString("rechargeUrlfy", "");

        if (rechargeUrl != null && rechargeUrl.length() > 0) {
            try {
                return new String(EncodeUtils.decode(rechargeUrl), "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return rechargeUrl;
    }

    /**
     * 绑定打赏信息
     */
    private void bindRewardData() {
        // Without reward data or built views there is nothing to show, so the dialog closes at
        // once.
        if (rewardInfo == null || rewardPayViews == null) {
            dismiss();
            return;
        }

        List<RewardInfo.FYUserInfo> userInfos = rewardInfo.getUserInfos();
        // With no rewarders, the title and all three rows are hidden.
        if (userInfos == null || userInfos.size() == 0) {
            rewardTopTitle.setVisibility(View.GONE);
            for (int i = 0; i < userItemViews.size(); i++) {
                userItemViews.get(i).setVisibility(View.GONE);
            }
        } else {
            rewardTopTitle.setVisibility(View.VISIBLE);
            // 最多展示前三位打赏用户
            for (int i = 0; i < userInfos.size() && i <= 2 && userInfos.get(i) != null; i++) {
                // Display name falls back from nickname to username to an empty string.
                String name = TextUtils.isEmpty(userInfos.get(i).getNickname()) ?
                        (TextUtils.isEmpty(userInfos.get(i).getUsername()) ? "" : userInfos.get(i).getUsername()) : userInfos.get(i).getNickname();

                if (userItemViews != null && userItemViews.size() > 0 && userItemViews.get(i) != null) {
                    userItemViews.get(i).setVisibility(View.VISIBLE);
                }
                if (contentViews != null && contentViews.size() > 0 && contentViews.get(i) != null) {
                    contentViews.get(i).setText(name);
                }
                if (goldViews != null && goldViews.size() > 0 && goldViews.get(i) != null) {
                    // The amount gets the localized coin label appended, e.g. a reward money of 50
                    // is shown as 50 followed by that label.
                    goldViews.get(i).setText(userInfos.get(i).getRewardMoney() + AppContextHolder.context.getString(R.string.fy_book_coin));
                }

                // Row i's avatar, head layout and VIP backdrop come from the parallel lists at the
                // same index.
                loadUserAvatar(userInfos.get(i), coverViews.get(i), userInfos.get(i).getAvatarUrl(), headLayouts.get(i), vipBgViews.get(i));
            }
        }

        // Concatenating with "" turns the account value into the String that setText is given
        // here.
        accountTv.setText(rewardInfo.getAccount() + "");
        rewardPays = rewardInfo.getRewardPays();
        if (rewardPays != null && rewardPays.size() != 0) {
            // Bounded by both the options and the six tiles, so a seventh option is never shown or
            // selectable.
            for (int i = 0; i < rewardPays.size() && i < rewardPayMoneyViews.size(); i++) {
                String moneyStr = rewardPays.get(i).getRewardMoney();
                // Strips the coin unit, e.g. "100书币" is shown as "100".
                if (moneyStr.contains("书币")) {
                    moneyStr = moneyStr.substring(0, moneyStr.indexOf("书币"));
                }
                rewardPayMoneyViews.get(i).setText(moneyStr);
            }
        }
        // The first amount is selected by default, which also refreshes the balance hint and the
        // submit label; with no options nothing stays selected.
        selectedIndex = -1;
        // If rewardPays is null or empty, selectPayOption returns early, so a later submit tap
        // shows the "select" toast instead of submitting.
        selectPayOption(0);
    }


    /**
     * Monthly users get the VIP backdrop and a 25 dp avatar, others a 30 dp one, centred in the
     * parent. The placeholder depends on the monthly flag and on sex, where 0 picks the man image
     * and any other value picks the woman image.
     */
    private void loadUserAvatar(RewardInfo.FYUserInfo userInfo, CircleImageView imageView, String imageUrl, RelativeLayout headLayout, ImageView bgView) {
        if (userInfo == null) {
            return;
        }
        bgView.setVisibility(userInfo.getIsMonthly() ? View.VISIBLE : View.GONE);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(imageView.getContext(), userInfo.getIsMonthly() ? 25 : 30),
                ScreenUtils.dpToPx(imageView.getContext(), userInfo.getIsMonthly() ? 25 : 30));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageView.setLayoutParams(layoutParams);
        bgView.setBackgroundResource(R.mipmap.ic_vip_have_headers_bg);
        imageView.setImageUrl(imageUrl, userInfo.getIsMonthly() ? (userInfo.getSex() == 0 ? R.mipmap.ic_headers_default_vip_man : R.mipmap.ic_headers_default_vip_woman) :
                (userInfo.getSex() == 0 ? R.mipmap.ic_headers_default_man : R.mipmap.ic_headers_default_woman));
    }

    /**
     * Each call appends to the lists, so it runs once per dialog, from onCreate. The order of the
     * add calls sets the index that onClick and bindRewardData use for each tile and row.
     */
    public void initViews() {
        rewardTopTitle = (TextView) findViewById(R.id.reward_top_title);
        // 初始化打赏用户信息
        rewardList1 = (RelativeLayout) findViewById(R.id.reward_list1);
        rewardList2 = (RelativeLayout) findViewById(R.id.reward_list2);
        rewardList3 = (RelativeLayout) findViewById(R.id.reward_list3);

        userItemViews.add(rewardList1);
        userItemViews.add(rewardList2);
        userItemViews.add(rewardList3);

        headLayout1 = (RelativeLayout) findViewById(R.id.rl_head1);
        coverImage1 = (CircleImageView) findViewById(R.id.reward_cover_iv1);
        // A default image is shown until loadUserAvatar sets the real avatar.
        coverImage1.setImageResource(R.mipmap.reward_user_default);
        vipHeadBg1 = (ImageView) findViewById(R.id.iv_vip_head_bg1);

        headLayout2 = (RelativeLayout) findViewById(R.id.rl_head2);
        coverImage2 = (CircleImageView) findViewById(R.id.reward_cover_iv2);
        coverImage2.setImageResource(R.mipmap.reward_user_default);
        vipHeadBg2 = (ImageView) findViewById(R.id.iv_vip_head_bg2);

        headLayout3 = (RelativeLayout) findViewById(R.id.rl_head3);
        coverImage3 = (CircleImageView) findViewById(R.id.reward_cover_iv3);
        coverImage3.setImageResource(R.mipmap.reward_user_default);
        vipHeadBg3 = (ImageView) findViewById(R.id.iv_vip_head_bg3);

        headLayouts.add(headLayout1);
        headLayouts.add(headLayout2);
        headLayouts.add(headLayout3);

        vipBgViews.add(vipHeadBg1);
        vipBgViews.add(vipHeadBg2);
        vipBgViews.add(vipHeadBg3);

        coverViews.add(coverImage1);
        coverViews.add(coverImage2);
        coverViews.add(coverImage3);

        contentTv1 = (TextView) findViewById(R.id.reward_content_tv1);
        contentTv2 = (TextView) findViewById(R.id.reward_content_tv2);
        contentTv3 = (TextView) findViewById(R.id.reward_content_tv3);

        contentViews.add(contentTv1);
        contentViews.add(contentTv2);
        contentViews.add(contentTv3);

        goldTv1 = (TextView) findViewById(R.id.reward_gold_tv1);
        goldTv2 = (TextView) findViewById(R.id.reward_gold_tv2);
        goldTv3 = (TextView) findViewById(R.id.reward_gold_tv3);

        goldViews.add(goldTv1);
        goldViews.add(goldTv2);
        goldViews.add(goldTv3);

        // 初始化账户信息
        accountTv = (TextView) findViewById(R.id.reward_pay_account);

        rewardPayLayout1 = (LinearLayout) findViewById(R.id.reward_pay_1);
        rewardPayLayout1.setOnClickListener(this);
        rewardPayLayout2 = (LinearLayout) findViewById(R.id.reward_pay_2);
        rewardPayLayout2.setOnClickListener(this);
        rewardPayLayout3 = (LinearLayout) findViewById(R.id.reward_pay_3);
        rewardPayLayout3.setOnClickListener(this);
        rewardPayLayout4 = (LinearLayout) findViewById(R.id.reward_pay_4);
        rewardPayLayout4.setOnClickListener(this);
        rewardPayLayout5 = (LinearLayout) findViewById(R.id.reward_pay_5);
        rewardPayLayout5.setOnClickListener(this);
        rewardPayLayout6 = (LinearLayout) findViewById(R.id.reward_pay_6);
        rewardPayLayout6.setOnClickListener(this);

        rewardPayMoneyTv1 = (TextView) findViewById(R.id.reward_pay_tv1);
        rewardPayMoneyTv2 = (TextView) findViewById(R.id.reward_pay_tv2);
        rewardPayMoneyTv3 = (TextView) findViewById(R.id.reward_pay_tv3);
        rewardPayMoneyTv4 = (TextView) findViewById(R.id.reward_pay_tv4);
        rewardPayMoneyTv5 = (TextView) findViewById(R.id.reward_pay_tv5);
        rewardPayMoneyTv6 = (TextView) findViewById(R.id.reward_pay_tv6);

        rewardPayMoneyViews.add(rewardPayMoneyTv1);
        rewardPayMoneyViews.add(rewardPayMoneyTv2);
        rewardPayMoneyViews.add(rewardPayMoneyTv3);
        rewardPayMoneyViews.add(rewardPayMoneyTv4);
        rewardPayMoneyViews.add(rewardPayMoneyTv5);
        rewardPayMoneyViews.add(rewardPayMoneyTv6);

        // Being non-null from here on is what bindRewardData checks before binding.
        if (rewardPayViews == null) {
            rewardPayViews = new ArrayList<>();
        }

        rewardPayViews.add(rewardPayLayout1);
        rewardPayViews.add(rewardPayLayout2);
        rewardPayViews.add(rewardPayLayout3);
        rewardPayViews.add(rewardPayLayout4);
        rewardPayViews.add(rewardPayLayout5);
        rewardPayViews.add(rewardPayLayout6);
        rechargeHintTv = (TextView) findViewById(R.id.reward_tv3);
        submitTv = (TextView) findViewById(R.id.reward_topay);
        firstChargeLayout = (LinearLayout) findViewById(R.id.ll_first_charge);
        // The first-charge tile and the submit button share this dialog's onClick.
        firstChargeLayout.setOnClickListener(this);

        findViewById(R.id.custom_submit_tv_btn).setOnClickListener(this);
    }

    /**
     * Tile ids map to option indices 0 to 5. Submit requires a selection. The first-charge tile
     * logs analytics only when first charge is enabled and rewardInfo exists, but it always tries
     * the payment service. Every branch then ends with resolveRechargeUrl.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reward_pay_1) {
            selectPayOption(0);
        } else if (v.getId() == R.id.reward_pay_2) {
            selectPayOption(1);
        } else if (v.getId() == R.id.reward_pay_3) {
            selectPayOption(2);
        } else if (v.getId() == R.id.reward_pay_4) {
            selectPayOption(3);
        } else if (v.getId() == R.id.reward_pay_5) {
            selectPayOption(4);
        } else if (v.getId() == R.id.reward_pay_6) {
            selectPayOption(5);
        } else if (v.getId() == R.id.custom_submit_tv_btn) {
            if (selectedIndex == -1) {
                ToastUtils2.show(AppContextHolder.context.getString(R.string.fy_select_scroll), false);
            } else {
                submitReward();
            }
        } else if (v.getId() == R.id.ll_first_charge) {
            if (firstChargeEnabled && rewardInfo != null) {
                // Event parameters: the book id, an empty url, the current chapter id or an empty
                // string, and a fixed "bookDetail" type.
                Map<String, String> map = new HashMap<>();
                map.put("bookid", "" + bookId);
                map.put("url", "");
                map.put("chapter", TextUtils.isEmpty(rewardInfo.getCurrentChapterId()) ? "" : rewardInfo.getCurrentChapterId());
                map.put("type", "bookDetail");
                // A source of 1 picks the reader event name; any other value picks the book-detail
                // name.
                UmengAnalytics.trackEvent(activity, source == 1 ? "IF_READE_REWARD_BUY_WELFARE" : "IF_BOOK_DETAIL_BUY_WELFARE");
                AnalyticsHelper.trackEventWithParams(this, source == 1 ? "IF_READE_REWARD_BUY_WELFARE" : "IF_BOOK_DETAIL_BUY_WELFARE", map);
            }

            // The payment service is looked up through the router. If none is returned, nothing
            // happens and the dialog stays open.
            PaymentService provider = Router.getPaymentService();
            if (provider != null) {
                provider.setPayDebug(activity, true);
                AfterChargeTips.markCharged();
                dismiss();
            }
        }
        resolveRechargeUrl();
    }

    /**
     * 选择打赏挡位
     */
    private void selectPayOption(int index) {
        // Taps on tiles without an option are ignored and keep the previous selection, e.g. with 4
        // options a tap on tile 6 gives index 5 >= 4 and returns.
        if (rewardPays == null || index >= rewardPays.size()) {
            return;
        }
        selectedIndex = index;
        // Called for its side effects, the balance hint, first-charge tile and submit label; the
        // boolean result is not needed here.
        checkBalance(rewardPays.get(index));
        // All six tiles are repainted, so only the chosen one keeps the highlighted text colour
        // and pressed background.
        for (int i = 0; i < rewardPayViews.size(); i++) {
            if (index == i) {
                rewardPayMoneyViews.get(i).setTextColor(Color.parseColor("#f64344"));
                rewardPayViews.get(index).setBackgroundResource(R.drawable.fy_rewardpay_pressed_select);
            } else {
                rewardPayMoneyViews.get(i).setTextColor(Color.parseColor("#444444"));
                rewardPayViews.get(i).setBackgroundResource(R.drawable.fy_rewardpay_default_select);
            }

        }
    }

    /**
     * 打赏
     */
    protected void submitReward() {
        // The balance is checked again at submit time; selectedIndex is valid here because onClick
        // rejects -1. Success and failure both dismiss the dialog, while too low a balance only
        // shows a toast and leaves it open.
        if (checkBalance(rewardPays.get(selectedIndex))) {
            new RewardTask(activity, bookId, rewardPays.get(selectedIndex).getRewardId(), new ResultCallback() {
                @Override
                public void success(Object data) {
                    ToastUtils2.show(AppContextHolder.context.getString(R.string.fy_reward_success), false);
                    // 反馈成功状态
                    EventBus.getDefault().post(new VoteSuccessEvent(fromBookDetail));
                    dismiss();
                }

                @Override
                public void fail(String msg) {
                    ToastUtils2.show("" + msg, false);
                    dismiss();
                }
            });
        } else {
            ToastUtils2.show(AppContextHolder.context.getString(R.string.fy_recharge_first), false);
        }
    }

    /**
     * 查询余额是否足够
     */
    protected boolean checkBalance(RewardInfo.FYRewardPay rewardPay) {
        // The submit label depends only on firstChargeEnabled, not on the balance.
        submitTv.setText(!firstChargeEnabled ? activity.getString(R.string.fy_immediate_recharge) : activity.getString(R.string.fy_first_charge_gift));
        // An empty account counts as too low a balance: the recharge hint and the first-charge
        // tile are shown.
        if (TextUtils.isEmpty(rewardInfo.getAccount())) {
            rechargeHintTv.setVisibility(View.VISIBLE);
            firstChargeLayout.setVisibility(View.VISIBLE);
            return false;
        } else {
            // The last two characters of the amount are cut off, e.g. "100书币" has length 5 and
            // gives "100". With an account of "80", 80 >= 100 is false, so the hint shows. The
            // amount must end in a two-character unit and both values must parse as decimal
            // integers, or Integer.parseInt throws.
            String money = rewardPay.getRewardMoney().substring(0, rewardPay.getRewardMoney().length() - 2);
            if (Integer.parseInt(rewardInfo.getAccount()) >= Integer.parseInt(money)) {
                rechargeHintTv.setVisibility(View.GONE);
                // With enough balance the hint hides, and the first-charge tile shows only if
                // first charge is enabled.
                firstChargeLayout.setVisibility(firstChargeEnabled ? View.VISIBLE : View.GONE);
                return true;
            }
            rechargeHintTv.setVisibility(View.VISIBLE);
            firstChargeLayout.setVisibility(View.VISIBLE);
        }

        return false;
    }

}
