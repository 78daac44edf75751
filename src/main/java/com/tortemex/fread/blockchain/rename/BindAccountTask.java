/*
 * Posts an address to the bind endpoint from its constructor and reports through the
 * ResultCallback. Code 211 is treated as a separate outcome. When the listener implements
 * BindAccountListener, the data and code go to onAccountExists. Any code other than 100 or 211
 * goes to fail, and a parsed success arrives at success as an AccountInfo.
 */
package com.tortemex.fread.blockchain.rename;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.talnoria.blockChain.R;
import com.tortemex.fread.blockchain.model.AccountInfo;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BindAccountTask extends BaseHttpTask {
    public BindAccountTask(AppCompatActivity activity, ResultCallback listener, String address) {
        super(activity, listener);
        Map<String,String> postParams = new HashMap<>();
        postParams.put("address",address);
        String progressMsg = AppContextHolder.AppContext.getString(R.string.fy_binding_account);
        String url = "https://openapi.reader.example/dandan/api/blockChain/bindAccount/";
        onStartTaskPost(url,postParams,progressMsg);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        switch (code){
            case 100:
                break;
            // 211 is kept out of the default branch so it is not reported as a failure.
            case 211:
                break;
            default:
                if(listener != null){
                    listener.fail(message);
                    return true;
                }
                break;
        }
        // With a plain ResultCallback, or no listener, a 211 falls through to return false just
        // like 100.
        if(code == 211){
            if(listener != null && listener instanceof BindAccountListener){
                ((BindAccountListener)listener).onAccountExists(data,code);
                return true;
            }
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
            // A null object yields null without attempting to build an AccountInfo.
            if(object !=null) {
                return new AccountInfo(object);
            }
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

    /**
     * 服务端返回 211 时回调
     */

    public interface BindAccountListener extends ResultCallback{
        /**
         * Receives the data passed to onHandleCode together with the code, which is 211 for the
         * only caller shown.
         */
        public void onAccountExists(Object data, int code);
    }
}
