/*
 * Hosts the analytics work behind a binder. onBind configures and starts FyEventManager, then
 * returns a stub. The stub routes each typed call from a client to the matching FyEvent method, or
 * routes an upload request to FyEventManager. All exceptions inside the stub are swallowed, so a
 * failure in recording never reaches the calling process.
 */
package com.tortemex.analytics;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.tortemex.analytics.intercept.CookieFacade;

import java.util.Map;

public class FyAnalyticsService extends Service {

    /* IBinder */
    private IAnalytics.Stub mBinder = new IAnalytics.Stub() {
        // Dispatches on the type string. A null, empty or unknown type records nothing.
        @Override
        public void event(String type, String eventid, String address, String label, String extra, Map param, Map extraParam) {

            try {
                if (!TextUtils.isEmpty(type)) {
                    switch (type) {
                        case "event":
                            FyEvent.event(eventid, address, label, extra, param, extraParam);
                            break;

                        case "expose":
                            FyEvent.expose(eventid, address, label, extra, param, extraParam);
                            break;

                        case "active":
                            FyEvent.active(eventid, address, label, extra, param, extraParam);
                            break;

                        case "common":
                            FyEvent.common(eventid, address, label, extra, param, extraParam);
                            break;
                    }
                }
            } catch (Exception e) {

            }

        }

        // Runs FyEventManager's upload; any exception is dropped so the binder call returns
        // normally.
        @Override
        public void pushEvent() {
            try {
                FyEventManager.pushEvent();
            } catch (Exception e) {

            }
        }

    };

    /**
     * Every bind rebuilds the FyEventManager configuration before returning the binder. That
     * configuration sets a fixed host cookie and upload endpoint, turns debug off, uses a push
     * time limit of 5.0 minutes and a count limit of 500, and supplies a cookie provider.
     */
    @Override
    public IBinder onBind(Intent intent) {
        FyLogger.logWrite("Remoteservice", "onBind");
        Application context = getApplication();

        new FyEventManager.Builder(context)
                .setHostCookie("s fy=cookie String;")
                .setPushUrl("https://stats.collector.example/logList")
                .setDebug(false)
                .setPushLimitMinutes(5.0)
                .setPushLimitNum(500)
                .setCookieIntercept(new CookieFacade() {
                    // Returns the same fixed value for every request.
                    @Override
                    public String getRequestCookies() {
                        // 这里demo默认返回一个固定值
                        return "cookie";
                    }
                })
                .start();

        // The same stub instance is returned to every client.
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
