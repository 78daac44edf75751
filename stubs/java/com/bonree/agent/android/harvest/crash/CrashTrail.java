// Plain stand-in for the Bonree monitoring SDK (not served by the registry): the click-trail hooks
// the app's screens call. It records nothing.
package com.bonree.agent.android.harvest.crash;

import android.view.View;

public class CrashTrail {
    private static final CrashTrail INSTANCE = new CrashTrail();

    public static CrashTrail getInstance() {
        return INSTANCE;
    }

    public void onClickEventEnter(View view, Class<?> host) {
    }

    public void onItemClickEnter(View view, int position, Class<?> host) {
    }
}
