package com.tortemex.fread.commonlib.external;

import android.app.Application;

import com.tortemex.analytics.FyAnalyticsManager;
import com.tortemex.android.routerlib.ServiceRegistry;
import com.tortemex.android.routerlib.service.AdService;
import com.tortemex.fread.ad.adapter.AdServiceImpl;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.fread.framework.utils.ClipboardUtils;
import com.tortemex.fread.framework.utils.TimerUtils;

import net.core.http.HttpRequest;

/**
 * 应用启动时的初始化：冷启动计时（由欢迎页结束）、剪切板链接监听、会话 cookie、路由服务与统计
 */
public class SdkInitializer {

    public static void init(Application application) {
        TimerUtils.startTimer("cold_start");
        ClipboardUtils.registerClipboardListener();

        HttpRequest.addInterceptor(new SessionCookieInterceptor());
        HttpRequest.addInterceptor(new CookieSaveInterceptor());

        ServiceRegistry.register(AdService.class, new AdServiceImpl());

        FyAnalyticsManager.getInstance().init(application, () -> AnalyticsHelper.trackActive(application));
    }
}
