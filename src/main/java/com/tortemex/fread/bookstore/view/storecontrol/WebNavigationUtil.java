/*
 * Static helpers that move an IFNewWebView through its history while keeping its step counter and
 * title list in line. handleUrl inspects a URL and either closes the browser, reloads the
 * referring page or falls through to goBack. goBack lowers the step, trims the title list to that
 * step and reports the matching title through the listener's ifcommonsettitle event, then moves
 * through the back-forward list. closeBrowser resets the step and titles and sends
 * ifcommonclosecall. Title handling runs only when getSdkVersion reports 19 or higher.
 */
package com.tortemex.fread.bookstore.view.storecontrol;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebBackForwardList;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.framework.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class WebNavigationUtil {
    
    /**
     * 关闭浏览器
     */
    public static boolean closeBrowser(IFNewWebView webView, IFNewWebView.WebViewListener webViewListener) {
        // Always returns true; an exception during the reset is printed and swallowed, and if it
        // comes before the listener call, the close event is not sent.
        CheckUtils.defaultStatus();
        try {
            webView.setStep(0);
            if (webView.getTitles() != null) {
                webView.getTitles().clear();
                webView.setTitles(null);
            }

            if (webViewListener != null)
                webViewListener.onEvent("ifcommonclosecall", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 网页后退
     */
    public static void goBack(IFNewWebView webView, IFNewWebView.WebViewListener webViewListener) {
        CheckUtils.checkAlt("goBack");
        // The step never drops below 0 here.
        if (webView.getStep() > 0) {
            webView.setStep(webView.getStep() - 1);
        }

        if (getSdkVersion() >= 19) {
            // 修复后退时，标题设置会与实际不符的情况
            if (webView.getTitles() != null && webView.getStep() > 0) {
                if (webView.getStep() > webView.getTitles().size() && webView.getTitles().size() > 0) {
                    webView.setStep(webView.getTitles().size() - 1);
                }
                String stepTitle = "";
                if (webView.getStep() > 0 && webView.getTitles().size() > 0) {
                    stepTitle = webView.getTitles().get(webView.getStep() - 1);
                }
                // 从末尾开始删除，保留前 step 个标题
                for (int i = webView.getTitles().size() - 1; i >= webView.getStep(); i--) {
                    webView.getTitles().remove(i);
                }
                webViewListener.onEvent("ifcommonsettitle", stepTitle);
            }
        }
        WebBackForwardList list = webView.copyBackForwardList();
        // When the current entry does not contain the portal marker, scan backward for the nearest
        // entry that does. Example: current index 4 and a match at index 2 give an offset of 2 - 4
        // - 1 = -3, landing on index 1, one entry before the match.
        if (list.getCurrentIndex() > 0 && list.getItemAtIndex(list.getCurrentIndex()) != null
                && !TextUtils.isEmpty(list.getItemAtIndex(list.getCurrentIndex()).getUrl())
                && !list.getItemAtIndex(list.getCurrentIndex()).getUrl().contains("yc.portal.example")) {
            int i = list.getCurrentIndex();
            while (i >= 0) {
                String url = list.getItemAtIndex(i).getUrl();
                if (TextUtils.isEmpty(url) || !url.contains("yc.portal.example")) {
                    i--;
                } else {
                    webView.goBackOrForward(i - list.getCurrentIndex() - 1);
                    return;
                }
            }
        }
        CheckUtils.checkAlt("goBack ifWebview");
        // Reached when the current index is 0, the current URL is empty or holds the marker, or no
        // earlier entry matches.
        webView.goBack();
    }


    /**
     * 处理url
     */
    public static boolean handleUrl(IFNewWebView webView, String url, String title, String referUrl, IFNewWebView.WebViewListener webViewListener) {

        // Checks run in order and the first match wins, and a null url skips them all and goes
        // back. Only the login-success branch returns true; the about:blank and vip_result
        // branches also close but return false.
        if (url != null && url.contains("android/loginsuccess/") && referUrl != null) {
            // 接收登录成功回调处理
            // 登录成功，关闭当前界面
            return closeBrowser(webView, webViewListener);
        } else if (url != null && url.contains("xui.ptlogin2.qq.com") && referUrl != null) {
            // For the listed login and portal URLs, when a referrer is given, the referring page
            // is reloaded instead of navigating back.
            webView.loadPage(referUrl, true);

        } else if (url != null && url.contains("api.weibo.com") && referUrl != null) {
            webView.loadPage(referUrl, true);
        } else if (url != null && url.contains("http://i.portal.example/portalweb?ch=portalweb") && referUrl != null) {
            webView.loadPage(referUrl, true);

        } else if (url != null && url.contains("http://i.portal.example/?ch=portalweb") && referUrl != null) {
            webView.loadPage(referUrl, true);
        } else if (url != null && url.contains("about:blank")) {
            CheckUtils.defaultStatus();
            closeBrowser(webView, webViewListener);

        } else if (url != null && url.contains("android/vip_result")) {
            closeBrowser(webView, webViewListener);
        } else {
            goBack(webView, webViewListener);
        }
        return false;
    }

    /**
     * 添加标题
     *
     * @param titles
     * @param title
     */
    public static void addTitle(List<String> titles, String title) {
        // Appends only on API 19 or higher, the same gate goBack uses before touching the title
        // list.
        if (getSdkVersion() >= 19) {
            if (titles == null) {
                titles = new ArrayList<String>();
            }
            titles.add(title);
        }
    }

    /**
     * 获取sdk版本号
     *
     * @return sdk版本号
     */
    public static int getSdkVersion() {
        // Returns 0 if parsing fails, which turns off every version-gated branch in this class.
        int version = 0;
        try {
            version = Integer.parseInt(android.os.Build.VERSION.SDK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * @return 返回appinfo字段
     */
    public static String getAppInfo() {
        return AppGlobals.getApiBaseUrl();
    }

}
