/*
 * Builds a signed transfer request and posts it from the constructor. A millisecond timestamp is
 * taken once and used both in the signature and as a parameter. Code 100 calls success with null
 * rather than parsed data, code 201 returns false without a callback, and any other code goes to
 * fail.
 */
package com.tortemex.fread.blockchain.rename;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.talnoria.blockChain.R;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.blockchain.crypto.WalletUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ExceptionalTask extends BaseHttpTask {

    public ExceptionalTask(AppCompatActivity activity, ResultCallback listener, String fromAddress, String toAddress, String chain,String pwd,String privateKey) {
        super(activity, listener);
        // Milliseconds since the epoch as a decimal string; the same string is signed and sent, so
        // the two always match.
        String timpStamp = String.valueOf(new Date().getTime());
        // The signature must be computed before the map is filled, because it becomes the sign
        // parameter.
        String sign = buildSign(fromAddress, toAddress, chain, pwd, timpStamp, privateKey);
        Map<String,String> postParams = new HashMap<>();
        postParams.put("address",fromAddress);
        postParams.put("toAddress",toAddress);
        // The chain argument is what buildSign receives as its amount.
        postParams.put("chain",chain);
        postParams.put("pwd",pwd);
        // The key is spelled timestmp, as it stands here.
        postParams.put("timestmp",timpStamp);
        postParams.put("sign",sign);

        Log.e("sign",""+sign);

        String progressMsg = AppContextHolder.AppContext.getString(R.string.fy_upload_data);
        String url = "https://openapi.reader.example/dandan/api/blockChain/exceptional/";
        onStartTaskPost(url,postParams,progressMsg);
    }

    /**
     * 生成 sign 即对账户、转账金额、密码、timpstamp 的签名
     */
    private String buildSign(String fromAddress, String toAddress,String transferAmout,String pwd,String timpStamp, String privateKey){
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(fromAddress);
        stringBuffer.append(transferAmout);
        stringBuffer.append(pwd);
        stringBuffer.append(timpStamp);
        // The four values are joined without separators, e.g. from "A1", amount "5", pwd "pw" and
        // timestamp "123" gives "A15pw123", which is signed with privateKey.
        return WalletUtils.signMessage(stringBuffer.toString(),privateKey);
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        switch (code){
            case 100:
                break;
             // 201 avoids the failure path and ends in return false with no callback.
             case 201:
                    break;
             default:
                 if(listener != null){
                     listener.fail(message);
                     return true;
                 }
                 break;
        }
        // On 100 the listener gets null instead of the value from onParserData, and the method
        // returns true.
        if(code == 100){
            if(listener != null){
                listener.success(null);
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
        if(object != null){
            // optString returns "" when publicKey is missing, so a present object never yields
            // null here.
            return object.optString("publicKey");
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
