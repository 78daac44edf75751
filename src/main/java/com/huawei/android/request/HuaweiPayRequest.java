/*
 * Posts a type, a money amount and a VIP id to the API base URL's /api/user/huaweiPayInfo path on
 * construction, with a localized loading message. It parses the response into a HuaweiPayInfo,
 * which reaches the ResultCallback through onRequestSuccess. A request failure passes its message
 * to fail. onHandleCode handles no codes itself.
 */
package com.huawei.android.request;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.huawei.android.model.HuaweiPayInfo;
import com.tortemex.android.common.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.framework.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * file: HuaweiPayRequest.java
 * desc: 华为支付任务
 */

public class HuaweiPayRequest extends BaseHttpTask {


    public HuaweiPayRequest(AppCompatActivity context, String type, String price, String vip, ResultCallback listener) {
        super(context, null);

        // listener is not declared in this class, so it comes from BaseHttpTask. It is set before
        // the post starts so that success and fail can report to it.
        this.listener = listener;
        String loginUrl = AppGlobals.getApiBaseUrl()+"/api/user/huaweiPayInfo";
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("money", price);
        params.put("vipId", vip);


        // 开始执行网络任务
        onStartTaskPost(loginUrl, params, AppContextHolder.AppContext.getString(R.string.fy_obtaining_order_information));
    }


    @Override
    public Object onParserData(JSONObject jsonObject) throws JSONException {
        // The whole JSON object is turned back into text and mapped onto HuaweiPayInfo.
        // HuaweiUtils casts the success result to this type.
        HuaweiPayInfo bean = JsonUtils.parseObject(jsonObject.toString(), HuaweiPayInfo.class);
        return bean;
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        return false;
    }

    @Override
    public boolean onRequestFailed(String msg) {
        if (listener != null) {
            listener.fail(msg);
        }
        return true;
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public void onRequestSuccess(Object obj) {
        if (listener != null) {
            listener.success(obj);
        }
    }
}
