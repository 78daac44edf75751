/*
 * Application subclass whose startup only runs the base onCreate and writes an error-level log
 * line.
 */
package com.tortemex.audiobooklib;

import android.app.Application;
import android.util.Log;

public class FYAudioApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        Application applicationContext = (Application) this.getApplicationContext();
        Log.e("FYAudioServiceImpl", "FYAudioApplication...执行了");
    }


}
