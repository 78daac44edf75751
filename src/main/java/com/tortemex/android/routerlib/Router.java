package com.tortemex.android.routerlib;

import com.tortemex.android.routerlib.module.Initializer;
import com.tortemex.android.routerlib.module.PaymentService;
import com.tortemex.android.routerlib.module.Startable;
import com.tortemex.android.routerlib.service.AdService;
import com.tortemex.android.routerlib.service.HomeNavigator;
import com.tortemex.android.routerlib.service.HuaweiService;
import com.tortemex.android.routerlib.service.PromoService;

/**
 * Each getter asks e.a.a.a.a.a for the implementation bound to the given interface, so modules
 * depend only on these interfaces.
 */
public class Router {
    public static Initializer getInitializer() {
        // Resolved on every call; nothing is cached here.
        return e.a.a.a.a.a(Initializer.class);
    }
    public static AdService getAdService(){
        return e.a.a.a.a.a(AdService.class);
    }

    public static HomeNavigator getHomeNavigator() {
        return e.a.a.a.a.a(HomeNavigator.class);
    }

        public static PromoService getPromoService() {
                return e.a.a.a.a.a(PromoService.class);
        }

    public static Startable getStartable() {
        return e.a.a.a.a.a(Startable.class);
    }

    public static HuaweiService getHuaweiService() {
        return e.a.a.a.a.a(HuaweiService.class);
    }

    public static PaymentService getPaymentService() {
        return e.a.a.a.a.a(PaymentService.class);
    }

}
