/*
 * Settings screen: initViews binds the rows and two checkboxes, and every row tap goes through one
 * onClick dispatch keyed on view id. Login state controls the logout and delete-account buttons
 * through refreshAccountButtons, which runs at setup and again on each "EVENT_LOGIN" from
 * EventTracker. Clearing the cache and logging out both go through a TextDialog with cancel and
 * confirm buttons, and update checks are gated by isUpdating so repeated taps start one check. The
 * EventBus and EventTracker registrations made in initViews are undone in onDestroy, and while
 * they are active a DeleteAccountEvent runs logout(null).
 */
package com.tortemex.fread.usercenter.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.dialog.TextDialog;
import com.melrevia.common.util.EventTracker;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.base.BaseFragmentActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.tortemex.android.routerlib.Router;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.DeleteAccountEvent;
import com.tortemex.fread.commonlib.model.LoginInOutEvent;
import com.tortemex.fread.commonlib.model.UserInfo;
import static com.tortemex.fread.app.AppContextHolder.AppContext;
import com.tortemex.fread.framework.utils.AfterChargeTips;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.task.update.UpdateCheckTask;
import com.tortemex.fread.usercenter.helper.AppUpdater;
import com.tortemex.fread.usercenter.helper.ImageCacheCleaner;
import com.tortemex.fread.usercenter.model.UpdateInfo;
import com.tortemex.fread.usercenter.view.activity.DeleteAccountActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设置界面
 *
 */
public class SettingActivity extends FYBaseFragmentActivity implements OnClickListener, OnCheckedChangeListener {

    /**
     * Filled from ImageCacheCleaner.getCacheSize at setup, and filled again 1000 ms after
     * clearCache runs.
     */
    private TextView cacheSizeText;    // 缓存大小
    private TextView updateText; //软件版本提示
    /**
     * Starts INVISIBLE, and only updateVersionTip turns it VISIBLE, when the stored version
     * differs from the running app version.
     */
    private TextView spacePoint;//有新版本时的小红点

    /**
     * Gets its click listener only inside the logged-in branch of refreshAccountButtons.
     */
    private View logoutButton;
    private View deleteAccountButton;

    /**
     * Its visibility is recomputed in every onResume from AfterChargeTips and a stored "clicked"
     * flag.
     */
    private View bindPhonePoint;

    // 检查版本，防止多次点击
    private boolean isUpdating = false;

    // 检测网络连接的地址
    private String checkNetworkUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_layout;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy. Without this registration,
        // onEventMainThread(DeleteAccountEvent) would never be delivered.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarColor(android.R.color.white).statusBarAlpha(0.0f).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).init();
        TextView titleText = (TextView) findViewById(R.id.nva_title);
        titleText.setText(R.string.usercenter_mysetting_text);

