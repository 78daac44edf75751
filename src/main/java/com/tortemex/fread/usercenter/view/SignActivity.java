/*
 * Weekly sign-in screen: onResume loads the week's data when the user is logged in, and a
 * successful load stores signInfo and calls updateSignView. updateSignView stamps "lastSignKey",
 * fills the texts and calls bindWeekInfos, which derives bigGiftReady, bigGiftWeekId and
 * signedIndex from the seven WeekInfo entries. Those fields then choose the bottom button's text,
 * clickability and "shelf_sign_key" value. onClick reads the same fields to pick one of three
 * actions: the weekly gift, a sign-in, or the seven-day pack. Each successful action ends in a
 * dialog whose callback calls loadSignInfo, so the state is rebuilt from a fresh load.
 */
package com.tortemex.fread.usercenter.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.base.BaseFragmentActivity;
import com.tortemex.fread.account.task.UserInfoTask;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.FYBookCallBack;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.UserInfo;
import static com.tortemex.fread.app.AppContextHolder.AppContext;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.task.SignGiftTask;
import com.tortemex.fread.usercenter.task.WeekSignInTask;
import com.tortemex.fread.usercenter.task.WeekSignInfoTask;
import com.tortemex.fread.usercenter.helper2.ActivityLauncher;
import com.tortemex.fread.usercenter.model.FYSignInfo;
import com.tortemex.fread.usercenter.model.WeekInfo;
import com.tortemex.fread.usercenter.view.widget.SignItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到界面
 *
 */
public class SignActivity extends BaseFragmentActivity implements View.OnClickListener {

    // 每周签到信息
    private FYSignInfo signInfo;

    private TextView signEndText;
    private TextView signMissText;
    private TextView detailText;

    private TextView submitButton;

    // 每周签到控件组
    private List<SignItemView> signItems;

    /**
     * Position i here maps to entry i of the week list, for example entry 0 goes to sign_item_1.
     */
    private int[] weekItemIds = new int[]{
            R.id.sign_item_1, R.id.sign_item_2, R.id.sign_item_3,
            R.id.sign_item_4, R.id.sign_item_5, R.id.sign_item_6,
            R.id.sign_item_7};

