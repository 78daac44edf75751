// Stand-in for the VasDolly channel helper (not served by the registry): no channel block is written
// into this build, so the reader finds none and the app falls back to its manifest metadata.
package com.leon.channel.helper;

import android.content.Context;

public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        return null;
    }
}
