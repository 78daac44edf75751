/*
 * Sends a chosen reward for a comic, identified by rewardId, and reports the outcome to the
 * ResultCallback. It is started through onStartTaskGet, where the sibling requests use
 * onStartTaskPost. Nothing is parsed, so a successful call reaches the listener with null.
 */
package com.tortemex.fread.comic.request;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.comic.R;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardRequest extends BaseHttpTask {
    public RewardRequest(AppCompatActivity context, String comicId, String rewardId, ResultCallback listener) {
        super(context, listener);
        String requestUrl = AppGlobals.getApiBaseUrl() + "/api/comic/bookstore/reward";
        Map<String, String> map = new HashMap<String, String>();
        map.put("comicId", comicId);
        map.put("rewardId", rewardId);
        // The resource message gets "..." appended to form the loading text.
        super.onStartTaskGet(requestUrl, map, AppContextHolder.AppContext.getString(R.string.fy_being_paid)+"...");
    }

    @Override
    public boolean onRequestFailed(String arg0) {
        if(listener != null){
            listener.fail(arg0);
        }
        return true;
    }

    @Override
    public void onRequestSuccess(Object arg0) {
        if(listener != null){
            listener.success(arg0);
        }
    }

    @Override
    public boolean onHandleCode(int resultCode, String resultMsg, Object data) {
        // Returns false for every result code.
        return false;
    }

    @Override
    public Object onParserData(JSONObject json) throws JSONException {
        return null;
    }

    @Override
    public void onRequestCancel() {

    }
}
