/*
 * Posts an empty form to /api/user/config from its constructor. On code 100 it turns the response
 * into an AppConfigInfo for the base task's ResultCallback. Transport failures and non-100 codes
 * go to the callback's fail.
 */
package com.tortemex.fread.api.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.commonlib.model.AppConfigInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取AppConfig配置信息
 */
public class AppConfigTask extends BaseHttpTask {

    public AppConfigTask(AppCompatActivity activity, ResultCallback listener) {
        super(activity, listener);
        String url = AppGlobals.getApiBaseUrl() + "/api/user/config";

        Map<String, String> params = new HashMap<>();
        onStartTaskPost(url, params, null);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onRequestFailed(String message) {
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
    public boolean onHandleCode(int responseCode, String status, Object data) {


        // With no listener, a non-100 code falls through and returns false, the same value the
        // code-100 path returns.
        if(responseCode != 100){
            if (listener != null) {
                listener.fail(status);
                return true;
            }
        }
        return false;
    }

    @Override
    public Object onParserData(JSONObject json) throws JSONException {
        // Reads the base task's responseCode field, so an AppConfigInfo is built only when that
        // field already holds 100 at parse time; otherwise the method returns null.
        if(responseCode == 100 && json != null) {
            return new AppConfigInfo(json);
        }
        return null;
    }
}
