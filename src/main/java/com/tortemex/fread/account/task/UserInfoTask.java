/*
 * Fetches user space data from /api/user/space with an empty form as soon as it is constructed,
 * and keeps the locally saved user in step with the answer. onParserData pulls the "userInfo"
 * object out of the response and maps it to a UserInfo. onHandleCode saves that object on code
 * 100, wipes the stored state on code 152 and reports failure on code 142. Results go to the
 * ResultCallback held by the base task.
 */
package com.tortemex.fread.account.task;

import android.app.Activity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.JsonUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户空间信息
 */
public class UserInfoTask extends BaseHttpTask {

    public UserInfoTask(Activity activity, ResultCallback listener) {
        super(activity, listener);
        CheckUtils.defaultStatus();
        String url = AppGlobals.getApiBaseUrl() + "/api/user/space";

        Map<String, String> params = new HashMap<>();
        onStartTaskPost(url, params, "");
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
        // Code 152 calls AppGlobals.clearSession(), blanks both gift preference keys and saves an
        // empty UserInfo over the stored one. No callback is made for this code.
        if (responseCode == 152) {
            AppGlobals.clearSession();
            PreferenceUtils.putString("fy_gift_key", "");
            PreferenceUtils.putString("fy_gift_scroll_key", "");
            UserInfoManager manager = new UserInfoManager();
            manager.saveUserInfo(new UserInfo());
        }

        // The three ifs are independent, so any code other than 142 or 100 reaches no callback,
        // and the method still returns true.
        if (responseCode == 142) {
            if (listener != null)
                listener.fail(status);
        }

        if (responseCode == 100) {
            if (data != null) {
                // The cast holds because onParserData returns either a UserInfo or null.
                UserInfo userInfo = (UserInfo) data;
                UserInfoManager manager = new UserInfoManager();
                manager.saveUserInfo(userInfo);
            }
            // Success is reported even when data is null; in that case only the save is skipped.
            if (listener != null) {
                listener.success(data);
            }
        }
        return true;
    }

    @Override
    public Object onParserData(JSONObject json) throws JSONException {
        try {
            JSONObject userInfo = json.optJSONObject("userInfo");
            // A missing "userInfo" object is mapped from an empty string. Any exception is printed
            // and null is returned, and the code-100 branch then skips saving.
            return JsonUtils.parseObject(userInfo == null ? "" : userInfo.toString(), UserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }
}
