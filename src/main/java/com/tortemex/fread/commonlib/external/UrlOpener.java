/*
 * Routes a link from an activity: http and https URLs open through AppGlobals.openPage, and any
 * other scheme is dispatched to UriHandlerRegistry. A null activity or a blank URL does nothing.
 */
package com.tortemex.fread.commonlib.external;

import android.app.Activity;
import android.net.Uri;

import com.tortemex.fread.deeplink.UriHandlerRegistry;
import com.tortemex.fread.framework.utils.NumberFormatUtils;

public class UrlOpener {
    public UrlOpener() {
    }

    public static void openUrl(Activity activity, String sUrl) {
        if (activity != null) {
            if (!NumberFormatUtils.isBlank(sUrl)) {
                String lsScheme = "";
                Uri uri = Uri.parse(sUrl);
                if (uri == null) {
                    lsScheme = "";
                } else {
                    lsScheme = uri.getScheme();
                }

                // A URL with no scheme gives a null scheme, which matches neither string and goes
                // to the registry; the comparison is case-sensitive, so "HTTPS" also goes there.
                if (!"http".equals(lsScheme) && !"https".equals(lsScheme)) {
                    UriHandlerRegistry.getInstance().dispatch(activity, Uri.parse(sUrl));
                } else {
                    AppGlobals.openPage(activity, sUrl, "", false);
                }
            }
        }
    }
}
