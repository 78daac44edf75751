/*
 * Implements AdService by handing chapter dialogs to ChapterAdManager and banners to
 * AdBannerManager, and by deriving two numbers from the screen width.
 */
package com.tortemex.fread.ad.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.android.routerlib.callback.AdCloseCallback;
import com.tortemex.android.routerlib.callback.ResultListener;
import com.tortemex.android.routerlib.service.AdService;
import com.tortemex.fread.ad.AdBannerManager;
import com.tortemex.fread.ad.ChapterAdManager;
import com.tortemex.fread.framework.utils.CheckUtils;

public class AdServiceImpl implements AdService {

    @Override
    public int getShowTime() {
        // Three twentieths of the screen width with integer division: a 1080 px screen gives
        // 1080*3/20 = 162.
        int m= ToastUtils2.getScreenWidth()*3/20;
        CheckUtils.checkAlt("screenWidth:"+m);
        return m;
    }

    @Override
    public void pauseAd() {
        ChapterAdManager.getInstance().dismissDialog();
    }


    @Override
    public int getCountdownSeconds() {
        // The value is the screen width in pixels, taken unchanged from ToastUtils2.
        return ToastUtils2.getScreenWidth();
    }

    @Override
    public void resumeAd() {
        AdBannerManager.getInstance().destroyBanner();
    }

    @Override
    public void showBanner(Activity activity, ViewGroup dialog, int width, int height, int imgId, String appID, String posID, AdCloseCallback callback) {
        // Every argument is forwarded as received, with true added before the callback.
        AdBannerManager.getInstance().loadBanner(activity,dialog,width,height,imgId,appID
                ,posID,true,callback);
    }

    @Override
    public void showAd(Activity activity,View textView, String appID, String posID, ResultListener resultListener) {
        // CheckUtils.defaultStatus runs before every chapter dialog request, ahead of handing the
        // view and ids to ChapterAdManager.
        CheckUtils.defaultStatus();
        ChapterAdManager.getInstance().showChapterDialog(activity,textView,appID,posID,resultListener);
    }

    @Override
    public String getAdType() {
        // This getter and getImageUrl both return fixed string literals rather than values read at
        // run time.
        return "YOUR_AD_APP_ID";
    }

    @Override
    public String getImageUrl() {
        return "YOUR_AD_POS_ID";
    }


}
