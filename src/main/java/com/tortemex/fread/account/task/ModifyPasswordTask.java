/*
 * Posts an old and a new password to /api/user/modifyPwd from its constructor, each encoded the
 * same way the login task encodes its password. The outcome goes to the ResultCallback held by the
 * base task: transport failures call fail and successes call success. onHandleCode and
 * onParserData add nothing and return false and null.
 */
package com.tortemex.fread.account.task;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.utils.EncodeUtils;
import com.tortemex.android.common.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordTask extends BaseHttpTask {

    public ModifyPasswordTask(AppCompatActivity activity, String oldPwd, String pwd, ResultCallback listener) {
        super(activity, listener);
        String url = AppGlobals.getApiBaseUrl() + "/api/user/modifyPwd";

        Map<String, String> params = new HashMap<>();
        // Each password is encoded only when it is non-empty: a fixed suffix is appended, the
        // bytes go through EncodeUtils.encode, and the result is read back as a UTF-8 string. An
        // empty or null value is sent as given.
        if (!TextUtils.isEmpty(oldPwd)) {
            try {
                oldPwd = new String(EncodeUtils.encode((oldPwd + "ifeng").getBytes()), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        params.put("oldPwd", oldPwd);
        if (!TextUtils.isEmpty(pwd)) {
            try {
                pwd = new String(EncodeUtils.encode((pwd + "ifeng").getBytes()), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        params.put("newPwd", pwd);

        String loadMsg = AppContextHolder.AppContext.getString(R.string.fy_replase_passwording);
        // The request starts here, so constructing the task sends it.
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
        return false;
    }

    @Override
    public Object onParserData(JSONObject json) throws JSONException {
        return null;
    }

}
