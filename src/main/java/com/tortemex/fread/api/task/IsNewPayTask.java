/*
 * Asks whether the current user counts as a new payer, and wraps the "isFirstRecharge" integer in
 * an IsFirstRechargeBean. The constructor posts an empty parameter map. onHandleCode reports every
 * response to the listener itself: success with the data it receives for code 100, fail for any
 * other code. It returns true in both cases.
 */
package com.tortemex.fread.api.task;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.BaseHttpTask;
import com.tortemex.fread.commonlib.model.IsFirstRechargeBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否是新充值用户
 */
public class IsNewPayTask extends BaseHttpTask {

    public IsNewPayTask(AppCompatActivity activity, ResultCallback resultCallback) {
        super(activity, resultCallback);
        // The flag is set before onStartTaskPost, so the inherited field already holds false when
        // the request starts.
        isCancelDialog = false;
        String url = AppGlobals.getApiBaseUrl() + "/api/user/isNewPay";
        Map<String, String> param = new HashMap<>();
        onStartTaskPost(url, param, "");
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        if (code != 100) {
            if (listener != null) {
                listener.fail(msg);
            }
        } else {
            if (listener != null) {
                listener.success(data);
            }
        }
        // True is returned on both branches, including when no listener exists.
        return true;
    }

    @Override
    public Object onParserData(JSONObject result) throws JSONException {
        // A missing or non-integer "isFirstRecharge" is caught here, logged, and turned into a
        // null result instead of a thrown JSONException.
        try {
            IsFirstRechargeBean bean = new IsFirstRechargeBean();
            bean.setIsFirstRecharge(result.getInt("isFirstRecharge"));
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean onRequestFailed(String failedMsg) {
        if (listener != null) {
            listener.fail(failedMsg);
        }
        return true;
    }

    @Override
    public void onRequestSuccess(Object object) {
        if (listener != null) {
            listener.success(object);
        }
    }

    @Override
    public void onRequestCancel() {

    }
}