        bindViews();
    }

    /**
     * 与XML中各控件进行绑定
     */
    private void bindViews() {
        findViewById(R.id.nva_back).setOnClickListener(this);
        findViewById(R.id.setting_prference_btn).setOnClickListener(this);
        findViewById(R.id.setting_catch_btn).setOnClickListener(this);
        findViewById(R.id.setting_feedback_btn).setOnClickListener(this);
        findViewById(R.id.setting_about_btn).setOnClickListener(this);
        findViewById(R.id.setting_account_manage_btn).setOnClickListener(this);
        deleteAccountButton = findViewById(R.id.delete_account_tv_btn);
        deleteAccountButton.setOnClickListener(this);
        CheckBox autoUpdateSilentCheckBox = (CheckBox) findViewById(R.id.setting_auto_update_silent_checkbox);
        CheckBox cbRemindTraffic = (CheckBox) findViewById(R.id.cb_remind_traffic);
        // The stored value defaults to true when the key has never been written. The listener is
        // attached only after setChecked, so setting the initial state does not write the
        // preference back.
        autoUpdateSilentCheckBox.setChecked(PreferenceUtils.getBoolean("KeyAutoUpdateSilent", true));
        autoUpdateSilentCheckBox.setOnCheckedChangeListener(this);

        cbRemindTraffic.setChecked(PreferenceUtils.getBoolean("KeyTrafficRemind", true));
        cbRemindTraffic.setOnCheckedChangeListener(this);

        // 未登录时隐藏账号管理
        if (!AppGlobals.isLoggedIn()) {
            // logout also hides this row, so the row disappears without reopening the screen.
            findViewById(R.id.setting_account_manage_btn).setVisibility(View.GONE);
        }
        // 获取到检测网络地址则显示入口
        UserInfoManager userInfoManager = new UserInfoManager();
        // The network-check row gets shown and clickable only for a non-empty URL, so onClick can
        // open checkNetworkUrl without checking it again.
        checkNetworkUrl = userInfoManager.getString("checkNetworkUrl");
        if (!TextUtils.isEmpty(checkNetworkUrl)) {
            View checkNetworkView = findViewById(R.id.setting_check_network_btn);
            checkNetworkView.setVisibility(View.VISIBLE);
            checkNetworkView.setOnClickListener(this);
        }

        logoutButton = findViewById(R.id.custom_submit_tv_btn);
        // Must run after both logoutButton and deleteAccountButton are assigned, because
        // refreshAccountButtons sets their visibility directly.
        refreshAccountButtons();

        cacheSizeText = (TextView) findViewById(R.id.setting_catch_tv);
        // A null or empty size shows a blank label rather than text such as "null".
        String size = ImageCacheCleaner.getInstance().getCacheSize(this);
        if (TextUtils.isEmpty(size)) {
            cacheSizeText.setText("");
        } else {
            cacheSizeText.setText("" + size);
        }

        findViewById(R.id.setting_update_btn).setOnClickListener(this);
        findViewById(R.id.rl_secret_agreement).setOnClickListener(this);//隐私协议
        //小红点的显示
        spacePoint = (TextView) findViewById(R.id.space_point_tv);
        //软件版本提示
        updateText = (TextView) findViewById(R.id.setting_update_tv);
        bindPhonePoint = (TextView) findViewById(R.id.space_bind_phone_point_tv);
        // Hidden before updateVersionTip runs, because that method can only make the dot visible
        // and never hides it.
        spacePoint.setVisibility(View.INVISIBLE);
        //设置软件版本提示，以及小红点的显示
        updateVersionTip();
        //登录状态变化时刷新账号按钮
        EventTracker.getInstance().register("EVENT_LOGIN", new EventTracker.EventListener() {
            @Override
            public void onEvent(Object value) {
                // Re-evaluates login on every login event, so the logout and delete buttons follow
                // the session while this screen is open.
                refreshAccountButtons();
            }
        });
    }

    /**
     * 设置软件版本提示以及是否显示小红点
     */
    private void updateVersionTip() {
        // Example: a non-empty stored "lastUpdateVersion" that differs from
        // ToastUtils2.getAppVersion() is shown as the label and turns the red dot on. An equal or
        // empty stored value shows the latest-edition string instead. Any exception is dropped,
        // and the label keeps its previous text.
        try {
            if (!TextUtils.isEmpty(PreferenceUtils.getString("lastUpdateVersion"))) {
                if (!ToastUtils2.getAppVersion().equals(PreferenceUtils.getString("lastUpdateVersion"))) {
                    updateText.setText("" + PreferenceUtils.getString("lastUpdateVersion"));
                    spacePoint.setVisibility(View.VISIBLE);
                } else {
                    updateText.setText(AppContext.getString(R.string.fy_is_the_latest_edition));
                }
            } else {
                updateText.setText(AppContext.getString(R.string.fy_is_the_latest_edition));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both buttons follow AppGlobals.isLoggedIn(). The logout listener is attached only in the
     * logged-in branch, and attaching it again on later refreshes is harmless.
     */
    private void refreshAccountButtons() {
        if (AppGlobals.isLoggedIn()) {
            logoutButton.setVisibility(View.VISIBLE);
            deleteAccountButton.setVisibility(View.VISIBLE);
            logoutButton.setOnClickListener(this);
        } else {
            logoutButton.setVisibility(View.GONE);
            deleteAccountButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Each checkbox writes its own key, and these are the same keys bindViews reads when it
        // sets the initial state.
        if (button.getId() == R.id.setting_auto_update_silent_checkbox) {
            PreferenceUtils.putBoolean("KeyAutoUpdateSilent", isChecked);
        } else if (button.getId() == R.id.cb_remind_traffic) {
            PreferenceUtils.putBoolean("KeyTrafficRemind", isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.nva_back) {//返回键
            finish();
        } else if (vid == R.id.setting_catch_btn) {//清除缓存按钮
            // Cancel only dismisses. Confirm runs clearCache first and then dismisses.
            final TextDialog dialog = new TextDialog(this, false);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setTitleText(AppContext.getString(R.string.fy_tips));
            dialog.setContentText(AppContext.getString(R.string.fy_if_determine_the_scavenging_cache));
            dialog.setLeftButtonText(AppContext.getString(R.string.fy_cancel), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setRightButtonText(AppContext.getString(R.string.fy_certain), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearCache();
                    dialog.dismiss();
                }
            });
        } else if (vid == R.id.setting_feedback_btn) {//意见反馈
            // Feedback opens only when the bookstore is visible. The nickname comes from the
            // locally stored UserInfo.
            if (AppGlobals.isBookstoreVisible(this)) {
                UmengAnalytics.trackEvent(this, "IF_USERINFO_SUGGEST_CLICK");
                FeedbackAPI.setUserNick(new UserInfoManager().getUserInfo().getUsername());
                FeedbackAPI.openFeedbackActivity();
            }
        } else if (vid == R.id.setting_account_manage_btn) {//管理账号
            startActivity(new Intent(SettingActivity.this, AccountManageActivity.class));
        } else if (vid == R.id.setting_about_btn) {//关于我们
            openActivity(AboutActivity.class, false, BaseFragmentActivity.AnimType.ANIM_RIGHT_TO_LEFT);
        } else if (vid == R.id.custom_submit_tv_btn) {//退出登录
            // Confirm passes the dialog to logout, which dismisses it after finish().
            final TextDialog dialog = new TextDialog(this, false);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setTitleText(AppContext.getString(R.string.fy_tips));
            dialog.setContentText(AppContext.getString(R.string.fy_if_exit_logon) + "");
            dialog.setLeftButtonText(AppContext.getString(R.string.fy_cancel), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            dialog.setRightButtonText(AppContext.getString(R.string.fy_certain), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    logout(dialog);
                }
            });

        } else if (vid == R.id.setting_prference_btn) //阅读偏好设置
        {
            // Like feedback, reading preferences open only when the bookstore is visible.
            if (AppGlobals.isBookstoreVisible(this)) {
                startActivity(new Intent(SettingActivity.this, FYPreferenceActivity.class));
            }
        } else if (vid == R.id.setting_update_btn) {//检查更新
            // A tap while a check is in flight is ignored. Every outcome of requestAppUpdate
            // (already downloading, success, fail) clears the flag again.
            if (!isUpdating) {
                isUpdating = true;
                requestAppUpdate();
            }
        } else if (vid == R.id.setting_check_network_btn) {//检测网络连接
            // Reachable only when bindViews found a non-empty URL and attached this listener.
            AppGlobals.openPage(this, checkNetworkUrl, "", false);
        } else if (vid == R.id.rl_secret_agreement) {//隐私协议
            // Opens a page bundled in the app's assets, so the privacy page does not depend on a
            // configured URL.
            AppGlobals.openPage(this, "file:///android_asset/pages/privacy_protocol.html", "", false);
        } else if (vid == R.id.delete_account_tv_btn) {
            startActivity(new Intent(this, DeleteAccountActivity.class));
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Shows the success toast right after the clear call. The size label is re-read 1000 ms
        // later through a Handler rather than immediately.
        ImageCacheCleaner.getInstance().clearAllCache(this);
        ToastUtils2.show(AppContext.getString(R.string.fy_clear_success), false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String size = ImageCacheCleaner.getInstance().getCacheSize(SettingActivity.this);
                if (TextUtils.isEmpty(size)) {
                    cacheSizeText.setText("");
                } else {
                    cacheSizeText.setText("" + size);
                }
            }
        }, 1000);
    }

    /**
     * 请求应用更新
     */
    private void requestAppUpdate() {
        // If a download is already running, a toast is shown and the guard flag is reset without
        // starting a check.
        if (AppUpdater.isDownloading()) {
            // 当前正在更新
            ToastUtils2.show(AppContext.getString(R.string.fy_down_the_latest_version), true);
            isUpdating = false;
        } else {
            // Constructing the task is all this code does with it; the result arrives through the
            // callback.
            new UpdateCheckTask(this, AppContext.getString(R.string.fy_get_message) + ".." , new ResultCallback() {
                @Override
                public void success(Object data) {
                    // Archive validity is tested only when the returned info has a non-empty URL.
                    // A null updateInfo still reaches checkUpdate, with isArchiveValid false.
                    isUpdating = false;
                    UpdateInfo updateInfo = (UpdateInfo) data;
                    boolean isArchiveValid = false;
                    if (updateInfo != null && !TextUtils.isEmpty(updateInfo.getUrl())) {
                        isArchiveValid = AppUpdater.isArchiveValid(updateInfo.getUrl());
                    }
                    AppUpdater appUpdater = new AppUpdater();
                    appUpdater.checkUpdate(SettingActivity.this, updateInfo, true, isArchiveValid);
                    //检查更新之后更新小红点等
                    updateVersionTip();

                }

                @Override
                public void fail(String errorMsg) {
                    // The guard is reset even on failure so the user can retry. A toast appears
                    // only when the error message is non-empty.
                    isUpdating = false;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtils2.show("" + errorMsg, false);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Both registrations from initViews are removed here before the base class tears down.
        EventTracker.getInstance().unregister("EVENT_LOGIN");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(DeleteAccountEvent deleteAccountEvent) {
        // The account was deleted elsewhere, so the session is cleared here without a confirmation
        // dialog.
        logout(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: shouldShow() is true and "KeyBindPhoneRedPointClicked" is unset (it defaults to
        // false), so the dot is shown. Setting that flag hides the dot on the next resume.
        if (AfterChargeTips.shouldShow() && !PreferenceUtils.getBoolean("KeyBindPhoneRedPointClicked", false)) {
            bindPhonePoint.setVisibility(View.VISIBLE);
        } else {
            bindPhonePoint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 退出登录(dialog允许为null)
     */
    private void logout(Dialog dialog) {
        // Clears the session, removes WeChat authorization and sets "keyLogout". It blanks the
        // sign and gift keys ("lastSignKey" and "shelf_sign_key" are written by SignActivity),
        // posts LoginInOutEvent(false) and saves an empty UserInfo. It then finishes, dismissing
        // the dialog when one is given.
        UmengAnalytics.trackEvent(this, "IF_USERINFO_LOGOUT_CLICK");
        AppGlobals.clearSession();
        //卸载授权
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
        //设置退出登录
        PreferenceUtils.putBoolean("keyLogout", true);
        PreferenceUtils.putString("lastSignKey", "");
        PreferenceUtils.putString("fy_gift_key", "");
        PreferenceUtils.putString("fy_gift_scroll_key", "");
        PreferenceUtils.putString("shelf_sign_key", "");
        EventBus.getDefault().post(new LoginInOutEvent(false));
        Router.getStartable().start();
        // 清空用户信息
        UserInfoManager userInfoManager = new UserInfoManager();
        userInfoManager.saveUserInfo(new UserInfo());
        finish();
        if (dialog != null) {
            dialog.dismiss();
        }
        // Runs after finish(), which does not end this method, so the row is still hidden on the
        // closing screen.
        findViewById(R.id.setting_account_manage_btn).setVisibility(View.GONE);
    }

    @Override
    protected View getLayoutView() {
        // Returns null while getLayoutId names the layout resource.
        return null;
    }
}
