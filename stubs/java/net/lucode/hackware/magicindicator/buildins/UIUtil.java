// Small working replacement for the MagicIndicator tab-indicator library (not served by the registry):
// a row of title views with a line indicator that follows a ViewPager.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
