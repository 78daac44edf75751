/*
 * HTTP task that posts an account address and new name to the rename endpoint from its
 * constructor, so creating it starts the request. Results go to the listener field that is not
 * declared in this class. Server replies arrive in onHandleCode, where code 100 counts as success
 * and any other code passes the server message to fail; request failures go to onRequestFailed.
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

public class RenameAccountTask extends BaseHttpTask {


    public RenameAccountTask(AppCompatActivity activity, ResultCallback callback, String address, String accountName) {
        super(activity, callback);
        Map<String,String> dataMaps = new HashMap<>();

        dataMaps.put("address",address);
        dataMaps.put("accountName",accountName);

        onStartTaskPost("https://api.bookapp.example/app/api/blockChain/renameAccount/",dataMaps, AppContextHolder.getString(R.string.fy_rename_account));


    }

    @Override
    public Object onParserData(JSONObject data) throws Exception {

        // No payload is parsed here, so this method always returns null.
        return null;
    }

    @Override
    public void onRequestCancel() {

    }


    @Override
    public void onRequestSuccess(Object object) {
        if(listener != null){
            listener.success(object);
        }
    }

    @Override
    public boolean onRequestFailed(String error) {
        if(listener != null){
            listener.fail(error);
        }
        return true;
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object obj) {

        // Example: code 100 calls success with obj, while code 101 calls fail with msg.
        if(code == 100){
            if(listener != null){
                listener.success(obj);
            }
        }else{
            if(listener != null){
                listener.fail(msg);
            }
        }

        return true;

    }
}
