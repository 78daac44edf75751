/*
 * Requests ad switch settings as soon as it is constructed and reports the outcome through a
 * ResultCallback. The constructor posts to the ad switch endpoint with an empty parameter map and
 * an empty third argument. onParserData turns the JSON body into an AdSwichInfo. onHandleCode
 * sends response code 100 to success and any other code to fail.
 */
package com.tortemex.fread.bookview.request2;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.bookview.model.AdSwichInfo;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdSwitchTask extends BaseHttpTask{

    public AdSwitchTask(AppCompatActivity mContext, ResultCallback listener) {
        super(mContext, listener);
        String url = AppGlobals.getApiBaseUrl() + "/api/ad/switch";
        Map<String, String> params = new HashMap<>();
        String classUrl = "";
        // Because the request starts in the constructor, creating the object sends it.
        onStartTaskPost(url, params, classUrl);
    }

    @Override
    public boolean onHandleCode(int responseCode, String responseMessage, Object data) {
        // Code 100 passes the data to success, and any other code, such as 101, passes the message
        // to fail. The method returns true only when a listener exists; with a null listener it
        // returns false in both cases.
        if (responseCode != 100) {
            if (listener != null) {
                listener.fail(responseMessage);
                return true;
            }
        } else {
            if (listener != null) {
                listener.success(data);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public Object onParserData(JSONObject jsonObject) throws Exception {
        // Any exception from building AdSwichInfo is swallowed and the method returns null.
        try {
            return new AdSwichInfo(jsonObject);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public boolean onRequestFailed(String message) {
        // Forwards the failure message to the listener and returns true.
        listener.fail(message);
        return true;
    }

    @Override
    public void onRequestSuccess(Object object) {
        listener.success(object);
    }
}
