package ad.common.core.config;

import android.os.Looper;

/**
 * Thread flag logged by the ad managers: true on the main thread.
 */
public class AdConfig {
    public static boolean getFlag() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
