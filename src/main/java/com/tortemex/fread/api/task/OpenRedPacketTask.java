/*
 * Posts a red-packet id to /api/operation/getRedPacket from its constructor and reports the
 * outcome to the base task's ResultCallback. On code 100, onHandleCode calls success with the
 * status text rather than parsed data, because onParserData always returns null. Any other code
 * goes to fail.
 */
package com.tortemex.fread.api.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领取红包
 */
public class OpenRedPacketTask extends BaseHttpTask {


    public OpenRedPacketTask(AppCompatActivity activity, String redPacketId, ResultCallback listener) {
        super(activity, listener);

        String url = AppGlobals.getApiBaseUrl() + "/api/operation/getRedPacket";

        Map<String, String> params = new HashMap<>();
        params.put("redPacketId", redPacketId);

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

        // Both branches return true only when a listener is present; with none, the method returns
        // false whatever the code.
        if (responseCode != 100) {
            if (listener != null) {
                listener.fail(status);
                return true;
            }
        } else {
            if (listener != null) {
                listener.success(status);
                return true;
            }
        }
        return false;
    }


    @Override
    public Object onParserData(JSONObject json) throws JSONException {
        return null;
    }

}
