/*
 * Posts an address to the account endpoint from its constructor and reports back through the
 * ResultCallback. On success the response JSON becomes an AccountInfo passed to success. A non-100
 * code passes the server message to fail, and a transport failure passes its error text to fail.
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

public class AccountTask extends BaseHttpTask {
    public AccountTask(AppCompatActivity activity, ResultCallback listener, String address, boolean isNeedProgress) {
        super(activity, listener);
        String progressMsg = null;
        if(isNeedProgress){
            // Without isNeedProgress the progress message stays null.
            progressMsg = AppContextHolder.AppContext.getString(R.string.fy_load_data);
        }
        Map<String,String> postParams = new HashMap<>();
        postParams.put("address", address);
        Log.e("address",address);
        String url = "https://openapi.reader.example/dandan/api/blockChain/account/";
        // Creating the task sends the request immediately, so the listener must already be
        // prepared.
        onStartTaskPost(url,postParams,progressMsg);

    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        switch (code){
            // Code 100 leaves the switch and returns false; other codes call fail and return true
            // when a listener is set, false when it is null.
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
            // If AccountInfo cannot be built, the exception is printed and null is returned in its
            // place.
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
