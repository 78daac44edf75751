/*
 * Posts a username and sid to /api/user/thirdLogin as soon as it is constructed, and reports the
 * result to a LoginListener. The base task is given a null listener, so every handler uses the
 * callback field and skips it when it is null. onHandleCode sends keyCodeSuccess to success, code
 * 114 to loginVerificationFail and any other code to fail, returning true each time. onParserData
 * always returns null.
 */
package com.tortemex.fread.account.task;

import androidx.appcompat.app.AppCompatActivity;

import com.tortemex.android.common.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三方登录
 */
public class ThirdPartyLoginTask extends BaseHttpTask {

    /**
     * Typed as LoginListener so that code 114 can reach loginVerificationFail, which is declared
     * on that interface.
     */
    private LoginListener callback;

    public ThirdPartyLoginTask(AppCompatActivity activity, String name,String sid,LoginListener listener) {
        super(activity, null);
        this.callback = listener;
        String url = AppGlobals.getApiBaseUrl() + "/api/user/thirdLogin";

        Map<String, String> params = new HashMap<>();
        params.put("username", name);
        params.put("sid",sid);

        String loadMsg = AppContextHolder.AppContext.getString(R.string.fy_logining_ing);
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
        return false;
    }

    @Override
    public void onRequestSuccess(Object object) {
        if (callback != null) {
            callback.success(object);
        }
    }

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
            if (callback != null) {
                callback.fail(status);
            }
        }
        return true;
    }


    @Override
    public Object onParserData(JSONObject json) throws JSONException {
        return null;
    }

}
