/*
 * Posts the trade number to the cancel endpoint as soon as it is constructed and ignores the
 * outcome. No activity or listener is given, parsing yields null, and each callback does nothing
 * beyond returning true where a boolean is required.
 */
package com.tortemex.fread.pay.alipay;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//向服务器取消拿支付宝订单信息
public class AlipayCancelTask extends BaseHttpTask {
    public AlipayCancelTask(String tradeNo) {
        super(null, null);
        String urlPath = AppGlobals.getApiBaseUrl() + "/api/user/cancelALiPayInfo";
        Map<String, String> params = new HashMap<>();
        //订单id
        params.put("out_trade_no", tradeNo);
        // The empty third argument is where AlipayInfoTask passes its loading message text.
        onStartTaskPost(urlPath, params, "");
    }

    @Override
    public Object onParserData(JSONObject jsonObject) throws JSONException {
        return null;
    }

    @Override
    public boolean onRequestFailed(String error) {
        return true;
    }

    @Override
    public void onRequestSuccess(Object response) {

    }

    @Override
    public boolean onHandleCode(int code, String jsonString, Object jsonCommon) {
        return true;
    }

    @Override
    public void onRequestCancel() {
    }
}
