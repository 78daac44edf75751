/*
 * Posts with no parameters to the get-chain endpoint from its constructor and reports the
 * response's chainNum string to success. A non-100 code passes the server message to fail, and a
 * transport failure passes its error text to fail.
 */
package com.tortemex.fread.blockchain.rename;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.talnoria.blockChain.R;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChainQueryTask extends BaseHttpTask {
    public ChainQueryTask(AppCompatActivity activity, ResultCallback listener) {
        super(activity, listener);
        // The map stays empty because this endpoint takes no parameters, but a map is still handed
        // to onStartTaskPost.
        Map<String,String> postParams = new HashMap<>();
        String progressMsg = AppContextHolder.AppContext.getString(R.string.fy_load_data);
        String url = "https://openapi.reader.example/dandan/api/blockChain/getChain/";

        Log.e("url",url);

        onStartTaskPost(url,postParams,progressMsg);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        switch (code){
            // Code 100 returns false; any other code goes to fail and returns true when a listener
            // exists.
            case 100:
                break;
             default:
                 if(listener != null){
                     listener.fail(message);
                     return true;
                 }
                 break;
        }
        return false;
    }

    @Override
    public boolean onRequestFailed(String errorMessage) {
        if(listener != null){
            listener.fail(errorMessage);
        }
        return true;
    }

    @Override
    public Object onParserData(JSONObject object) throws Exception {
        if(object != null){
            // org.json's optString gives an empty string when chainNum is absent, so success can
            // see "" rather than null.
            return object.optString("chainNum");
        }
        return null;
    }

    @Override
    public void onRequestSuccess(Object data) {
        if(listener != null){
            listener.success(data);
        }
    }

    @Override
    public void onRequestCancel() {

    }
}
