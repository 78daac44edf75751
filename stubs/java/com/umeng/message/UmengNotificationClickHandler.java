// Stand-in for the Umeng push SDK (not served by the registry): keeps the calls the app makes; registers nothing, delivers no message.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
