/*
 * Posts a flow id to the counting endpoint and ignores the outcome. report() is the shortcut: it
 * builds a task with do-nothing callbacks, and since the constructor starts the request, creating
 * the unused local is enough to send it.
 */
package com.tortemex.fread.bookstore.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FlowCountTask extends BaseHttpTask {

    public static void report(AppCompatActivity activity, String flow_id) {
        FlowCountTask task = new FlowCountTask(activity, new ResultCallback() {
            @Override
            public void fail(String message) {

            }

            @Override
            public void success(Object result) {

            }
        }, flow_id);
    }

    public FlowCountTask(AppCompatActivity a, ResultCallback listener, String flow_id) {
        super(a, listener);

        String url = AppGlobals.getApiBaseUrl() + "/api/BICountInfoList";
        Map<String, String> params = new HashMap<>();
        params.put("flow_id", flow_id);
        // flow_id is the only parameter, and null is passed as the loading text.
        onStartTaskPost(url, params, null);
    }

    /**
     * Success results are dropped, and onParserData returns null, so nothing is parsed.
     */
    @Override
    public void onRequestSuccess(Object result) {
    }

    @Override
    public boolean onRequestFailed(String message) {
        // No null check: report() supplies a non-null listener whose fail method does nothing.
        listener.fail(message);
        return true;
    }

    @Override
    public boolean onHandleCode(int code, String message, Object result) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public Object onParserData(JSONObject response) throws Exception {
        return null;
    }
}
