/*
 * Posts a comment on a book, together with the session id, and reports through the ResultCallback.
 * For code 100, onHandleCode first shows a success toast. It then lets SessionManager claim the
 * code, and any remaining non-100 code goes to the listener's fail. The parsed data is the raw
 * response JSONObject, unchanged.
 */
package com.tortemex.fread.api.task;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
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
 * 评论。
 */
public class CommentTask extends BaseHttpTask {

    public CommentTask(AppCompatActivity activity, String bookId, String content, ResultCallback resultCallback) {
        super(activity, resultCallback);
        String url = AppGlobals.getApiBaseUrl() + "/api/bookstore/comment";
        Map<String, String> param = new HashMap<>();
        param.put("bookId", bookId);
        param.put("content", content);
        // The sid is read from SessionManager when the task is constructed, so it reflects the
        // session current at that moment.
        param.put("sid", SessionManager.getSid());
        // Unlike the code-check and captcha tasks, the last argument here is a localized resource
        // string rather than null.
        onStartTaskPost(url, param, AppContextHolder.getString(R.string.fy_seting));
    }

    @Override
    public Object onParserData(JSONObject object) throws JSONException {
        return object;
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        if (code == 100) {
            // The toast uses the server message when there is one, otherwise a fallback success
            // string. Because it runs before the session check, it appears even if
            // handleUrlMessage then claims the code.
            ToastUtils2.showToast(TextUtils.isEmpty(msg) ? AppContextHolder.getString(R.string.fy_comment_success) : msg, false);
        }
        // When SessionManager handles the code, this returns true at once and the listener is not
        // told.
        if (SessionManager.handleUrlMessage(getActivity(), code, msg, data)) {
            return true;
        }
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
    public boolean onRequestFailed(String failedMsg) {
        if (listener != null)
            listener.fail(failedMsg);
        // Returns false even after notifying the listener, whereas most sibling tasks return true
        // here.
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
