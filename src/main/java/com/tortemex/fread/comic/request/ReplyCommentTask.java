/*
 * Posts a reply to a comment. The constructor puts the comment id, the reply text and the current
 * session id into a parameter map and starts the POST right away, so creating the object sends the
 * request. Results come back through the base task's hooks: response codes go to
 * SessionManager.handleUrlMessage for the owning activity, and success or failure is passed to the
 * listener if one was given.
 */
package com.tortemex.fread.comic.request;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.comic.R;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.framework.utils.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyCommentTask extends BaseHttpTask {
    
    public ReplyCommentTask(AppCompatActivity activity, String commentId, String content, ResultCallback listener) {
        super(activity, listener);
        String url = AppGlobals.getApiBaseUrl() + "/api/comic/bookstore/reply";
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("content", content);
        params.put("sid", SessionManager.getSid());
        // The request starts from inside the constructor, so every parameter must already be in
        // the map at this point.
        onStartTaskPost(url, params, AppContextHolder.AppContext.getString(R.string.fy_seting));
    }

    @Override
    public boolean onHandleCode(int code, String url, Object result) {
        return SessionManager.handleUrlMessage(getActivity(), code, url, result);
    }

    @Override
    public boolean onRequestFailed(String msg) {
        if (listener != null) {
            listener.fail(msg);
        }
        return false;
    }

    @Override
    public void onRequestSuccess(Object result) {
        if (listener != null) {
            listener.success(result);
        }
    }

    @Override
    public Object onParserData(JSONObject jsonData) throws JSONException {
        // No parsing happens here, so the listener's success callback receives the raw JSONObject
        // from the response.
        return jsonData;
    }

    @Override
    public void onRequestCancel() {

    }
}
