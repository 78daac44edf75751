// Stand-in for the Umeng share/login SDK (not served by the registry): keeps the calls the app makes; shares nothing, sign-in answers cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** No client app is installed here. */
    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        return false;
    }

    /** Sign-in through a client app answers cancelled. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(media);
            listener.onCancel(media, 2);
        }
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        if (listener != null) {
            listener.onComplete(media, 1, null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
