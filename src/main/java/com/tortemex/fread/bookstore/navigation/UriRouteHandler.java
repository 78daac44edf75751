/*
 * Maps deep-link URIs onto bookstore screens. A URI is accepted only when its authority is
 * "fyreader"; its "type" query parameter then picks one target, and the remaining query parameters
 * are forwarded as ids or titles. Returning true tells the caller the URI was consumed, while
 * false leaves it to other handlers.
 */
package com.tortemex.fread.bookstore.navigation;

import android.app.Activity;
import android.net.Uri;

import com.tortemex.android.routerlib.Router;
import com.tortemex.fread.bookview.helper.BookViewLauncher;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.deeplink.UriHandler;
import com.tortemex.fread.framework.utils.NumberFormatUtils;

public class UriRouteHandler implements UriHandler {
    @Override
    public boolean handleUri(Activity weakReference, Uri uri) {
        //1. 首先判断域名根路径是否匹配
        String scheme = uri.getAuthority();
        if (!"fyreader".equals(scheme)) {//判断域名
            return false;
        }
        // type is null when the parameter is absent. Calling equals on the constant tolerates
        // null, so a missing type falls through to the last else and returns false.
        String type = uri.getQueryParameter("type");
        if ("bookRoom".equals(type)) {
            BookstoreNavigator.openBookRoom(weakReference);
        } else if ("leaderBoard".equals(type)) {
            BookstoreNavigator.openRank(weakReference);
        } else if ("finishBook".equals(type)) {
            BookstoreNavigator.openFinishBook(weakReference, uri.getQueryParameter("id"));
        } else if ("hotSpot".equals(type)) {
            BookstoreNavigator.openInformationFlow(weakReference);
        } else if ("bookDetail".equals(type)) {
            BookstoreNavigator.openBookDetail(weakReference, uri.getQueryParameter("id"));
        } else if ("bookComment".equals(type)) {
            // The parameter names and the argument order differ: cmID is the comment id and id is
            // the book id.
            String id = uri.getQueryParameter("id");
            BookstoreNavigator.openBookComment(weakReference, uri.getQueryParameter("cmID"), id);
        } else if ("h5".equals(type)) {
            // For h5, the id parameter carries the route for AppGlobals.openRoute, with an empty
            // second argument and normal mode.
            AppGlobals.openRoute(weakReference, uri.getQueryParameter("id"), "", AppGlobals.MODE_NORMAL);
        } else if ("classify".equals(type)) {
            // Query keys are read exactly as spelled, "classfyIDs", "titlename" and "isShow"; any
            // other spelling or case gives null.
            BookstoreNavigator.openBookClassify(weakReference, uri.getQueryParameter("classfyIDs"), uri.getQueryParameter("titlename"), uri.getQueryParameter("isShow"));
        } else if ("vip".equals(type)) {
            AppGlobals.exitBookstore(weakReference);
        } else if ("recharge".equals(type)) {
            /*
            打开充值页
             */
            Router.getPaymentService().initPay(weakReference);
        } else if ("bookReader".equals(type)) {
            String bookId = uri.getQueryParameter("bookId");
            String chapterNum = uri.getQueryParameter("chapterNum");
            // chapterNum arrives as text and goes through NumberFormatUtils.toInteger before the
            // reader opens at that chapter.
            BookViewLauncher.openBookAtChapter(weakReference, bookId, NumberFormatUtils.toInteger(chapterNum));
        } else {
            return false;
        }
        // Every matched type reaches this line, even when a parameter it forwards, such as id, was
        // missing.
        return true;
    }
}
