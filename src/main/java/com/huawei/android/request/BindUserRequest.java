/*
 * Sends a bind request with a sign-in source, open id and access token as a POST to the API base
 * URL's /api/user/bind path as soon as it is constructed, and passes the outcome to the
 * LoginListener. The server result code picks the listener method: the success code goes to
 * success, code 114 goes to loginVerificationFail, and any other code goes to fail. A request
 * failure also goes to fail.
 */
package com.huawei.android.request;

import androidx.appcompat.app.AppCompatActivity;

import com.tortemex.fread.account.task.LoginListener;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * file: BindUserRequest.java
 * desc: 华为绑定账户任务
 */

public class BindUserRequest extends BaseHttpTask {

    private LoginListener listener;


    /**
     * The constructor both builds and starts the request, so creating the object is enough. The
     * listener is stored before the post starts, so it is already set for any callback.
     */
    public BindUserRequest(AppCompatActivity context, String source, String openId, String accessToken, LoginListener listener) {
        super(context, null);
        this.listener = listener;
        String loginUrl = AppGlobals.getApiBaseUrl()+"/api/user/bind";
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", source);
        params.put("openId", openId);
        params.put("authtoken", accessToken);
        // 开始执行网络任务
        onStartTaskPost(loginUrl, params, "正在登录...");
    }


    @Override
    public Object onParserData(JSONObject jsonObject) throws JSONException {
        // No response body is parsed here, so no model object is built from the reply.
        return null;
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        if (code == keyCodeSuccess) {
            if (listener != null) {
                listener.success(data);
            }
        } else if (code == 114) {
            if (listener != null) {
                listener.loginVerificationFail(msg);
            }
        } else {
            if (listener != null) {
                listener.fail(msg);
            }
        }
        return true;
    }

    @Override
    public boolean onRequestFailed(String msg) {
        if (listener != null) {
            listener.fail(msg);
        }
        return false;
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public void onRequestSuccess(Object obj) {
        if (listener != null) {
            listener.success(obj);
        }
    }
}
