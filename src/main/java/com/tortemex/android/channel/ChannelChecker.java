package com.tortemex.android.channel;

import com.tortemex.fread.commonlib.external.AppGlobals;

public class ChannelChecker {

    /**
     * Only reads the channel id; the method has no other effect.
     */
    public static void checkChannel() {

        // The result of the channel comparison is not used.
        boolean isTargetChannel = "50021_360".equals(AppGlobals.getChannelId());
    }
}
