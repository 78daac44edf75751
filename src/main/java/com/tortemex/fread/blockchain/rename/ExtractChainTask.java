/*
 * Posts a phone number, an auth code and two account codes to the extract-chain endpoint from its
 * constructor. On code 100 the server message string goes to success. Any other code goes to fail,
 * and onParserData never produces data.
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

public class ExtractChainTask extends BaseHttpTask {
    public ExtractChainTask(AppCompatActivity activity, ResultCallback listener, String AccountCode1, String phoneNumber, String MsgAuthCode, String AccountCode2) {
        super(activity, listener);
        Map<String,String> postParams = new HashMap<>();
        postParams.put("phoneNum", phoneNumber);
        postParams.put("msgAuthCode", MsgAuthCode);
        // AccountCode1 is sent as chainNum and AccountCode2 as address; the parameter order
        // differs from the key order.
        postParams.put("chainNum", AccountCode1);
        postParams.put("address", AccountCode2);

        String progressMsg = AppContextHolder.AppContext.getString(R.string.fy_sending_data);
        String url = "https://openapi.reader.example/dandan/api/blockChain/extractChain/";
        onStartTaskPost(url,postParams,progressMsg);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        switch (code){
            case 100:
                if(listener != null) {
                    ResultCallback resultCallback = listener;
                    // Success receives the response message string, not parsed data, and returning
                    // true ends handling here.
                    resultCallback.success(message);
                    return true;
                }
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
        // Always null: nothing is parsed from the response body.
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
