/*
 * Background service that keeps the floating play view on screen. On creation it registers itself
 * as the float listener, starts a receiver for close-system-dialogs broadcasts and shows the view.
 * On destruction it removes the view and unregisters the receiver. onBind returns null, so clients
 * cannot bind to it.
 */
package com.tortemex.float_lib.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.tortemex.float_lib.FloatListener;
import com.tortemex.float_lib.FloatManager;
import com.tortemex.float_lib.FloatServiceHelper;
import com.tortemex.float_lib.receiver.HomeWatcherReceiver;

public class FloatMonkService extends Service implements FloatListener {

    private HomeWatcherReceiver homeWatcher;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FloatManager.getInstance().setFloatListener(this);

        //监听Home键
        homeWatcher = new HomeWatcherReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The platform sends this broadcast when the home key is pressed, among other cases. The
        // receiver must be unregistered in onDestroy or the service leaks it.
        registerReceiver(homeWatcher, homeFilter);

        this.showFloatWindow();
    }

    private void showFloatWindow() {
        FloatServiceHelper.showFloatView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FloatServiceHelper.removeFloatView();

        if (homeWatcher != null) unregisterReceiver(homeWatcher);
    }
}
