// Stand-in for the Huawei HMS SDK and its HMSAgent wrapper (not served by the registry): keeps the calls the app makes; signs in and pays nothing.
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

public interface PayHandler {
    void onResult(int retCode, PayResultInfo payInfo);
}
