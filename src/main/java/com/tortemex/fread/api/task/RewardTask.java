/*
 * Sends a reward for a book with a GET request and reports to the ResultCallback. Code 100 makes
 * onHandleCode return false, and any other code goes to the listener's fail. onParserData returns
 * null, so no field of the response is read.
 */
package com.tortemex.fread.api.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.android.common.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赞赏
 */
public class RewardTask extends BaseHttpTask {

    public RewardTask(AppCompatActivity activity, String bookId, String memo, ResultCallback resultCallback) {
        super(activity, resultCallback);
        String url = AppGlobals.getApiBaseUrl() + "/api/bookstore/reward";
        Map<String, String> param = new HashMap<>();
        param.put("bookId", bookId);
        // The constructor argument named memo is sent under the key "rewardId".
        param.put("rewardId", memo);
        // The last argument is a localized resource string with "..." appended.
        onStartTaskGet(url, param, AppContextHolder.getString(R.string.fy_being_paid) + "...");
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        if (code == 100) {
            return false;
        } else {
            // Returns true only when a listener received the failure. With no listener, a failing
            // code returns false, the same as code 100.
            if (listener != null) {
                listener.fail(msg);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onRequestFailed(String failedMsg) {
        if (listener != null) {
            listener.fail(failedMsg);
        }
        // Returns true on a failed request whether or not a listener was present.
        return true;
    }

    @Override
    public void onRequestSuccess(Object object) {
        if (listener != null) {
            listener.success(object);
        }
    }

    @Override
    public Object onParserData(JSONObject result) throws JSONException {
        return null;
    }
}
