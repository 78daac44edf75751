/*
 * Posts a phone number, a message auth code and a rebind flag to /api/fread/user/bindPhoneNum from
 * its constructor, and reports the result to the base task's ResultCallback. onHandleCode passes
 * code 181 to a BindPhoneListener when the callback is one. Otherwise keyCodeSuccess goes through
 * onRequestSuccess, a toast of the status text and SessionManager.clearSid(), and every other code
 * goes through onRequestFailed.
 */
package com.tortemex.fread.api.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.android.common.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.framework.utils.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号码
 */
public class BindPhoneTask extends BaseHttpTask {

    /**
     * Shorthand for a first-time bind: rebind is false and is sent as "0".
     */
    public BindPhoneTask(AppCompatActivity activity, String phoneNum, String authCode, ResultCallback listener) {
        this(activity, phoneNum, authCode, false, listener);
    }

    public BindPhoneTask(AppCompatActivity activity, String phoneNum, String authCode, boolean rebind, ResultCallback listener) {
        super(activity, listener);
        String url = AppGlobals.getApiBaseUrl() + "/api/fread/user/bindPhoneNum";

        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", phoneNum);
        params.put("msgAuthCode", authCode);
        params.put("rebind",rebind?"1":"0");
        // The string resource gets "..." appended to form the loading message.
        String loadMsg = AppContextHolder.AppContext.getString(R.string.fy_binding)+"...";
        onStartTaskPost(url, params, loadMsg);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onRequestFailed(String message) {
        if (listener != null) {
            listener.fail(message);
        }
        return false;
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (listener != null) {
            listener.success(data);
        }
    }

    @Override
    public boolean onHandleCode(int responseCode, String status, Object data) {
        // If code 181 arrives with a plain ResultCallback, it falls through to the general branch
        // and is reported through onRequestFailed.
        if(responseCode == 181){
            if(listener instanceof BindPhoneListener){
                ((BindPhoneListener)listener).onBindError(status);
                return true;
            }
        }
        if(responseCode == keyCodeSuccess){
            // Success is reported before the toast and clearSid, so the callback runs while the
            // old sid is still stored.
            onRequestSuccess(data);
            ToastUtils2.showToast(status, true);
            SessionManager.clearSid();
        } else {
            onRequestFailed(status);
        }
        // Both general branches return false; only the BindPhoneListener case returns true.
        return false;
    }

    @Override
    public Object onParserData(JSONObject json) throws JSONException {
        return null;
    }

    /**
     * Callers that pass this sub-interface receive code 181 through onBindError instead of fail.
     */
    public static interface BindPhoneListener extends ResultCallback{
        void onBindError(String msg);
    }
}
