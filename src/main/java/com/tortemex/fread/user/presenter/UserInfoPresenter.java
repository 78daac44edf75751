/*
 * Fetches the user space data through UpdateUserInfoRequest and turns it into the summary shown on
 * a ReaderView. On success the raw bean first goes to showData. applyUserInfo then derives a
 * display name, avatar, VIP text, VIP status code and sex value, and passes them to showSummary
 * and showCountdown. Errors call showError. Failures only go to CheckUtils and never reach the
 * view.
 */
package com.tortemex.fread.user.presenter;

import android.content.Context;

import com.tortemex.android.common.R;
import com.tortemex.fread.user.request.UpdateUserInfoRequest;
import com.tortemex.fread.account.view.ReaderView;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.commonlib.model.UserInfoBean;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.SpanUtils;
import com.tortemex.mvp.MvpBasePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class UserInfoPresenter extends MvpBasePresenter<ReaderView> {

    private UpdateUserInfoRequest request;
    private LifecycleProvider lifecycleProvider;

    public UserInfoPresenter(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * The anonymous parser captures context and uses it later for string lookups, so context must
     * still be usable when the response arrives.
     */
    public void updateUserInfo(Context context) {
        request = new UpdateUserInfoRequest();
        request.execute(lifecycleProvider, new HttpResultParser<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean response) {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    // showData runs even for a null response, but the summary is built only when
                    // the response carries a UserInfo.
                    getView().showData("ACTION_POST_UPDATE_USERINFO", response);

                    if (response == null || response.getUserInfo() == null)
                        return;

                    UserInfo info = response.getUserInfo();
                    if (info != null) {
                        applyUserInfo(context, info);
                    }
                }
            }

            @Override
            public void onError() {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    getView().showError("ACTION_POST_UPDATE_USERINFO");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                CheckUtils.checkAlt("code:" + code);
                CheckUtils.checkAlt("desc:" + msg);

            }
        });
    }

    private void applyUserInfo(Context context, UserInfo userInfo) {
        // isLogined is 1 only when the app reports a login and userInfo is non-null. The only
        // caller shown passes a non-null userInfo.
        int isLogined = AppGlobals.isLoggedIn() && userInfo != null ? 1 : 0;
        String userName = "";
        int vipStatus = 0;
        String vipstr = "";
        String userPortrait = "";
        if (isLogined != 0 && userInfo != null) {
            // The nickname wins, the username is the fallback, and string_no_data is used when
            // both are empty. For example, nickname "" with username "reader" gives "reader".
            if (SpanUtils.isEmptyContent(userInfo.getNickname()) && SpanUtils.isEmptyContent(userInfo.getUsername())) {
                userName = context.getString(R.string.string_no_data);
            } else if (SpanUtils.isEmptyContent(userInfo.getNickname())) {
                userName = userInfo.getUsername();
            } else {
                userName = userInfo.getNickname();
            }
        } else {
            // When logged out, both the name and the VIP text are login prompts, and vipStatus
            // stays 0.
            userName = context.getString(R.string.fy_login_regist);
            vipstr = context.getString(R.string.fy_purchase_vip_after_login);
        }

        if (SpanUtils.isEmptyContent(userInfo.getAvatarUrl())) {
            userPortrait = "";
        } else {
            userPortrait = userInfo.getAvatarUrl();
        }

        // vipStatus ends as 0 when logged out, 1 when logged in without monthly VIP, 2 for monthly
        // VIP with an avatar, and 3 for monthly VIP without one.
        if (isLogined != 0) {
            // 如果已经登录
            if (userInfo.isMonthly().equals("1")) {
                if (!SpanUtils.isEmptyContent(userInfo.getExprirationTime())) {

                    String pubTime = userInfo.getExprirationTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // Parses and re-formats with the same yyyy-MM-dd pattern. parse(String)
                        // reads from the start and ignores trailing text, so a time part after the
                        // date is dropped. On ParseException vipstr stays "".
                        vipstr = sdf.format(sdf.parse(pubTime).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // The expiry suffix is appended even when no expiry time was given, leaving the
                // suffix alone in that case.
                vipstr += context.getString(R.string.fy_vip_dated);

                if (SpanUtils.isEmptyContent(userPortrait)) {
                    // 未设置头像
                    vipStatus = 3;
                } else {
                    vipStatus = 2;
                }
            } else {
                vipstr = context.getString(R.string.fy_open_up_vip);
                vipStatus = 1;
            }
        }

        if (isViewAttached()) {
            // An empty sex maps to 0. Otherwise the string must parse as an int, for example "2"
            // gives 2, or Integer.parseInt throws.
            getView().showSummary(userPortrait, userName, vipstr, vipStatus, SpanUtils.isEmptyContent(userInfo.getSex()) ? 0 : Integer.parseInt(userInfo.getSex()));
            getView().showCountdown(vipStatus);
            // hideLoading is called only for monthly VIP users.
            if (userInfo != null && userInfo.isMonthly().equals("1")) {
                getView().hideLoading();
            }
        }
    }
}
