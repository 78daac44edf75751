/*
 * Starts the application's shared services when the process is created and wires up push
 * notifications. onCreate runs in a fixed order: it initialises the common context, publishes the
 * instance, starts analytics with the channel from ExternalLinks, runs SdkInitializer and the ad
 * SDK, and finally calls setupPush. setupPush registers the device and installs a click handler.
 * That handler reads "pushkind" and "weburl" from a message's extras and opens the link for topic
 * and book-detail pushes.
 */
package com.tortemex.fread.commonlib.external;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dordevel.ffadsdk.FFAdSdk;
import com.melrevia.common.CommonContext;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class FYApplication extends Application {
    public static FYApplication instance;
    @Override
    public void onCreate() {
        super.onCreate();
        // The common context is initialised first, ahead of analytics, the SDK initializers and
        // push setup.
        CommonContext.getInstance().init(this);

        // The static instance is only set once onCreate runs, so any read of it before that sees
        // null.
        instance = this;

        // 友盟统计
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this,
                "",
                "" + ExternalLinks.getChannel()));

        SdkInitializer.init(this);
        FFAdSdk.start(this, AppGlobals.getAppKey());
        // 初始化推送服务
        setupPush();
    }

    /**
     * umeng push
     */
    private void setupPush() {
        final PushAgent mPushAgent = PushAgent.getInstance(this);

        mPushAgent.setResourcePackageName("com.tortemex.android");
        mPushAgent.setDebugMode(false);
        // On success the device token is only logged; a registration failure is silently ignored.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.d("deviceToken", " " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });

        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {

                // The whole handler is wrapped so that a malformed push or a failure while opening
                // the link is printed instead of escaping the click handler.
                try {
                    String type = null;
                    String url = null;

                    // 读取自定义的参数字段
                    Set<Map.Entry<String, String>> set = msg.extra.entrySet();
                    // Only the two known keys are kept and null keys are skipped; all other extras
                    // are ignored.
                    for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext(); ) {

                        Map.Entry<String, String> entry = it.next();
                        String key = entry.getKey();
                        String value = entry.getValue();

                        if (key != null && key.equals("pushkind")) {
                            type = value;
                        } else if (key != null && key.equals("weburl")) {
                            url = value;
                        }
                    }

                    // Only "topic" and "bookdetail" open a link; any other kind, or a message
                    // without "pushkind", does nothing. The URL suffix is appended whether or not
                    // the URL already contains "?".
                    if (type != null && (type.equals("topic") || type.equals("bookdetail"))) {
                        url = url.indexOf("?") != -1 ? (url + "" + ExternalLinks.getUrlSuffix()) : (url + "" + ExternalLinks.getUrlSuffix());
                        ExternalLinks.open(context, url);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
