/*
 * Posts a gift bag claim with no parameters and a loading message, and reacts to the server's
 * result code rather than to parsed data. The activity is kept as a Context so that code 152 can
 * send the user to the bookstore. Codes 100 and 107 both set the fy_gift_key preference to "1"
 * before notifying the callback.
 */
package com.tortemex.fread.bookstore.task;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookstore.R;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.framework.utils.PreferenceUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftBagTask extends BaseHttpTask {
    private Context context;
    public GiftBagTask(AppCompatActivity activity, ResultCallback callback) {
        super(activity, callback);
        this.context = activity;

        String url = AppGlobals.getApiBaseUrl() + "/api/receiverGiftBag";
        onStartTaskPost(url, new HashMap<String, String>(), AppContextHolder.AppContext.getString(R.string.fy_load_data));
    }

    @Override
    public boolean onHandleCode(int code, String message, Object result) {
        // Returns true for every code, including ones not matched here; codes 100 and 107 hand the
        // server message, not a parsed result, to success and fail.
        if (code == 152) {
            AppGlobals.enterBookstore(context);
            return true;
        }
        if (code == 100) {
            PreferenceUtils.putString("fy_gift_key", "1");
            if(listener != null){
                listener.success(message);
            }
        }
        if(code == 107){
            PreferenceUtils.putString("fy_gift_key", "1");
            if(listener != null){
                listener.fail(message);
            }
        }
        return true;
    }

    @Override
    public boolean onRequestFailed(String message) {
        // A null listener is tolerated; failure returns false.
        if(listener != null){
            listener.fail(message);
        }
        return false;
    }

    @Override
    public void onRequestSuccess(Object result) {
        if(listener != null){
            listener.success(result);
        }
    }

    /**
     * Returns null, since the outcome is carried by the code and message alone.
     */
    @Override
    public Object onParserData(JSONObject response) throws JSONException {
        return null;
    }

    @Override
    public void onRequestCancel() {

    }
}
