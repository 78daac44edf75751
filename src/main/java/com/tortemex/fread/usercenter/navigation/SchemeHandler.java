/*
 * Handles deep links whose authority is fyreader, opening the VIP screen for type vipequity or the
 * right panel for type signin; every path returns false, including after opening a screen, and
 * other types do nothing.
 */
package com.tortemex.fread.usercenter.navigation;

import android.app.Activity;
import android.net.Uri;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.deeplink.UriHandler;

public class SchemeHandler implements UriHandler {

    @Override
    public boolean handleUri(Activity activity, Uri uri) {
        if (!"fyreader".equals(uri.getAuthority())) {
            return false;
        }

        String type = uri.getQueryParameter("type");

        if ("vipequity".equals(type)) {
            Navigator.openVipEquity(activity);
        } else if ("signin".equals(type)) {
            AppGlobals.openRightPanel(activity);
        }

        return false;
    }
}
