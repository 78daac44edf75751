/*
 * Implements PromoService by forwarding each call to BookstoreNavigator. initSdk opens the VIP
 * audio-book screen, setPromoEnabled opens the book room with the flag as its VIP selection, and
 * showPromo passes every argument unchanged to openMainBrowser.
 */
package com.tortemex.fread.bookstore.routerimpl;

import android.content.Context;

import com.tortemex.android.routerlib.service.PromoService;
import com.tortemex.fread.bookstore.navigation.BookstoreNavigator;

public class BookstoreRouterImpl implements PromoService {
    @Override
    public void initSdk(Context context) {
        BookstoreNavigator.openVipAudioBook(context);
    }

    @Override
    public void setPromoEnabled(Context context, boolean enabled) {
        BookstoreNavigator.openBookRoomVip(context, enabled);
    }

    @Override
    public void showPromo(Context context, String url, String browserType, String closeString, boolean closeRefresh, boolean enterGame, boolean enterWriter) {
        BookstoreNavigator.openMainBrowser(context, url, browserType, closeString, closeRefresh, enterGame, enterWriter);
    }
}
