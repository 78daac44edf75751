/*
 * Asks /api/operation/getReadRedPacketEvent, with an empty form, whether the reading red-packet
 * event is on. It turns the answer into a RedPacketEventInfo for the base task's ResultCallback.
 * Non-100 codes and transport failures go to fail.
 */
package com.tortemex.fread.api.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.commonlib.model.RedPacketEventInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取阅读红包是否开启、时间
 */
public class ReadRedPacketEventTask extends BaseHttpTask {

    public ReadRedPacketEventTask(AppCompatActivity activity, ResultCallback listener) {
        super(activity, listener);

        onStartTaskPost(AppGlobals.getApiBaseUrl() + "/api/operation/getReadRedPacketEvent", new HashMap<>(), null);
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

        // With no listener, a non-100 code returns false, the same value the code-100 path
        // returns.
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
            RedPacketEventInfo info = new RedPacketEventInfo();
            // On code 100 the info is marked open and gets "readTime" as a long, which is 0 when
            // missing. For any other code the object is returned without either setter called.
            if (responseCode == 100) {
                info.setOpen(true);
                info.setReadtime(json.optLong("readTime"));
            }
            return  info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
