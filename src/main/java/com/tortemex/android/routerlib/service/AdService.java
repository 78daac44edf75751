package com.tortemex.android.routerlib.service;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tortemex.android.routerlib.callback.AdCloseCallback;
import com.tortemex.android.routerlib.callback.ResultListener;

/**
 * Ad display contract reached through Router.getAdService.
 */
public interface AdService {
    /**
     * 显示广告
     * @param activity activity容器实例
     * @param adLayer 广告容器实例
     * @param imagePath 广告图片本地路径
     * @param adDataString 广告页数据源
     * @param closeCallback 广告状态回调
     */
    void showAd(Activity activity, View adLayer, String imagePath, String adDataString, final ResultListener closeCallback);

    /**
     * 显示banner广告
     * @param activity activity实例
     * @param container parent容器
     */
    void showBanner(Activity activity, ViewGroup container, int windowWidth, int windowHeight, int statusHeight, String imagePath, String adDataString, AdCloseCallback closeCallback);

    String getAdType();

    void pauseAd();

    /**
     * 获取广告页显示时间
     */
    int getCountdownSeconds();

    String getImageUrl();

    int getShowTime();

    void resumeAd();
}
