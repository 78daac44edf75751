/*
 * Posts an update check to /api/update when constructed and turns the reply into an UpdateInfo.
 * Parsing also caches the update fields in preferences under lastUpdate keys, and onHandleCode
 * clears the cached text fields when the server returns code 118.
 */
package com.tortemex.fread.usercenter.task.update;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.usercenter.model.UpdateInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 软件升级
 *
 */

public class UpdateCheckTask extends BaseHttpTask {

    /**
     * 创建并执行Http请求
     *
     * @param activity 页面
     * @param listener 监听器
     */
    public UpdateCheckTask(AppCompatActivity activity, ResultCallback listener) {
        super(activity, listener);
        String url = AppGlobals.getApiBaseUrl() + "/api/update";
        Map<String, Object> requestMap = new HashMap<String, Object>();
        // The request body is an empty map, and the third argument is an empty string here.
        onStartTaskPost(url, requestMap, "");
    }

    public UpdateCheckTask(AppCompatActivity activity, String version, ResultCallback listener) {
        super(activity, listener);
        String url = AppGlobals.getApiBaseUrl() + "/api/update";
        Map<String, Object> requestMap = new HashMap<String, Object>();
        // The version string goes in as the third argument of onStartTaskPost, the slot
        // WeekSignInTask uses for loading text; it is not added to the request map.
        onStartTaskPost(url, requestMap, "" + version);
    }

    @Override
    public Object onParserData(JSONObject response) throws JSONException {
        try {
            UpdateInfo updateInfo = new UpdateInfo();
            JSONObject obj = response.optJSONObject("updateInfo");
            // If updateInfo is absent, obj is null and this line throws, so the catch below
            // returns null and no preference is written.
            updateInfo.setForce(obj.optBoolean("isForce"));
            updateInfo.setUrl(obj.optString("url"));
            updateInfo.setContent(obj.optString("content"));
            updateInfo.setTitle(obj.optString("title"));
            updateInfo.setVersion("" + obj.optString("version"));
            PreferenceUtils.putBoolean("lastUpdateIsForce", obj.optBoolean("isForce"));
            PreferenceUtils.putString("lastUpdateInfo", obj.optString("content"));
            PreferenceUtils.putString("lastUpdateUrl", obj.optString("url"));
            PreferenceUtils.putString("lastUpdateVersion", "" + updateInfo.getVersion());
            return updateInfo;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onRequestSuccess(Object result) {
        if (null != listener) {
            this.listener.success(result);
        }
    }

    @Override
    public boolean onRequestFailed(String msg) {
        if (null != listener) {
            this.listener.fail(msg);
        }
        return true;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String msg, Object object) {
        // Code 100 returns false. Code 118 clears three cached strings, leaves lastUpdateIsForce
        // as stored, reports msg as a failure and returns true. Any other code returns true with
        // no listener call.
        if (code == 100) {
            return false;
        } else if (code == 118) {
            PreferenceUtils.putString("lastUpdateInfo", "");
            PreferenceUtils.putString("lastUpdateUrl", "");
            PreferenceUtils.putString("lastUpdateVersion", "");
            if (null != listener) {
                this.listener.fail(msg);
            }
            return true;
        } else {
            return true;
        }
    }
}
