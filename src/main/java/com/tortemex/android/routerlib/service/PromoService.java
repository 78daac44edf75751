/*
 * Promotion contract: initialize the SDK, switch it on or off per Context, and show a promotion
 * for given ids with three display flags.
 */
package com.tortemex.android.routerlib.service;

import android.content.Context;

public interface PromoService {

    void showPromo(Context context, String cpId, String userId, String bookId, boolean isFinishApp,boolean isPopWindow,boolean isGuide);

        void initSdk(Context context);
        
    void setPromoEnabled(Context context, boolean enable);
}
