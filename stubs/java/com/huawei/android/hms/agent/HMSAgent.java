// Stand-in for the Huawei HMS SDK and its HMSAgent wrapper (not served by the registry): keeps the calls the app makes; signs in and pays nothing.
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;

public final class HMSAgent {

    /** Result codes: the services are not available here; the user cancelled. */
    public static final int RESULT_UNAVAILABLE = -1005;
    public static final int SIGN_IN_CANCELLED = 2012;
    public static final int PAY_STATE_CANCEL = 30000;

    /**
     * Reports RESULT_UNAVAILABLE at once, as checkUpdate does, where the real agent first tries to
     * reach the device's HMS service.
     */
    public static void connect(Activity activity, ConnectHandler handler) {
        if (handler != null) handler.onConnect(RESULT_UNAVAILABLE);
    }

    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        if (handler != null) handler.onResult(RESULT_UNAVAILABLE);
    }

    public static final class Hwid {
        /** Answers cancelled, with no account. */
        public static void signIn(boolean forceLogin, SignInHandler handler) {
            if (handler != null) handler.onResult(SIGN_IN_CANCELLED, null);
        }
    }

    public static final class Pay {
        /** Answers cancelled: nothing is paid. */
        public static void pay(PayReq request, PayHandler handler) {
            if (handler != null) handler.onResult(PAY_STATE_CANCEL, null);
        }
    }
}
