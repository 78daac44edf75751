/*
 * Opens a jump URL through a lazily created single instance. Because open sets useInternalBrowser
 * to true on every call, each call starts FFWebActivity with the URL in the jumpUrl extra. The
 * other branch would send a VIEW intent through an app chooser, or show a toast when no app can
 * handle it.
 */
package com.dordevel.ffadsdk.network.http;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.dordevel.ffadsdk.AdViews.Activity.FFWebActivity;

public class Navigator
{
    //单例模式
    private static volatile Navigator instance;

    private String jumpUrl = null;
    private Boolean useInternalBrowser = true;

    private Navigator()
    {
    }

    public static Navigator getInstance() {
        if (instance == null){
            instance = new Navigator();
        }
        return instance;
    }

    public void open(Context context, String jumpUrl) {
        // Kept on the shared instance, so the last URL opened stays there between calls.
        this.jumpUrl = jumpUrl;
        // 始终使用内部浏览器
        useInternalBrowser = true;
        if (useInternalBrowser) {
            Intent intent = new Intent();
            // The target activity receives the URL under the extra key jumpUrl.
            intent.putExtra("jumpUrl", jumpUrl);
            intent.setClass(context, FFWebActivity.class);
            Logger.logInfo("ffadsdk inner jump" + "context == " + context + "jumpUrl == " + jumpUrl);
            context.startActivity(intent);
        }
        else
        {
            Logger.logInfo("ffadsdk 外部跳转");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(this.jumpUrl);
            intent.setData(content_url);
            //跳转给其他应用前，首先检查intent是否已经有系统应用匹配处理
            if(intent.resolveActivity(context.getPackageManager()) != null) {
                ComponentName componentName = intent.resolveActivity(context.getPackageManager());
                Logger.logInfo("componentName = " + componentName.getClassName());
                // A chooser lets the user pick from all matching apps instead of going to a saved
                // default.
                context.startActivity(Intent.createChooser(intent,"请选择浏览器"));
            } else {
                // Nothing is launched here; a short toast is shown using the application context
                // instead.
                Toast.makeText(context.getApplicationContext(), "没有匹配的程序", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
