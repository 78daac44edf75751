/*
 * Fetches the current reading red packet from /api/operation/getRedPacketInfo with an empty form,
 * and maps it to a RedPacketInfo for the base task's ResultCallback. Non-100 codes and transport
 * failures go to fail. With no listener, a non-100 code returns false, like the success path.
 */
package com.tortemex.fread.api.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.commonlib.model.RedPacketInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取阅读红包信息
 */
public class RedPacketInfoTask extends BaseHttpTask {

    public RedPacketInfoTask(AppCompatActivity activity, ResultCallback listener) {
        super(activity, listener);

        onStartTaskPost(AppGlobals.getApiBaseUrl() + "/api/operation/getRedPacketInfo", new HashMap<>(), null);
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

        if (responseCode != 100) {
            if (listener != null) {
                listener.fail(status);
                return true;
            }
        }
        return false;
    }

    @Override
    public Object onParserData(JSONObject json) throws JSONException {
        try {
            RedPacketInfo info = new RedPacketInfo();
            if (responseCode == 100) {
                // A response without a "redPacketInfo" object makes optJSONObject return null, so
                // the next call throws. The catch prints the error and the method returns null
                // instead of an info object.
                JSONObject redPacketInfo = json.optJSONObject("redPacketInfo");
                // Missing "redPacketId" or "scrolls" fields become empty strings through
                // optString.
                info.setRedPacketId(redPacketInfo.optString("redPacketId"));
                info.setScrolls(redPacketInfo.optString("scrolls"));
            }
            return  info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
