/*
 * Gives app code a single entry point that binds to the analytics service in the app's main
 * process and forwards each tracking call to it through the IAnalytics binder interface. init
 * stores the listener, looks up the current process name from its pid, and binds only when that
 * name equals the package name. When the binding completes, the connection stores the remote
 * interface and calls the listener. Each forwarding method is synchronized, does nothing while no
 * service is connected, tags the call with a type string ("event", "expose", "active" or
 * "common"), and drops any RemoteException. Calls made before onInit fires are therefore discarded
 * without notice.
 */
package com.tortemex.analytics;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.tortemex.analytics.utils.FyDeviceUtils;

import java.util.Map;

/***
 * 描述： 分析管理工具
 */
public class FyAnalyticsManager {

    /**
     * Set only in onServiceConnected; while it is null, every forwarding method returns without
     * doing anything.
     */
    private IAnalytics analyticsService;

    /**
     * Lazily created shared instance handed out by getInstance.
     */
    private static volatile FyAnalyticsManager fyAnalyticsManager;

    private OnInitListener onInitListener;

    private FyAnalyticsManager() {

    }

    /**
     * The null check and the creation both run while holding the class lock, so concurrent first
     * callers all get the same object.
     */
    public static FyAnalyticsManager getInstance() {
        synchronized (FyAnalyticsManager.class) {
            if (fyAnalyticsManager == null) {
                synchronized (FyAnalyticsManager.class) {
                    fyAnalyticsManager = new FyAnalyticsManager();
                }
            }
            return fyAnalyticsManager;
        }
    }

    /**
     * The listener is replaced on every call. In any process whose name differs from the package
     * name, such as a separate ":remote" process, no binding happens and the listener is never
     * called.
     */
    public void init(Application app, OnInitListener onInitListener) {
        this.onInitListener = onInitListener;
        String packageName = null;
        int pid = android.os.Process.myPid();
        packageName = FyDeviceUtils.getProcessName(app, pid);
        // 只在主进程中绑定服务
        if(packageName != null && packageName.equals(app.getPackageName())){
            Intent intent = new Intent(app, FyAnalyticsService.class);
            // Binding is asynchronous: BIND_AUTO_CREATE starts the service if it is not running,
            // and the result arrives later in connection.
            app.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }

    }

    /**
     * Receives the binding result; onServiceDisconnected leaves analyticsService as it was.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface returns the local Stub when the service runs in the same process and a
            // proxy otherwise, so calls work either way.
            analyticsService = IAnalytics.Stub.asInterface(service);
            if (onInitListener != null) {
                FyLogger.logWrite("fy", "the sdk onInitListener");
                onInitListener.onInit();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * In the five-argument forms the caller's map is sent in the last (extraParam) slot, with null
     * in the param slot.
     */
    public synchronized void event(String eventid, String address, String label, String extra, Map param) {
        try {
            if (analyticsService != null) {
                analyticsService.event("event", eventid, address, label, extra, null, param);
            }
        } catch (RemoteException e) {
        }
    }

    public synchronized void expose(String eventid, String address, String label, String extra, Map param) {
        try {
            if (analyticsService != null) {
                analyticsService.event("expose", eventid, address, label, extra, null, param);
            }
        } catch (RemoteException e) {
        }
    }

    public synchronized void active(String eventid, String address, String label, String extra, Map param) {
        try {
            if (analyticsService != null) {
                analyticsService.event("active", eventid, address, label, extra, null, param);
            }
        } catch (RemoteException e) {
        }
    }

    public synchronized void common(String eventid, String address, String label, String extra, Map param) {
        try {
            if (analyticsService != null) {
                analyticsService.event("common", eventid, address, label, extra, null, param);
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * The six-argument forms pass both maps through in the same order they were received.
     */
    public synchronized void event(String eventId, String address, String label, String extra, Map param, Map extraParam) {

        try {
            if (analyticsService != null) {
                analyticsService.event("event", eventId, address, label, extra, param, extraParam);
            }
        } catch (RemoteException e) {
        }
    }

    public synchronized void expose(String eventId, String address, String label, String extra, Map param, Map extraParam) {
        try {
            if (analyticsService != null) {
                analyticsService.event("expose", eventId, address, label, extra, param, extraParam);
            }
        } catch (RemoteException e) {
        }
    }

    public synchronized void common(String eventId, String address, String label, String extra, Map param, Map extraParam) {
        try {
            if (analyticsService != null) {
                analyticsService.event("common", eventId, address, label, extra, param, extraParam);
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * Asks the service to upload its stored events now, instead of waiting for the configured
     * limits.
     */
    public synchronized void pushEvent() {

        try {
            if (analyticsService != null) {
                analyticsService.pushEvent();
            }
        } catch (RemoteException e) {
        }

    }

    /**
     * Called once, from onServiceConnected, when the service becomes usable.
     */
    public interface OnInitListener {

        void onInit();
    }


}