    /**
     * Returns false when there is no info or the sign balance is 0. Otherwise the stored balance
     * string must parse to a value strictly above the sign balance. Example: a balance of "50"
     * against a sign balance of 50 opens recharge and returns false, while 51 returns true. An
     * empty balance returns false without opening recharge.
     */
    private boolean canSign() {
        if (signInfo == null || signInfo.getSignBalance() == 0) {
            return false;
        } else {
            UserInfo userInfo = new UserInfoManager().getUserInfo();
            if (!TextUtils.isEmpty(userInfo.getBalance())) {
                if (Integer.parseInt(userInfo.getBalance()) > signInfo.getSignBalance()) {
                    return true;
                } else {
                    ActivityLauncher.startRecharge(SignActivity.this);
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    // 大礼包是否可以领取
    private boolean bigGiftReady = false;
    /**
     * Set to the week id of the last entry with status 4 in bindWeekInfos, and handed to
     * SignDrawDialog when the gift is claimed.
     */
    private String bigGiftWeekId = "";
    // 可以签到的位置
    private int signedIndex = -1;

    /**
     * 加载签到信息
     */
    private void loadSignInfo() {
        // Started with a null callback, so nothing here waits on it. canSign reads the balance
        // separately from UserInfoManager.
        new UserInfoTask(this, null);
        new WeekSignInfoTask(this, new ResultCallback() {
            @Override
            public void success(Object data) {
                // Null data is ignored, which leaves the previous signInfo and views in place.
                if(data!=null){
                    signInfo = (FYSignInfo) data;
                    updateSignView();
                }
            }

            @Override
            public void fail(String errorMsg) {
                ToastUtils2.show(errorMsg, false);
            }
        });
    }

    /**
     * 初始化每周签到数据项
     */
    private void initWeekItems() {
        // Must run before any load completes, because bindWeekInfos and updateSignView index
        // signItems by position.
        signItems = new ArrayList<>();
        for (int i : weekItemIds) {
            signItems.add((SignItemView) findViewById(i));
        }

    }

    private void doSignIn() {
        if (!canSign()) {
            return;
        }
        // Only reached after canSign passes. It signs the entry at signedIndex, which onClick has
        // checked is not -1.
        new WeekSignInTask(SignActivity.this, signInfo.getWeekInfos().get(signedIndex).getWeekId(), "0",
                new ResultCallback() {
                    @Override
                    public void success(Object data) {
                        // Dialog type 1 shows the scroll count. Its callback reloads, so the week
                        // items refresh after the dialog.
                        new SignSuccessDialog(SignActivity.this, 1, signInfo.getSignGetScrolls() + "",  new FYBookCallBack() {
                            @Override
                            public void onCallback(Object o, int i, FYBookCallBack.FYCallbackType type) {
                                loadSignInfo();
                            }
                        });
                        ToastUtils2.show(AppContext.getString(R.string.fy_sign_in_success), false);
                    }

                    @Override
                    public void fail(String errorMsg) {
                    }
                });

    }

    /**
     * Writes today's string under "lastSignKey" on every successful load. logout blanks this key.
     */
    private void updateSignView() {
        // 设置签到日期
        PreferenceUtils.putString("lastSignKey", ToastUtils2.getTodayString());

        // 设置签到内容描述
        signEndText.setText(signInfo.getSignInNum() + AppContext.getString(R.string._day));
        signMissText.setText(signInfo.getUnSignNum() + AppContext.getString(R.string._day));
        detailText.setText(signInfo.getSignExplain());
        //复用此页面，刷新各个item
        bindWeekInfos(signInfo.getWeekInfos());
        // 设置底部按钮
        submitButton.setBackgroundResource(R.drawable.fy_selector_btn_red_shadow_bg);
        //有新的礼包可以领取
        if (bigGiftReady) {
            // The weekly gift takes precedence over signing when both flags are set.
            submitButton.setClickable(true);
            submitButton.setText(AppContext.getString(R.string.usercenter_sign_text));
            //货架签到状态
            PreferenceUtils.putString("shelf_sign_key", "0");
            PreferenceUtils.putBoolean("sign_gift_get_key", false);
        } else if (signedIndex != -1) {//如果可以签到
            submitButton.setClickable(true);
            submitButton.setText(AppContext.getString(R.string.fy_signed_in));
            PreferenceUtils.putString("shelf_sign_key", "1");
            PreferenceUtils.putBoolean("sign_gift_get_key", false);

            // Set after bindWeekInfos reset every local status to 0, and only this one item is
            // rebound.
            signInfo.getWeekInfos().get(signedIndex).setLocalStatus(1);
            signItems.get(signedIndex).setWeekInfo(signInfo.getWeekInfos().get(signedIndex)); //刷新当前item状态
        } else if (signInfo.getSignStatus() == 1 && !PreferenceUtils.getBoolean("sign_gift_get_key", false)) {//如果可以获取礼包
            PreferenceUtils.putString("shelf_sign_key", "2");
            submitButton.setText(AppContext.getString(R.string.fy_take_7_days_to_sign_a_big_bag));
            submitButton.setClickable(true);
        } else {
            // No action is available, so the button is disabled and turns gray.
            submitButton.setText(AppContext.getString(R.string.fy_have_signed_in_));
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.mipmap.btn_gray_bg);
            //货架签到状态
            PreferenceUtils.putString("shelf_sign_key", "2");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initViews() {
        TextView titleText = (TextView) findViewById(R.id.nva_title);
        titleText.setText(AppContext.getString(R.string.fy_sign_in_every_day));
        findViewById(R.id.nva_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        signEndText = (TextView) findViewById(R.id.sign_end);
        signMissText = (TextView) findViewById(R.id.sign_miss);
        detailText = (TextView) findViewById(R.id.sign_detail);

        submitButton = (TextView) findViewById(R.id.custom_submit_tv_btn);
        submitButton.setOnClickListener(this);

        initWeekItems();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.custom_submit_tv_btn) {
            // Taps do nothing unless the bookstore is visible.
            if (!AppGlobals.isBookstoreVisible(this)) {
                return;
            }
            //获取周礼包
            if (bigGiftReady) {
                // Reloads through the callback so that bigGiftReady is recomputed after the claim.
                new SignDrawDialog(SignActivity.this, bigGiftWeekId, new FYBookCallBack() {
                    @Override
                    public void onCallback(Object o, int i, FYBookCallBack.FYCallbackType type) {
                        loadSignInfo();
                    }
                });
            } else {
                //可以签到
                if (signedIndex != -1) {
                    doSignIn();
                } else if (signInfo != null && signInfo.getSignStatus() == 1) { //签到满七天可以获取礼包
                    new SignGiftTask(this, new ResultCallback() {
                        @Override
                        public void success(Object data) {
                            ToastUtils2.show(AppContext.getString(R.string.fy_get_the_success_of_the_package), false);
                            // The toast is shown for every success. The stored flag and the second
                            // dialog depend on a non-empty message.
                            String showMsg = (String) data;
                            if (!TextUtils.isEmpty(showMsg)) {
                                PreferenceUtils.putBoolean("sign_gift_get_key", true);
                                new SignSuccessDialog(SignActivity.this, 2, showMsg + "", new FYBookCallBack() {
                                    @Override
                                    public void onCallback(Object o, int i, FYBookCallBack.FYCallbackType type) {
                                        loadSignInfo();
                                    }
                                });
                            }
                        }

                        @Override
                        public void fail(String errorMsg) {
                            ToastUtils2.show("" + errorMsg, false);
                        }
                    });
                }

            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When logged out nothing is loaded, and the layout keeps its initial state.
        if (AppGlobals.isLoggedIn()) {
            loadSignInfo();
        }
    }

    /**
     * 绑定签到状态
     */
    private void bindWeekInfos(ArrayList<WeekInfo> weekInfos) {
        //重置礼包状态
        bigGiftReady = false;
        bigGiftWeekId = "";
        //重置签到标志，用来确定是否当天处于签到状态
        signedIndex = -1;
        // Any size other than seven leaves all flags reset and the items untouched. Larger lists
        // would also index past the seven views.
        if (weekInfos == null || weekInfos.size() != 7) {
            return;
        }
        for (int i = 0; i < weekInfos.size(); i++) {
            SignItemView itemView = signItems.get(i);
            final WeekInfo weekInfo = weekInfos.get(i);
            // Clears any local sign mark left from an earlier bind, such as the one set in
            // updateSignView.
            weekInfo.setLocalStatus(0);
            // The first entry with status 3 wins. Example: statuses 1,3,3,4 give signedIndex 1 and
            // take bigGiftWeekId from entry 3, and the second 3 is skipped.
            if (weekInfo.getStatus() == 3 && signedIndex == -1) {
                signedIndex = i;
            } else if (weekInfo.getStatus() == 4) {
                bigGiftReady = true;
                bigGiftWeekId = weekInfo.getWeekId();
            }
            itemView.setWeekInfo(weekInfo);
        }
    }

    @Override
    protected View getLayoutView() {
        // Returns null, as in SettingActivity, while getLayoutId names the layout resource.
        return null;
    }

}
