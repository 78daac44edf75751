// Stand-in for the Huawei HMS SDK and its HMSAgent wrapper (not served by the registry): keeps the calls the app makes; signs in and pays nothing.
package com.huawei.hms.support.api.hwid;

public class SignInHuaweiId {
    private String openId;
    private String accessToken;

    public SignInHuaweiId(String openId, String accessToken) {
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
