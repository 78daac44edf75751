/*
 * Posts a password to the create-account endpoint from its constructor. The result is reported as
 * an AccountInfo parsed from the response. A non-100 code sends the server message to fail, and a
 * transport failure sends its error text to fail.
 */
package com.tortemex.fread.blockchain.rename;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.talnoria.blockChain.R;
import com.tortemex.fread.blockchain.model.AccountInfo;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CreateAccountTask extends BaseHttpTask {
    public CreateAccountTask(AppCompatActivity activity, ResultCallback listener, String pwd) {
        super(activity, listener);
        Map<String,String> postParams = new HashMap<>();
        // The password is sent as given under the pwd key.
        postParams.put("pwd", pwd);
        String progressMsg = AppContextHolder.AppContext.getString(R.string.fy_createing_account);
        String url = "https://openapi.reader.example/dandan/api/blockChain/createAccount/";

        Log.e("url",url);

        onStartTaskPost(url,postParams,progressMsg);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        // Code 100 returns false; other codes go to fail and return true when a listener is
        // present, false otherwise.
        switch (code){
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
        try {
            // A response that AccountInfo cannot read is printed and turns into null.
            return new AccountInfo(object);
        }catch (Exception e){
            e.printStackTrace();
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
