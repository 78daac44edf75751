/*
 * Home-screen routing contract; HomeRouter implements it and Router.getHomeNavigator looks it up.
 */
package com.tortemex.android.routerlib.service;

import android.app.Activity;
import android.content.Context;

public interface HomeNavigator {
    void navigateHome(Activity activity);

 void openHomeWithBundle(Context context, String adInBundle, String pushLevelType);

    void openHomeWithTab(Context context,String tabIndex);
}
