/*
 * Wraps the analytics manager's expose, active, event and common calls so that each report carries
 * the current user name, the session's visitor sign and the HTTP session header parameters. The
 * user name is cached in the static field user. getUsername fills it from saved preferences, or
 * failing that from the encrypted visitor sign that readVisitorSign reads out of an XML file.
 * Every track method writes the result back into user before reporting. The ctx argument becomes
 * the source name: a String is used as it stands, and any other object contributes its class name.
 */
package com.tortemex.fread.analytics;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.analytics.FyAnalyticsManager;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.UserSessionStore;
import com.tortemex.fread.commonlib.httpservice.HttpHeaderUtils;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.RsaUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class AnalyticsHelper {
    /**
     * Cached user name shared by every track method; while it is empty or null, getUsername tries
     * again on the next call.
     */
    public static String user;

    /**
     * Resolves only when user is empty and the application context exists, so once a name is found
     * later calls return it without touching storage. Any exception is swallowed, and whatever
     * user holds at that moment is returned.
     */
    private static String getUsername() {
        try {
            //从缓存取出用户username
            if (TextUtils.isEmpty(user) && AppContextHolder.AppContext != null) {
                // The saved username wins. user is assigned even when this preference is empty, so
                // it becomes "" rather than null before the fallback below.
                user = AppContextHolder.AppContext.getSharedPreferences("USERINFO", Context.MODE_PRIVATE)
                        .getString("username", "");
                if (TextUtils.isEmpty(user)) {
                    String visitorSign = readVisitorSign();
                    if (!TextUtils.isEmpty(visitorSign)) {
                        // The fallback stores the visitor sign re-encrypted with RsaUtils, not the
                        // plain sign.
                        user = RsaUtils.encrypt(visitorSign);
                    }
                }
            }
        } catch (Exception e) {

        }
        return user;
    }

    /**
     * Returns the decrypted visitorsign text from an XML file under the root path. It returns ""
     * when the file is absent, unreadable or has no such text, and null if reading, parsing or
     * decrypting throws.
     */
    public static String readVisitorSign() {
        try {
            String value = "";
            String path = ToastUtils2.getRootPath() + "/ifeng" + "/visitor.base";
            File f = new File(path);
            if (f.exists() && f.canRead()) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // If the parser does not support this feature, the exception is ignored and
                // parsing still goes ahead.
                try {
                    //禁止DOCTYPE声明，防止外部实体注入
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                }
                Document doc = factory.newDocumentBuilder().parse(f);
                try {
                    // When there is no visitorsign element, item(0) is null and the resulting
                    // exception is caught here, leaving value as "".
                    Node firstChild = doc.getElementsByTagName("visitorsign").item(0).getFirstChild();
                    if (firstChild != null) {
                        value = firstChild.getNodeValue();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Whitespace around the element text is trimmed before decryption, and an empty
                // result is never passed to decrypt.
                if (!TextUtils.isEmpty(value)) {
                    value = value.trim();
                }
                if (!TextUtils.isEmpty(value)) {
                    value = RsaUtils.decrypt(value);
                }
            }
            return value;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    //曝光接口
    public static void trackExpose(Object ctx, String eventId, Map params) {
        //检查用户名
        user = getUsername();
        Map<String, Object> headerParams = HttpHeaderUtils.getSessionParams();
        // This visitor sign comes from the session store, not from the file that readVisitorSign
        // parses.
        String visitorSign = UserSessionStore.getVisitorSign();
        // A String ctx is passed as the source name; any other object contributes its class name,
        // so ctx must not be null.
        if (ctx instanceof String) {
            FyAnalyticsManager.getInstance().expose((String) ctx, eventId, user, visitorSign, params, headerParams);
        } else {
            FyAnalyticsManager.getInstance().expose(ctx.getClass().getName(), eventId, user, visitorSign, params, headerParams);
        }
    }

    //启动一次上报
    public static void trackActive(Object ctx) {
        //检查用户名
        user = getUsername();
        Map<String, Object> headerParams = HttpHeaderUtils.getSessionParams();
        String visitorSign = UserSessionStore.getVisitorSign();
        // The event id is fixed, so callers supply only the source, and no parameter map is sent.
        String eventId = "IF_APP_ACTIVE";
        if (ctx instanceof String) {
            FyAnalyticsManager.getInstance().active((String) ctx, eventId, user, visitorSign, headerParams);
        } else {
            FyAnalyticsManager.getInstance().active(ctx.getClass().getName(), eventId, user, visitorSign, headerParams);
        }
    }

    //加代码埋点上报
    public static void trackEventWithParams(Object ctx, String eventId, Map data) {
        CheckUtils.compareAlt("Fy", "event:" + data);
        //检查用户名
        user = getUsername();
        String visitorSign = UserSessionStore.getVisitorSign();
        Map<String, Object> headerParams = HttpHeaderUtils.getSessionParams();
        if (ctx instanceof String) {
            // Unlike trackEvent, the caller's data map is passed through as the event parameters.
            FyAnalyticsManager.getInstance().event((String) ctx, eventId, user, visitorSign, data, headerParams);
        } else {
            FyAnalyticsManager.getInstance().event(ctx.getClass().getName(), eventId, user, visitorSign, data, headerParams);
        }

    }

    //点击事件事件上报,不带自定义公参
    public static void trackEvent(Object ctx, String eventId) {
        //检查用户名
        user = getUsername();
        Map<String, Object> headerParams = HttpHeaderUtils.getSessionParams();
        String visitorSign = UserSessionStore.getVisitorSign();
        if (ctx instanceof String) {
            // This overload sends no parameter map, only the user, visitor sign and header params.
            FyAnalyticsManager.getInstance().event((String) ctx, eventId, user, visitorSign, headerParams);
        } else {
            FyAnalyticsManager.getInstance().event(ctx.getClass().getName(), eventId, user, visitorSign, headerParams);
        }
    }

    //书籍跳转点击事件上报,特殊处理
    public static void trackBookClick(Object ctx, String eventId, String url) {
        //检查用户名
        user = getUsername();
        // Any exception while building or sending the event is caught, and the event is dropped
        // without any report.
        try {
            Uri uri = Uri.parse(url);
            String bookId = uri.getQueryParameter("id");
            String type = uri.getQueryParameter("type");
            String chapter = uri.getQueryParameter("chapter");
            // Missing query parameters become "", so the data map always has four keys. For
            // example, a url ending "?id=12&chapter=3" gives bookid "12", chapter "3", type "",
            // plus the full url.
            if (TextUtils.isEmpty(bookId)) {
                bookId = "";
            }
            if (TextUtils.isEmpty(chapter)) {
                chapter = "";
            }
            if (TextUtils.isEmpty(type)) {
                type = "";
            }
            Map<String, Object> data = new HashMap<>();
            data.put("bookid", bookId);
            data.put("url", url);
            data.put("chapter", chapter);
            data.put("type", type);
            Map<String, Object> headerParams = HttpHeaderUtils.getSessionParams();
            String visitorSign = UserSessionStore.getVisitorSign();
            if (ctx instanceof String) {
                FyAnalyticsManager.getInstance().event((String) ctx, eventId, user, visitorSign, data, headerParams);
            } else {
                FyAnalyticsManager.getInstance().event(ctx.getClass().getName(), eventId, user, visitorSign, data, headerParams);
            }
        } catch (Exception e) {
        }
    }

    //通用上报
    public static void trackCommon(Object ctx, String eventId, Map params) {
        //检查用户名
        user = getUsername();
        Map<String, Object> headerParams = HttpHeaderUtils.getSessionParams();
        String visitorSign = UserSessionStore.getVisitorSign();
        if (ctx instanceof String) {
            // The params map goes through the manager's common call rather than event.
            FyAnalyticsManager.getInstance().common((String) ctx, eventId, user, visitorSign, params, headerParams);
        } else {
            FyAnalyticsManager.getInstance().common(ctx.getClass().getName(), eventId, user, visitorSign, params, headerParams);
        }
    }
}
