/*
 * Posts a comment's text for a comic along with the current session id, under a loading message.
 * Result codes go through SessionManager.handleUrlMessage, and onParserData hands on the raw
 * response JSON, so listener.success receives a JSONObject.
 */
package com.tortemex.fread.comic.request;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.comic.R;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.framework.utils.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentRequest extends BaseHttpTask {
    public CommentRequest(AppCompatActivity context, String comicId, String inputContent, ResultCallback listener) {
        super(context, listener);
        String requestUrl = AppGlobals.getApiBaseUrl() + "/api/comic/bookstore/comment";
        Map<String, String> map = new HashMap<String, String>();
        map.put("comicId", comicId);
        map.put("content", inputContent);
        map.put("sid", SessionManager.getSid());
        super.onStartTaskPost(requestUrl, map,AppContextHolder.AppContext.getString(R.string.fy_seting));
    }

    @Override
    public boolean onHandleCode(int resultCode, String resultMsg, Object data) {
        // The return value comes straight from SessionManager.handleUrlMessage for every code.
        return SessionManager.handleUrlMessage(getActivity(), resultCode, resultMsg, data);
    }

    @Override
    public boolean onRequestFailed(String arg0) {
        if(listener != null){
            listener.fail(arg0);
        }
        // Returns false here, while most sibling requests return true after reporting failure.
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestSuccess(Object arg0) {
        if(listener != null){
            listener.success(arg0);
        }
    }

    @Override
    public Object onParserData(JSONObject json) throws JSONException {
        return json;
    }

    @Override
    public void onRequestCancel() {

    }
}
