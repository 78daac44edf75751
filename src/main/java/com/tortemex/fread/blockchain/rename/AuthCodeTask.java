/*
 * Sends a phone number to the auth-code endpoint with a GET from its constructor. Unlike the POST
 * tasks here, it settles every response code inside onHandleCode. Code 100 passes the raw data to
 * success, any other code passes the message to fail, and the method always returns true.
 */
package com.tortemex.fread.blockchain.rename;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.talnoria.blockChain.R;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthCodeTask extends BaseHttpTask{

    public AuthCodeTask(AppCompatActivity activity, ResultCallback listener,String phoneNumber) {
        super(activity, listener);

        Map<String,String> postParams = new HashMap<>();
        postParams.put("phoneNum", phoneNumber);

        // Always shows a progress message; this task has no flag to turn it off.
        String progressMsg = AppContextHolder.AppContext.getString(R.string.fy_exceptiongal_get_code);
        String url = "https://openapi.reader.example/dandan/api/blockChain/msgAuthCode/";
        onStartTaskGet(url,postParams,progressMsg);

    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        switch (code){
            // Success receives the data handed to onHandleCode unchanged, since onParserData here
            // never builds anything.
            case 100:
                if(listener != null){
                    listener.success(data);
                }
                break;
             default:
                 if(listener != null){
                     listener.fail(message);
                 }
                 break;
        }
        return true;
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
        // No parsing: always null.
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
