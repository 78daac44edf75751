// Stand-in for the Umeng push SDK (not served by the registry): keeps the calls the app makes; registers nothing, delivers no message.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
