// Stand-in for the Umeng share/login SDK (not served by the registry): keeps the calls the app makes; shares nothing, sign-in answers cancelled
// unless a test sets signInAnswer (the profile map the platform would hand back).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static UMShareAPI instance;

    /** Set by a test only: the next sign-in completes with this profile instead of cancelling. */
    public static java.util.Map<String, String> signInAnswer;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Set by a test only: the platforms' client apps count as installed (none is, here). */
    public static boolean clientsInstalled;

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        return clientsInstalled;
    }

    /** Sign-in through a client app answers cancelled, unless a test set signInAnswer. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(media);
            if (signInAnswer != null) {
                java.util.Map<String, String> answer = signInAnswer;
                // The answer is cleared before it is used, so it serves one sign-in and later
                // calls cancel again.
                signInAnswer = null;
                listener.onComplete(media, 2, answer);
            } else {
                listener.onCancel(media, 2);
            }
        }
    }

    /**
     * Always completes at once with null data, while the real SDK revokes the stored
     * authorization.
     */
    public void deleteOauth(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        if (listener != null) {
            listener.onComplete(media, 1, null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
