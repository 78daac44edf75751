// Stand-in for the Umeng share/login SDK (not served by the registry): keeps the calls the app makes; shares nothing, sign-in answers cancelled.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Nothing is shared here: the share answers cancelled. */
    public void share() {
        if (callback != null) {
            // Both callbacks run synchronously, and the withMedia content is dropped, while the
            // real SDK hands it to the platform.
            callback.onStart(platform);
            callback.onCancel(platform);
        }
    }
}
