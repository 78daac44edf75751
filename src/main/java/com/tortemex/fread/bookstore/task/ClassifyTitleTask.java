/*
 * Requests the classification title items for the given ids in array mode and passes the raw
 * JSONArray to the callback without turning it into beans; the caller does that conversion. The
 * object overload of onParserData returns null.
 */
package com.tortemex.fread.bookstore.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyTitleTask extends BaseHttpTask {

    public ClassifyTitleTask(AppCompatActivity a, String classIds, ResultCallback listener) {
        super(a, listener);

        String url = AppGlobals.getApiBaseUrl() + "/api/newClassify/titleItems";
        HashMap<String, String> params = new HashMap<>();
        params.put("classfyIDs", classIds);
        setDataAsArray(true);
        onStartTaskGet(url, params, "");
    }

    @Override
    public Object onParserData(JSONObject dataObj) throws Exception {
        return null;
    }

    /**
     * Returning the array itself is what lets ClassifyPresenter cast the success result to
     * JSONArray.
     */
    @Override
    public Object onParserData(JSONArray dataObj) throws JSONException {
        return dataObj;
    }

    /**
     * Reports the failure to the listener when present and returns false, where the list tasks in
     * this package return true.
     */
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
    public boolean onHandleCode(int code, String message, Object result) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
