/*
 * Posts a reply to the comment named by commentId, with the reply text and the session id, and
 * reports to the ResultCallback. It handles codes the same way as the comment task but shows no
 * toast. SessionManager may claim the code first, code 100 returns false, and any other code
 * notifies the listener. The raw response JSONObject is returned as the parsed data.
 */
package com.tortemex.fread.api.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.android.common.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.framework.utils.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复
 */
public class ReplyTask extends BaseHttpTask {

    public ReplyTask(AppCompatActivity activity, String commentId, String content, ResultCallback resultCallback) {
        super(activity, resultCallback);
        String url = AppGlobals.getApiBaseUrl() + "/api/bookstore/reply";
        Map<String, String> param = new HashMap<>();
        param.put("commentId", commentId);
        param.put("content", content);
        // The sid is read when the task is constructed, not when the request is sent.
        param.put("sid", SessionManager.getSid());
        onStartTaskPost(url, param, AppContextHolder.getString(R.string.fy_seting));
    }

    @Override
    public Object onParserData(JSONObject object) throws JSONException {
        return object;
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        // If SessionManager handles the code, the method returns true and the listener hears
        // nothing.
        if (SessionManager.handleUrlMessage(getActivity(), code, msg, data)) {
            return true;
        }
        if (code == 100) {
            return false;
        } else {
            // Returns true only when a listener got the failure. Without one, a failing code
            // returns false.
            if (listener != null) {
                listener.fail(msg);
                return true;
            } else {
                return false;
            }
        }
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

    @Override
    public void onRequestCancel() {

    }
}
