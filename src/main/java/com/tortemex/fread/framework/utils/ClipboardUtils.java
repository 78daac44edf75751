/*
 * Reads and clears the system clipboard through the application context, treating trimmed text
 * that starts with "fread" as a link URI. clearClipboard replaces a non-empty clip with empty
 * plain text and opens a three-second window through the shared static cooldown flag. The listener
 * added by registerClipboardListener acts only inside that window, clearing again whenever a new
 * clip parses as such a link. The Handler is created on the calling thread, so clearClipboard
 * needs a thread with a Looper for the window to end.
 */
package com.tortemex.fread.framework.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.tortemex.fread.app.AppContextHolder;

/**
 * 剪切板工具类
 */
public class ClipboardUtils {
    private static boolean cooldown;

    /**
     * 清空剪切板数据
     */
    public static void clearClipboard(){
        ClipboardManager clipboard = (ClipboardManager) AppContextHolder.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboard == null){
            return;
        }
        ClipData clipData = clipboard.getPrimaryClip();
        // An absent or empty clip returns before writing, so no window is opened when there is
        // nothing to clear.
        if(clipData == null || clipData.getItemCount() == 0){
            return;
        }

        try {
            clipboard.setPrimaryClip(ClipData.newPlainText("data", ""));
            // A clear during an open window posts no new reset, so the window ends three seconds
            // after the first clear, not the latest one.
            if (!cooldown) {
                cooldown = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cooldown = false;
                    }
                }, 3000);
            }
        }catch (Exception e){}
    }

    /**
     * 获取剪切板的uri
     * @return 目标uri，不存在返回null
     */
    public static Uri getFreadUri(){
        ClipboardManager clipboard = (ClipboardManager) AppContextHolder.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboard == null){
            return null;
        }
        ClipData clipData = clipboard.getPrimaryClip();
        if(clipData == null || clipData.getItemCount() == 0){
            return null;
        }
        if(clipData.getItemAt(0) != null && clipData.getItemAt(0).getText() != null){
            String text = clipData.getItemAt(0).getText().toString().trim();
            if(!TextUtils.isEmpty(text) && text.startsWith("fread")){
                return Uri.parse(text);
            }
        }
        return null;
    }

    /**
     * 监听剪切板变化，清空后的短时间内再次出现fread链接时继续清空
     */
    public static void registerClipboardListener() {
        ClipboardManager clipboard = (ClipboardManager)
                AppContextHolder.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboard == null){
            return;
        }
        clipboard.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                // Changes outside the window are ignored; the clear made here changes the clip
                // again, and that callback finds empty text and stops.
                if (!cooldown) {
                    return;
                }
                try{
                    Uri freadUri = getFreadUri();
                    if(freadUri != null){
                        clearClipboard();
                    }
                }catch (Exception e){}
            }
        });
    }
}
