/*
 * Shows the newbie guide on a HomeActivity only when it is non-null and not destroyed; the
 * new_bie_num preference is read with default 0, but its value does not affect the outcome.
 */
package com.tortemex.android.newbie;

import com.tortemex.android.view.HomeActivity;
import com.tortemex.fread.framework.utils.PreferenceUtils;

public class NewbieGuide {

    public static void clearNewbie(HomeActivity activity) {
        PreferenceUtils.getInt("new_bie_num", 0);
        if (activity != null && !activity.isDestroyed()) {
            activity.showNewbieGuide();
        }
    }
}
