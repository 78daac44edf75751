/*
 * HTTP task that issues a GET as soon as it is constructed and hands the outcome to a
 * ResultCallback. The base class passes the response JSON to onParserData. The parsed value
 * reaches listener.success through onRequestSuccess, and a failure passes its message to
 * listener.fail.
 */
package com.tortemex.fread.core.api.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.commonlib.external.BaseHttpTask;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Fetches a captcha image from the given address; the result is the image as a data URI string
 * ("data:image/png;base64,...").
 */
public class ImageCodeTask extends BaseHttpTask {

    public ImageCodeTask(AppCompatActivity a, String url, ResultCallback listener) {
        super(a, listener);
        // The request starts here with an empty parameter map, so creating the task is enough to
        // run it.
        onStartTaskGet(url, new HashMap<String, String>(), "");
    }

    @Override
    public Object onParserData(JSONObject response) {
        // optString gives "" when imgCode is missing, so success may receive an empty string.
        return response.optString("imgCode");
    }

    @Override
    public boolean onRequestFailed(String message) {
        // After reporting, true is returned to the base class; with a null listener the report is
        // skipped.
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
    public boolean onHandleCode(int code, String message, Object result) {
        return false;
    }

    @Override
    public void onRequestCancel() {
    }
}
