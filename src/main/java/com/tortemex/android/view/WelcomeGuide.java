/*
 * Runs the first-run guide screen inside a WelcomeActivity: it inflates the guide layout, wires
 * the login and skip buttons, fetches a VIP count for display and scrolls a wide banner image in
 * an endless loop. Phone and account logins are handed to ActivityLauncher, while the WEIXIN
 * button authorises through UMShareAPI and feeds the returned profile into a LoginTask. The screen
 * leaves for home on skip, on a successful LoginTask, or when a LoginInOutEvent reports a login.
 * init must run first, and release must follow so the EventBus registration and the animation do
 * not outlive the activity.
 */
package com.tortemex.android.view;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrevia.common.util.EventTracker;
import com.melrevia.common.util.ToastUtils;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.android.api.NewBieRequest;
import com.tortemex.android.model.GetNewBieBean;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.commonlib.model.LoginInOutEvent;
import com.tortemex.fread.account.task.LoginListener;
import com.tortemex.fread.account.task.LoginTask;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.usercenter.helper2.ActivityLauncher;
import com.tortemex.reader.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WelcomeGuide implements View.OnClickListener {
    private Animation animation;
    private WelcomeActivity activity;
    private NewBieRequest model;
    private TextView vipNumView;

    WelcomeGuide(WelcomeActivity activity) {
        this.activity = activity;
    }

    //初始化
    void init() {
        // Registration comes first so a login finished on another screen already reaches
        // onEventMainThread; only release undoes it.
        EventBus.getDefault().register(this);

        ViewStub viewStub = activity.findViewById(R.id.wel_guid_layout);
        // The buttons and the count view live inside the stub's layout, so they can only be found
        // after this inflate.
        viewStub.inflate();
        activity.findViewById(R.id.btn_guide_wechat_login).setOnClickListener(this);
        activity.findViewById(R.id.btn_guide_account_login).setOnClickListener(this);
        activity.findViewById(R.id.btn_guide_phone_login).setOnClickListener(this);
        activity.findViewById(R.id.btn_guide_skip).setOnClickListener(this);
        vipNumView = activity.findViewById(R.id.tv_vip_num);

        model = new NewBieRequest();
        loadVipNum();
        startBannerAnimation();
    }

    private void startBannerAnimation() {
        BitmapFactory.Options op = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeResource fills only the size fields and allocates no
        // pixels, giving the image width cheaply.
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(activity.getResources(), R.mipmap.welcom_guide_h_image, op);
        int width = op.outWidth;

        ImageView view = activity.findViewById(R.id.h_big_image_view);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // A negative right margin of (image width minus screen width) lets the image hang past the
        // right edge; a 2000 px image on a 1080 px screen gets -920.
        params.rightMargin = -(width - ToastUtils2.getScreenWidth());
        // The slide covers that overhang less 15 dp, so with the numbers above and dpToPx(15F)
        // returning 45 it moves from 0 to -875 px and the rightmost 45 px never come into view.
        animation = new TranslateAnimation(0, -(width - ToastUtils2.getScreenWidth() - ToastUtils2.dpToPx(15F)), 0, 0);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(15000);
        // Each 15-second linear pass restarts from 0 and repeats forever until release cancels it.
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        view.setAnimation(animation);
        animation.startNow();
    }

    private void loadVipNum() {
        model.requestNoLifecycle(new HttpResultParser<GetNewBieBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(GetNewBieBean result) {
                if (vipNumView == null) {
                    return;
                }
                // A null result still shows 0 rather than a blank; a vip number of 1200 shows as
                // "1200" followed by the fy_guide_vip_num string.
                int num = 0;
                if (result != null) {
                    num = result.getVipNum();
                }
                vipNumView.setText(num + AppContextHolder.AppContext.getString(R.string.fy_guide_vip_num));
            }

            // A cancelled request leaves the text as the layout set it.
            @Override
            public void onCancel() {

            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (vipNumView == null) {
                    return;
                }
                // Failure uses the same format with a fixed 0, so it looks the same as a null
                // success.
                vipNumView.setText("0" + AppContextHolder.AppContext.getString(R.string.fy_guide_vip_num));
            }
        });
    }

    void release() {
        EventBus.getDefault().unregister(this);
        if (animation != null) {
            animation.cancel();
        }
    }

    @Subscribe
    public void onEventMainThread(LoginInOutEvent event) {
        // Null events and logout events leave the guide showing; only a login moves on.
        if (event == null) {
            return;
        }
        if (event.isLogin()) {
            activity.navigateToHome();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_guide_phone_login://手机号登陆
                // The phone button passes 1 and the account button 2; this screen only moves on
                // afterwards if a LoginInOutEvent with a login arrives.
                ActivityLauncher.startLoginFromGuide(activity, 1);
                break;
            case R.id.btn_guide_account_login://账号登陆
                ActivityLauncher.startLoginFromGuide(activity, 2);
                break;
            case R.id.btn_guide_wechat_login://微信登陆
                loginWithWechat();
                UmengAnalytics.trackEvent(activity, "IF_OPEN_THIRD_LOGIN_CLICK");
                break;
            case R.id.btn_guide_skip://跳过
                activity.navigateToHome();
                break;
            default:
                break;
        }
    }

    private void loginWithWechat() {
        UMShareAPI api = UMShareAPI.get(activity);
        UMAuthListener authLis = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The "uid" value is passed on as the union id and "openid" as the open id, in the
                // parameter order of loginWithAccount.
                String unionid = map.get("uid");
                String uid = map.get("openid");
                String nickname = map.get("name");
                String avatar = map.get("iconurl");

                String gender = map.get("gender");
                // Only the exact value "男" stores 0 under wx_sex_key; any other value, including a
                // missing gender, stores 1.
                if ("男".equals(gender)) {
                    PreferenceUtils.putInt("wx_sex_key", 0);
                } else {
                    PreferenceUtils.putInt("wx_sex_key", 1);
                }
                // Login type 3 with empty account, password and verification code; the remaining
                // arguments carry the authorised profile.
                loginWithAccount(3, "", "", "", unionid, uid, nickname, avatar);
            }

            // Errors and cancellations do nothing, so the user stays on the guide and can choose
            // again.
            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        };
        api.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authLis);
    }

    private void loginWithAccount(int loginType, String account, String password,
                                  String verificationCode, String unionidWx, String openidWx, String nicknameWx, String iconWx) {
        // Tracked before the task is built, so it counts every attempt, including ones that later
        // fail.
        UmengAnalytics.trackEvent(activity, "IF_OPEN_LOGIN_CLICK");
        new LoginTask(activity, loginType, account, password, verificationCode,
                unionidWx, openidWx, nicknameWx, iconWx, new LoginListener() {
            @Override
            public void success(Object result) {
                UmengAnalytics.trackEvent(AppContextHolder.AppContext, "IF_OPEN_LOGIN_SUC_CLICK");
                EventTracker.getInstance().track("EVENT_LOGIN");

                ToastUtils.showSuccessToast(AppContextHolder.AppContext.getString(R.string.fy_login_success) + "!");
                // A login that completes after the activity is destroyed shows only the toast and
                // does not navigate.
                if (activity != null && !activity.isDestroyed()) {
                    activity.navigateToHome();
                }

            }

            // Each failure path shows the message from LoginTask and keeps the guide open for
            // another try.
            @Override
            public void loginVerificationFail(String msg) {
                ToastUtils.showErrorToast(msg);
            }

            @Override
            public void loginAccountPasswordFail(String msg) {
                ToastUtils.showErrorToast(msg);
            }

            @Override
            public void fail(String msg) {
                ToastUtils.showErrorToast(msg);
            }
        });
    }
}
