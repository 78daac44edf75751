/*
 * Requests the bookstore title items with no query parameters and passes the raw JSONArray payload
 * to the callback without converting it.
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

public class TitleItemsTask extends BaseHttpTask {

    public TitleItemsTask(AppCompatActivity a, ResultCallback listener) {
        super(a, listener);

        String url = AppGlobals.getApiBaseUrl() + "/api/bookStore/titleItems";
        HashMap<String, String> params = new HashMap<>();
        // Array mode is set before the request starts so that the JSONArray overload receives the
        // data; the object overload returns null.
        setDataAsArray(true);
        onStartTaskGet(url, params, "");
    }

    @Override
    public Object onParserData(JSONObject dataObj) throws Exception {
        return null;
    }

    @Override
    public Object onParserData(JSONArray dataObj) throws JSONException {
        JSONArray jsonObject = dataObj;
        return jsonObject;
    }

    /**
     * Failure goes to the listener when present, and the method returns false, as in
     * ClassifyTitleTask.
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
