/*
 * Runs app-wide startup in a fixed order. It starts the cold-start timer, registers the clipboard
 * listener and two HTTP cookie interceptors, and binds service implementations to their interfaces
 * in ServiceRegistry. It then adds five URI handlers to the shared registry and finally
 * initialises analytics. Everything is static and process-wide, so requests, route lookups and
 * deep links only see these registrations once init has run.
 */
package com.tortemex.fread.commonlib.external;

import android.app.Application;

import com.huawei.android.rservice.FYHuaWeiServiceImpl;
import com.tortemex.analytics.FyAnalyticsManager;
import com.tortemex.audiobooklib.route.AudioPlayerUriHandler;
import com.tortemex.audiobooklib.route.UriAudioBookHandler;
import com.tortemex.audiobooklib.router.AudioRouteInitializer;
import com.tortemex.android.routerlib.ServiceRegistry;
import com.tortemex.android.routerlib.module.Initializer;
import com.tortemex.android.routerlib.module.PaymentService;
import com.tortemex.android.routerlib.module.Startable;
import com.tortemex.android.home.HomeRouter;
import com.tortemex.android.routerlib.service.AdService;
import com.tortemex.android.routerlib.service.HomeNavigator;
import com.tortemex.android.routerlib.service.HuaweiService;
import com.tortemex.android.routerlib.service.PromoService;
import com.tortemex.fread.ad.adapter.AdServiceImpl;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.bookstore.navigation.UriRouteHandler;
import com.tortemex.fread.bookstore.routerimpl.BookstoreRouterImpl;
import com.tortemex.fread.bookview.helper.ClipboardUriHandler;
import com.tortemex.fread.bookview.router.DownloadRouteHandler;
import com.tortemex.fread.deeplink.UriHandlerRegistry;
import com.tortemex.fread.framework.utils.ClipboardUtils;
import com.tortemex.fread.framework.utils.TimerUtils;
import com.tortemex.fread.usercenter.navigation.SchemeHandler;
import com.tortemex.fread.usercenter.router.UserRouteHandler;

import net.core.http.HttpRequest;

/**
 * 应用启动时的初始化：冷启动计时（由欢迎页结束）、剪切板链接监听、会话 cookie、路由服务与统计
 */
public class SdkInitializer {

    public static void init(Application application) {
        // Started first so the measured cold start covers all the setup below.
        TimerUtils.startTimer("cold_start");
        ClipboardUtils.registerClipboardListener();

        // SessionCookieInterceptor is added before CookieSaveInterceptor. Any effect of that order
        // depends on how HttpRequest runs its interceptors.
        HttpRequest.addInterceptor(new SessionCookieInterceptor());
        HttpRequest.addInterceptor(new CookieSaveInterceptor());

        // Route and service lookups elsewhere find these implementations by their interface class.
        ServiceRegistry.register(AdService.class, new AdServiceImpl());
        ServiceRegistry.register(HomeNavigator.class, new HomeRouter());
        ServiceRegistry.register(PromoService.class, new BookstoreRouterImpl());
        ServiceRegistry.register(HuaweiService.class, new FYHuaWeiServiceImpl());
        ServiceRegistry.register(PaymentService.class, new UserRouteHandler());
        ServiceRegistry.register(Initializer.class, new AudioRouteInitializer());
        ServiceRegistry.register(Startable.class, new DownloadRouteHandler());

        // Handlers are added in this order, which matters if the registry consults them in turn.
        UriHandlerRegistry.getInstance().register(new UriRouteHandler());
        UriHandlerRegistry.getInstance().register(new SchemeHandler());
        UriHandlerRegistry.getInstance().register(new UriAudioBookHandler());
        UriHandlerRegistry.getInstance().register(new AudioPlayerUriHandler());
        UriHandlerRegistry.getInstance().register(new ClipboardUriHandler());

        // The lambda holds the application and runs AnalyticsHelper.trackActive only when the
        // analytics manager invokes it.
        FyAnalyticsManager.getInstance().init(application, () -> AnalyticsHelper.trackActive(application));
    }
}
