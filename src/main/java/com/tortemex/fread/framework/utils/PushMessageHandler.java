/*
 * Turns a push message's extra key-value pairs into one navigation call on a PushActionListener.
 * The pushkind, weburl, scheme and leveltype values are collected first. Only the pushkind values
 * topic and bookdetail lead to an action: leveltype bookshelf or bookstore opens that section, and
 * anything else opens the scheme URL. Any exception is printed and dropped, so a message that
 * throws leads to no action.
 */
package com.tortemex.fread.framework.utils;

import android.content.Context;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.umeng.message.entity.UMessage;

import java.util.Map;

public class PushMessageHandler {

    public void handleUmengMessage(UMessage msg, Context context, PushActionListener listener) {
        try {
            if (msg.extra != null && msg.extra.entrySet() != null) {
                String actionType = null;
                String actionUrl = null;
                String schemeUrl = null;
                String levelType = null;

                // A repeated key keeps its last value; keys other than these four are ignored.
                for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key != null && key.equals("pushkind")) {
                        actionType = value;
                    } else if( key != null && key.equals("weburl") ) {
                        actionUrl = value;
                    } else if( key != null && key.equals("scheme") ) {
                        schemeUrl = value;
                    } else if( key != null && key.equals("leveltype") ) {
                        levelType = value;
                    }
                }

                if (actionType != null && (actionType.equals("topic") || actionType.equals("bookdetail"))) {
                    // Without a scheme, the web URL is used with the app version appended, joined
                    // by & when it already has a query: "page?a=1" becomes "page?a=1&v=" plus the
                    // version string.
                    if (SpanUtils.isEmptyContent(schemeUrl)) {
                        if (actionUrl.indexOf("?") != -1) {
                            schemeUrl = actionUrl + "&v=" + AppGlobals.getAppVersionString();
                        } else {
                            schemeUrl = actionUrl + "?v=" + AppGlobals.getAppVersionString();
                        }
                    }
                    if (levelType != null && levelType.equals("bookshelf")) {
                        if(listener != null) {
                            listener.openBookshelf(context);
                        }
                    }  else if (levelType != null && levelType.equals("bookstore")) {
                        if(listener != null) {
                            listener.openBookstore(context);
                        }
                    } else {
                        // With a null listener the message is read but nothing opens.
                        if(listener != null) {
                            listener.openUrl(context, schemeUrl);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface PushActionListener {

        void openBookstore(Context context);

        void openUrl(Context context, String url);

        void openBookshelf(Context context);
    }
}
