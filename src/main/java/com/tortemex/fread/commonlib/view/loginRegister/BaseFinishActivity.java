/*
 * Activity base that, while alive, holds a soft reference to itself in its activityRefs map under
 * its toString key, added in onCreate and removed in onDestroy.
 */
package com.tortemex.fread.commonlib.view.loginRegister;

import android.app.Activity;
import android.os.Bundle;

import com.melrevia.common.view.base.BaseFragmentActivity;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public abstract class BaseFinishActivity extends BaseFragmentActivity {
    private final HashMap<String, SoftReference<Activity>> activityRefs = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRefs.put(this.toString(), new SoftReference<Activity>(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityRefs.remove(this.toString());
    }
}
