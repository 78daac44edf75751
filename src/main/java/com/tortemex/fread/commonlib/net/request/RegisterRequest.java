/*
 * Sends a registration POST as soon as it is constructed and passes the outcome to the given
 * ResultCallback.
 */
package com.tortemex.fread.commonlib.net.request;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Registers an account with a phone number, a password and the SMS code sent to that phone.
 */
public class RegisterRequest extends BaseHttpTask {

    public RegisterRequest(AppCompatActivity a, String phone, String password, String smsCode,
                           ResultCallback listener) {
        super(a, listener);
        // The phone, password and SMS code are sent under the keys mobile, password and authcode.
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("password", password);
        params.put("authcode", smsCode);
        // Runs last in the constructor, so creating the object is what sends the request, and
        // nothing set afterwards can change it.
        onStartTaskPost(AppGlobals.getApiBaseUrl() + "/api/user/register", params, "");
    }

    @Override
    public Object onParserData(JSONObject response) {
        // Returns the response unchanged, so success receives the whole JSON object rather than a
        // parsed model.
        return response;
    }

    @Override
    public boolean onRequestFailed(String message) {
        // Both callbacks do nothing when no listener was passed in.
        if (listener != null) {
            listener.fail(message);
        }
        return true;
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (listener != null) {
            listener.success(data);
        }
    }

    @Override
    public boolean onHandleCode(int code, String message, Object result) {
        return false;
    }

    @Override
    public void onRequestCancel() {
    }
}
