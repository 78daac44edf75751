/*
 * On router module init, passes the context to AudioIntentLauncher.openPlayDetailDefault and does
 * nothing else.
 */
package com.tortemex.audiobooklib.router;

import android.content.Context;

import com.tortemex.android.routerlib.module.Initializer;
import com.tortemex.audiobooklib.route.AudioIntentLauncher;

public class AudioRouteInitializer implements Initializer {
    @Override
    public void init(Context context) {
        AudioIntentLauncher.openPlayDetailDefault(context);
    }
}
