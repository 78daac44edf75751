/*
 * Requests payment details for a given type and id from the pay-info endpoint as soon as it is
 * constructed, passing a loading-message string with the request. The response's payInfo object is
 * mapped to PayInfoData.PayInfoNew, and that object, or null, is handed to listener.success.
 * Failure messages go to listener.fail.
 */
package com.tortemex.fread.pay.alipay;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.android.common.R;
import com.tortemex.android.routerlib.bean.PayInfoData;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.framework.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayInfoTask extends BaseHttpTask {

    public AlipayInfoTask(AppCompatActivity activity, String type, String id, ResultCallback listener) {
        super(activity, null);
        // listener is assigned before onStartTaskPost, so it is in place however soon the
        // callbacks run.
        this.listener = listener;
        String urlPath = AppGlobals.getApiBaseUrl() + "/api/user/getALiPayInfo";
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id);
        onStartTaskPost(urlPath, params, AppContextHolder.AppContext.getString(R.string.fy_obtaining_order_information));
    }

    @Override
    public Object onParserData(JSONObject jsonObject) throws JSONException {
        // Returns null when the body or its payInfo object is missing, so success can receive
        // null.
        if (jsonObject != null) {
            JSONObject payInfo = jsonObject.optJSONObject("payInfo");
            if (payInfo != null) {
                return JsonUtils.parseObject(payInfo.toString(), PayInfoData.PayInfoNew.class);
            }
        }
        return null;
    }

    @Override
    public boolean onRequestFailed(String error) {
        // A null listener is tolerated, and the failure then goes unreported.
        if (listener != null) {
            listener.fail(error);
        }
        return true;
    }

    @Override
    public void onRequestSuccess(Object response) {
        if (listener != null) {
            listener.success(response);
        }
    }

    @Override
    public boolean onHandleCode(int code, String jsonString, Object jsonCommon) {
        return false;
    }

    @Override
    public void onRequestCancel() {

    }
}
