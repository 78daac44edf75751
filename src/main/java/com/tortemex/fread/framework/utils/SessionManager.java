/*
 * Keeps the server session id in a static field backed by the "ifeng_sid" preference, so it
 * outlives the process, and handles status code 172 by storing a close URL and showing a confirm
 * dialog that opens a web page. storeSid, setSid and clearSid write both copies together; getSid
 * reloads from preferences only when the cached value is empty. getCloseUrl reads back the URL
 * that handleUrlMessage last stored.
 */
package com.tortemex.fread.framework.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.melrevia.common.R;
import com.melrevia.common.dialog.TextDialog;
import com.tortemex.fread.commonlib.external.AppGlobals;

import org.json.JSONObject;

/**
 * Session工具类
 */
public class SessionManager {

    private static String sid;

    /**
     * 保存后台返回的Session
     */
    public static void storeSid(JSONObject json) {
        // optString gives an empty string when "sid" is absent, so a response without it empties
        // the stored session.
        sid = json.optString("sid");
        PreferenceUtils.putString("ifeng_sid", sid);
    }

    /**
     * 获取保存的关闭页面url
     *
     * @return 关闭webview的url路径
     */
    public static String getCloseUrl() {
        return PreferenceUtils.getString("pref_close_url");
    }

    /**
     * 获取当前Session
     */
    public static String getSid() {
        // An empty cache triggers a preference read, so after clearSid every getSid call rereads
        // the preference.
        if (TextUtils.isEmpty(sid)) {
            sid = PreferenceUtils.getString("ifeng_sid");
        }
        return sid;
    }

    /**
     * 设置当前session到内存中
     */
    public static void setSid(String sid) {
        SessionManager.sid = sid;
        PreferenceUtils.putString("ifeng_sid", sid);
    }

    /**
     * 清除保存的session
     */
    public static void clearSid() {
        PreferenceUtils.putString("ifeng_sid", "");
        sid = "";
    }

    /**
     * 处理后台返回消息码172：弹窗提示，并进行链接跳转
     */
    public static boolean handleUrlMessage(Activity activity, int statusCode, String message, Object object) {
        if (statusCode == 172 && object != null && activity != null) {

            // The cast requires object to be a JSONObject; any other type throws
            // ClassCastException.
            JSONObject jsonObject = (JSONObject) object;
            final String url = jsonObject.optString("url");
            String closeUrl = jsonObject.optString("closeUrl");
            // The close URL is stored before the url check, so it is saved even when no dialog is
            // shown and false is returned.
            PreferenceUtils.putString("pref_close_url", closeUrl);

            if (!TextUtils.isEmpty(url)) {
                final TextDialog dialog = new TextDialog(activity);
                dialog.setTitle(R.string.connect_message);
                dialog.setContentText(message);
                dialog.setLeftButtonTextRes(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.setRightButtonTextRes(R.string.certain, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        AppGlobals.openWebPage(activity, url, AppGlobals.MODE_NORMAL, true);
                    }
                });
                // Returning true consumes every key event, including back, so the dialog closes
                // only through its two buttons.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        return true;
                    }
                });
                dialog.show();
                // True tells the caller the message was handled; any code other than 172, a null
                // activity or object, or an empty url returns false.
                return true;
            }
        }
        return false;
    }
}
