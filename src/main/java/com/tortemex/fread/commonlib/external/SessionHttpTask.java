/*
 * Activity-bound task with session helpers: getHeaders builds a cookie from the stored session key
 * plus the client info, and finishTask handles code 152 itself before delegating to the base
 * class.
 */
package com.tortemex.fread.commonlib.external;

import androidx.appcompat.app.AppCompatActivity;


import com.melrevia.common.callback.ResultCallback;
import com.tortemex.android.routerlib.Router;
import com.tortemex.android.routerlib.module.PaymentService;
import com.tortemex.fread.commonlib.httpservice.HttpHeaderUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The type Session http task.
 */
public abstract class SessionHttpTask extends BaseHttpTask {

    /**
     * Instantiates a new Session http task.
     *
     * @param activity          the activity
     * @param resultModelParser the result model parser
     */
    public SessionHttpTask(AppCompatActivity activity, ResultCallback resultModelParser) {
        super(activity, resultModelParser);
    }

    /**
     * Gets client info.
     *
     * @return the client info
     */
    public static String getClientInfo() {
        return HttpHeaderUtils.buildClientInfo();
    }

    @Override
    protected void finishTask(Object obj) throws Exception {

        // The base finishTask makes the same check, so code 152 while a dialog was shown behaves
        // the same either way and is never passed to onHandleCode.
        if (this.responseCode == 152 && this.isShowDialog) {
            PaymentService paymentService = Router.getPaymentService();
            if (paymentService != null) {
                paymentService.restore(getActivity());
            }
        } else {
            super.finishTask(obj);
        }
    }

    public Map<String, String> getHeaders() {
        final Map<String, String> map = new HashMap<String, String>();
        // Builds a fresh map on every call; the cookie is "sessionid=" followed by
        // PreferenceUtils' "sessionKey" string, and X-Client comes from
        // HttpHeaderUtils.buildClientInfo().
        map.put("COOKIE", "sessionid=" + PreferenceUtils.getString("sessionKey"));
        map.put("X-Client", getClientInfo());
        return map;
    }
}
