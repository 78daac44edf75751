/*
 * Fetches share content for an id and returns it as a NewShareInfo. The constructor sends a GET
 * with shareType fixed to "0". onHandleCode returns false for every code. onParserData reads
 * title, content, icon URL and link URL from the "adInfo" object only when the stored responseCode
 * is 100. A failed request notifies the listener and returns false.
 */
package com.tortemex.fread.api.task;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.android.common.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.commonlib.model.NewShareInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareInfoTask extends BaseHttpTask {

    public ShareInfoTask(AppCompatActivity activity, String id, ResultCallback resultCallback) {
        super(activity, resultCallback);
        String url = AppGlobals.getApiBaseUrl() + "/api/user/getShareInfo";
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        // The share type is fixed at "0" for every request from this task.
        param.put("shareType", "0");
        onStartTaskGet(url, param, AppContextHolder.getString(R.string.geting_data));
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        return false;
    }

    @Override
    public Object onParserData(JSONObject result) throws JSONException {
        try {
            NewShareInfo coinObj = new NewShareInfo();
            // For any other code, an empty NewShareInfo is returned rather than null.
            if (responseCode == 100) {
                // A missing "adInfo" object throws here, and the catch below turns that into a
                // null result.
                JSONObject jsonObject = result.getJSONObject("adInfo");
                // optString gives "" for a missing key, so each field is set only when it is
                // non-empty. An absent or blank value leaves whatever the bean holds by default.
                if (!TextUtils.isEmpty(jsonObject.optString("title"))) {
                    coinObj.setTitle(jsonObject.optString("title"));
                }
                if (!TextUtils.isEmpty(jsonObject.optString("content"))) {
                    coinObj.setContent(jsonObject.optString("content"));
                }
                if (!TextUtils.isEmpty(jsonObject.optString("iconUrl"))) {
                    coinObj.setIconUrl(jsonObject.optString("iconUrl"));
                }
                if (!TextUtils.isEmpty(jsonObject.optString("linkUrl"))) {
                    coinObj.setLinkUrl(jsonObject.optString("linkUrl"));
                }
            }
            return coinObj;
        } catch (Exception e) {
            // Every exception, JSONException included, is logged and turned into null instead of
            // being thrown.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onRequestFailed(String failedMsg) {
        if (listener != null)
            listener.fail(failedMsg);
        // Returns false even after the listener has been notified.
        return false;
    }

    @Override
    public void onRequestSuccess(Object object) {
        if (listener != null) {
            listener.success(object);
        }
    }
}
