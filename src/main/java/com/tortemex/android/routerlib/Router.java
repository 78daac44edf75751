/*
 * Static lookup point for the app's service interfaces. Each getter passes its interface class to
 * ServiceRegistry.get and returns whatever the registry holds for that class, with no caching or
 * checks here. Callers reach home navigation, ads, promotions, payment, startup and Huawei login
 * through these methods, so each result depends on what the registry holds at call time.
 */
package com.tortemex.android.routerlib;

import com.tortemex.android.routerlib.module.Initializer;
import com.tortemex.android.routerlib.module.PaymentService;
import com.tortemex.android.routerlib.module.Startable;
import com.tortemex.android.routerlib.service.AdService;
import com.tortemex.android.routerlib.service.HomeNavigator;
import com.tortemex.android.routerlib.service.HuaweiService;
import com.tortemex.android.routerlib.service.PromoService;

public class Router {
    public static Initializer getInitializer() {
        return ServiceRegistry.get(Initializer.class);
    }
    public static AdService getAdService(){
        return ServiceRegistry.get(AdService.class);
    }

    public static HomeNavigator getHomeNavigator() {
        return ServiceRegistry.get(HomeNavigator.class);
    }

        public static PromoService getPromoService() {
                return ServiceRegistry.get(PromoService.class);
        }

    public static Startable getStartable() {
        return ServiceRegistry.get(Startable.class);
    }

    public static HuaweiService getHuaweiService() {
        return ServiceRegistry.get(HuaweiService.class);
    }

    public static PaymentService getPaymentService() {
        return ServiceRegistry.get(PaymentService.class);
    }

}
