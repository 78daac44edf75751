/*
 * Requests a captcha for a phone number with a GET call and passes back the "url" string from the
 * response. The constructor starts the request, and onParserData extracts that single field. A
 * failure notifies the listener and shows an error toast.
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

public class CaptchaTask extends BaseHttpTask {

    public CaptchaTask(AppCompatActivity activity, String phoneNum, ResultCallback resultCallback) {
        super(activity, resultCallback);
        String url = AppGlobals.getApiBaseUrl() + "/api/fread/user/getCAPTCHA";
        Map<String, String> param = new HashMap<>();
        param.put("phoneNum", phoneNum);
        onStartTaskGet(url, param, null);
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        return false;
    }

    @Override
    public Object onParserData(JSONObject result) throws JSONException {
        // A null result or a missing "url" key both give an empty string, so this method never
        // returns null.
        if (result != null) {
            return result.optString("url", "");
        }
        return "";
    }

    @Override
    public boolean onRequestFailed(String failedMsg) {
        if (listener != null) {
            listener.fail(failedMsg);
        }
        // The toast is shown whether or not a listener exists.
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
