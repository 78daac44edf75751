/*
 * Posts a login form to the /api/user/loginFy endpoint as soon as it is constructed, and routes
 * the outcome to a LoginListener. The constructor gathers every field, encodes the password and
 * picks the gender preference by login type, then hands the form to the base task's
 * onStartTaskPost. onParserData stores the sid from the raw response and maps the response to a
 * LoginResult. onHandleCode sorts response codes into success, verification failure,
 * account-password failure or plain failure. Every handler reports through the one callback field
 * and skips it when it is null.
 */
package com.tortemex.fread.account.task;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.utils.EncodeUtils;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.android.common.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.commonlib.model.LoginResult;
import com.tortemex.fread.framework.utils.JsonUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.framework.utils.SessionManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginTask extends BaseHttpTask {

    /**
     * Held here rather than in the base class, which is given null, so the handlers can call the
     * failure methods declared only on LoginListener.
     */
    private LoginListener callback;

    public LoginTask(AppCompatActivity activity, int loginType, String name, String pwd,
                     String authcode, String uid, String opendId,
                     String nickName, String iconUrl, LoginListener listener) {
        super(activity, null);
        this.callback = listener;
        String url = AppGlobals.getApiBaseUrl() + "/api/user/loginFy";

        Map<String, String> params = new HashMap<>();

        // Only a non-empty password is encoded: a fixed suffix is appended, the bytes go through
        // EncodeUtils.encode, and the output is read back as a UTF-8 string. A null or "" password
        // goes into the form unchanged.
        if (!TextUtils.isEmpty(pwd)) {
            try {
                pwd = new String(EncodeUtils.encode((pwd + "ifeng").getBytes()), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        params.put("logintype", "" + loginType);
        params.put("username", name);
        params.put("pwd", pwd);
        params.put("authcode", authcode);
        params.put("uid",uid);
        params.put("openid", opendId);

        params.put("nickname", nickName);

        params.put("iconurl", iconUrl);

        params.put("wechatAppId", AppGlobals.getAppSecret());

        // The stored value defaults to 0 when unset and is sent as a decimal string, so a stored 2
        // becomes "2".
        if (loginType == 3) { //微信登录使用微信性别
            params.put("sex", PreferenceUtils.getInt("wx_sex_key", 0) + "");
        }else{
            params.put("sex", PreferenceUtils.getInt("sex_key", 0) + "");
        }
        String loadMsg = AppContextHolder.AppContext.getString(R.string.fy_logining_ing);
        // The request starts inside the constructor, so creating a LoginTask sends it, and every
        // field must already be in the map by this point.
        onStartTaskPost(url, params, loadMsg);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onRequestFailed(String message) {
        if (callback != null) {
            callback.fail(message);
        }
        return true;
    }

    @Override
    public void onRequestSuccess(Object object) {
        if (callback != null) {
            callback.success(object);
        }
    }

    /**
     * Any code other than keyCodeSuccess or 114 goes to loginAccountPasswordFail when
     * ToastUtils2.isPasswordLogin() is true, and to plain fail otherwise. The method returns true
     * in every branch.
     */
    @Override
    public boolean onHandleCode(int responseCode, String status, Object data) {
        if (responseCode == keyCodeSuccess) {
            if (callback != null) {
                callback.success(data);
            }
        } else if (responseCode == 114) {
                if (callback != null) {
                    callback.loginVerificationFail(status);
                }
        } else {
            if (ToastUtils2.isPasswordLogin()) {
                if (callback != null) {
                    callback.loginAccountPasswordFail(status);
                }
            } else {
                if (callback != null) {
                    callback.fail(status);
                }
            }
        }
        return true;
    }

    @Override
    public Object onParserData(JSONObject json) throws JSONException {
        // The sid is stored from the full response before mapping, so it is kept even when the
        // later mapping to LoginResult throws.
        SessionManager.storeSid(json);
        return JsonUtils.parseObject(json.toString(), LoginResult.class);
    }

}
