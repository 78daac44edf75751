// Stand-in for the Huawei HMS SDK and its HMSAgent wrapper (not served by the registry): keeps the calls the app makes; signs in and pays nothing.
package com.huawei.android.hms.agent.hwid.handler;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;

public interface SignInHandler {
    void onResult(int rst, SignInHuaweiId result);
}
