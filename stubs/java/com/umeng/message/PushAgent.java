// Stand-in for the Umeng push SDK (not served by the registry): keeps the calls the app makes and the click handler; registers nothing, delivers no message.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;
    private UmengNotificationClickHandler clickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setResourcePackageName(String packageName) {
    }

    public void setDebugMode(boolean debug) {
    }

    /** No push channel exists here: registration never succeeds, so the callback is not called. */
    public void register(IUmengRegisterCallback callback) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** The handler a delivered message's click goes to (a test plays the push channel). */
    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }

    public void onAppStart() {
    }
}
