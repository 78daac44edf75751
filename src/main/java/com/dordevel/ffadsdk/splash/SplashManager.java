/*
 * Entry point the app uses to start a splash. Each load call builds a fresh SplashController for
 * the given container and listener and starts it. The click accessors read from the latest
 * controller and return empty strings before any load.
 */
package com.dordevel.ffadsdk.splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.network.http.ContextHolder;
import com.dordevel.ffadsdk.network.http.Logger;

public class SplashManager extends ContextHolder {

    private SplashController controller;

    private SplashManager(Context context) {
        super(context);
    }

    public String getClickType() {
        if (controller == null) {
            return "";
        }
        return controller.getClickType();
    }

    public String getClickThrough() {
        if (controller == null) {
            return "";
        }
        return controller.getClickThrough();
    }

    public static SplashManager create(Context context) {
        return new SplashManager(context);
    }

    public void load(Activity activity, String appId, String posId, ViewGroup viewGroup, SplashListener listener) {
        // Each call replaces the controller, so the accessors report on the most recent load.
        controller = new SplashController(activity, viewGroup, listener);
        // Exceptions thrown by load are only logged and are not passed to the caller.
        try {
            controller.load(appId, posId);
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    public void loadWithView(Activity activity, String appId, String posId, ViewGroup viewGroup, View skipContainer, SplashListener listener) {
        load(activity, appId, posId, viewGroup, listener);
    }
}
