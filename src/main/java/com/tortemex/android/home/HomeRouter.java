/*
 * Builds explicit intents that open HomeActivity, implementing the HomeNavigator routes.
 * navigateHome hands the activity to NewbieGuide. The two open methods add optional string extras,
 * set the new-task flag and start the activity from the given context.
 */
package com.tortemex.android.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tortemex.android.newbie.NewbieGuide;
import com.tortemex.android.routerlib.service.HomeNavigator;
import com.tortemex.android.view.HomeActivity;

public class HomeRouter  implements HomeNavigator {
    @Override
    public void navigateHome( Activity activity) {
        // The cast throws ClassCastException when the activity is not a HomeActivity.
        NewbieGuide.clearNewbie((HomeActivity) activity);
    }

    @Override
    public void openHomeWithBundle(Context context, String adInBundle, String pushLevelType) {

        Intent homeIntent = new Intent();
        homeIntent.setClass(context, HomeActivity.class);
        Bundle homeBundle = new Bundle();
        // Null or empty values are left out, so the receiver finds the key missing rather than an
        // empty string.
        if (!TextUtils.isEmpty(adInBundle)) {
            homeBundle.putString("ad_bundle_in", adInBundle);
        }
        if (!TextUtils.isEmpty(pushLevelType)) {
            homeBundle.putString("push_level_type", pushLevelType);
        }
        // The bundle is attached even when both values were skipped, so home_bundle_key is always
        // present.
        homeIntent.putExtra("home_bundle_key", homeBundle);
        // setFlags replaces any existing flags; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
        // such as an application context start the activity.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(homeIntent);
    }

    @Override
    public void openHomeWithTab(Context context, String tabIndex) {

        Intent homeIntent = new Intent();
        homeIntent.setClass(context, HomeActivity.class);
        if (!TextUtils.isEmpty(tabIndex)) {
            homeIntent.putExtra("home_tab_key", tabIndex);
        }
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(homeIntent);

    }
}
