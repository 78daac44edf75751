/*
 * Posts an address to the account-details endpoint from its constructor and reports the outcome to
 * the ResultCallback. A response code other than 100 goes to fail with the server message, and a
 * transport failure goes to fail with the error text. A successful parse goes to success as an
 * AccountDetail built from the response JSON.
 */
package com.tortemex.fread.blockchain.rename;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.talnoria.blockChain.R;
import com.tortemex.fread.blockchain.model.AccountDetail;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountDetailsTask extends BaseHttpTask {
    public AccountDetailsTask(AppCompatActivity activity, ResultCallback listener,String address,boolean isNeedProgress) {
        super(activity, listener);
        String progressMsg = null;
        if(isNeedProgress){
            // The resource string is loaded only when progress is wanted; otherwise null is passed
            // on as the progress message.
            progressMsg = AppContextHolder.AppContext.getString(R.string.fy_load_data);
        }
        Map<String,String> postParams = new HashMap<>();
        postParams.put("address", address);
        String url = "https://openapi.reader.example/dandan/api/blockChain/accountDetails/";
        // The request starts inside the constructor, so the listener has to be ready before the
        // task is created.
        onStartTaskPost(url,postParams,progressMsg);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        switch (code){
            // Code 100 falls out of the switch to return false; any other code is sent to fail and
            // returns true when a listener exists, or false without one.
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
            // JSON that AccountDetail cannot read is printed and becomes null instead of an
            // exception.
            return new AccountDetail(object);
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
