/*
 * Sends a phone number and an SMS code as a GET request to the user code-check endpoint, and
 * reports the outcome to the caller's ResultCallback. The constructor builds the query and starts
 * the request, so creating the object is what sends it. onParserData returns null, so nothing is
 * read from the response body.
 */
package com.tortemex.fread.api.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthCodeCheckTask extends BaseHttpTask {

    public AuthCodeCheckTask(AppCompatActivity activity, String phoneNum, String code, ResultCallback resultCallback) {
        super(activity, resultCallback);
        String url = AppGlobals.getApiBaseUrl() + "/api/fread/user/msgAuthCodeWithCheck";
        Map<String, String> param = new HashMap<>();
        param.put("phoneNum", phoneNum);
        param.put("code", code);
        // Both parameters must be in the map before this call, because the request starts here,
        // inside the constructor.
        onStartTaskGet(url, param, null);
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        // Returning false for every code means this task adds no handling of its own for
        // particular codes.
        return false;
    }

    @Override
    public Object onParserData(JSONObject result) throws JSONException {
        return null;
    }

    @Override
    public boolean onRequestFailed(String failedMsg) {
        if (listener != null) {
            listener.fail(failedMsg);
        }
        // A failure both notifies the listener and shows an error toast with the same message. The
        // toast is shown even when no listener was given.
        ToastUtils.showErrorToast(failedMsg);
        return true;
    }

    @Override
    public void onRequestSuccess(Object object) {
        if (listener != null) {
            listener.success(object);
        }
    }

    @Override
    public void onRequestCancel() {

    }
}
