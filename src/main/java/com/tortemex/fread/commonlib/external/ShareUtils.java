/*
 * Shares a web page link with a title, description and thumbnail to one of four SHARE_MEDIA
 * targets through the Umeng UMShareAPI and ShareAction. Each public share method checks that the
 * matching client app is installed, showing a toast and returning if not, then hands a ShareTask
 * to AsyncRunner through shareWithMedia. ShareTask gets its thumbnail from downloadBitmap, which
 * shrinks the image via compressBitmap and decodeBitmap, uses a bundled image when that fails, and
 * builds the UMWeb. Its ShareListener toasts the outcome and, on success, starts a
 * ShareResultTask. The init methods give the platform keys to PlatformConfig, and
 * handleActivityResult forwards activity results to the SDK.
 */
package com.tortemex.fread.commonlib.external;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.util.AsyncRunner;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.android.common.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.api.task.ShareResultTask;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

/**
 * 分享工具类
 */
public class ShareUtils {

    /**
     * Credentials passed to PlatformConfig by initWeixin and initQQ; each is read once from
     * AppGlobals when the class loads.
     */
    private static String weixinAppId = AppGlobals.getAppSecret();
    private static String weixinAppSecret = AppGlobals.getAppCode();
    private static String qqAppId = AppGlobals.getAppRegion();
    private static String qqAppKey = AppGlobals.getAppBrand();

    public static void initQQ(Context context) {
        PlatformConfig.setQQZone(qqAppId, qqAppKey);
        UMShareAPI.get(context);
    }

    public static void initWeixin(Context context) {
        PlatformConfig.setWeixin(weixinAppId, weixinAppSecret);
        UMShareAPI.get(context);
    }

    public static void shareToWeixin(Context context, String title, String description, String url, String imageUrl) {
        // The cast means context must be an Activity; any other Context throws ClassCastException
        // here, before the install check runs.
        boolean isInstalledWechat = UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.WEIXIN);
        if (!isInstalledWechat) {
            ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_please_install_the_wechat), false);
            return;
        }
        shareWithMedia(context, title, description, url, imageUrl, SHARE_MEDIA.WEIXIN);
    }

    public static void shareToQQ(Context context, String title, String description, String url, String imageUrl) {

        boolean isInstalledQQ = UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QQ);
        if (!isInstalledQQ) {
            ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_please_install_the_QQ), false);
            return;
        }

        shareWithMedia(context, title, description, url, imageUrl, SHARE_MEDIA.QQ);
    }

    public static void shareToQZone(Context context, String title, String description, String url, String imageUrl) {

        // QZONE sharing is gated on the QQ client being installed, because the check uses
        // SHARE_MEDIA.QQ rather than QZONE.
        boolean isInstalledQQ = UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QQ);
        if (!isInstalledQQ) {
            ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_please_install_the_QQ), false);
            return;
        }

        shareWithMedia(context, title, description, url, imageUrl, SHARE_MEDIA.QZONE);
    }

    public static void shareToWeixinCircle(Context context, String title, String description, String url, String imageUrl) {
        // WEIXIN_CIRCLE sharing is gated on the same WEIXIN install check as shareToWeixin.
        boolean isInstalledWechat = UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.WEIXIN);
        if (!isInstalledWechat) {
            ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_please_install_the_wechat), false);
            return;
        }
        shareWithMedia(context, title, description, url, imageUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    private static void shareWithMedia(Context context, String title, String description, String url, String imageUrl,
                                       SHARE_MEDIA media) {
        try {
            // Nothing keeps the AsyncRunner, so its constructor is the only call made with the
            // task; the catch only covers exceptions thrown during that call.
            new AsyncRunner(new ShareTask(imageUrl, context, url,
                    description, title, media));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 替换应用名
     */
    static String replaceAppName(Context context, String content) {
        // Each match of the app_name string resource in content is replaced with the label from
        // the package's application info; when that label can't be read, content comes back
        // unchanged.
        String aimstr = AppContextHolder.AppContext.getString(R.string.app_name);
        String replacestr = getAppName(context);
        if (TextUtils.isEmpty(replacestr)) {
            return content;
        } else {
            return content.replaceAll(aimstr, replacestr);
        }

    }

    /**
     * 获取应用名称
     */
    private static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            // labelRes is the resource id of the application label; any failure in the lookup is
            // caught and yields null.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * decode byte to bitmap.
     *
     * @param bytes bitmap exist as byte array.
     * @return bitmap instance.
     */
    public static Bitmap decodeBitmap(byte[] bytes) {
        // An empty array yields null without calling BitmapFactory; for non-empty input
        // BitmapFactory itself returns null when the bytes don't decode.
        if (bytes.length != 0) {
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else {
            return null;
        }
    }

    /**
     * download bitmap by url.
     *
     * @param url image resource url.
     * @return bitmap.
     * @throws java.io.IOException
     */
    public static Bitmap downloadBitmap(String url) throws IOException {
        URL imageUrl = new URL(url);
        Bitmap bitmap = BitmapFactory.decodeStream(imageUrl.openStream());
        // The image is re-encoded as JPEG under a 10 KB target and decoded again, so the returned
        // Bitmap carries the reduced JPEG quality.
        return decodeBitmap(compressBitmap(bitmap, 10.0F));

    }

    /**
     * compress bitmap with specified size.
     *
     * @param bitmap         bitmap instance.
     * @param maxKiloBit 最大限制大小
     * @return compressed bitmap byte expression.
     */
    public static byte[] compressBitmap(Bitmap bitmap, float maxKiloBit) {
        // initiate the compress factor.
        int options = 100;
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            // loop to compress the bitmap by degree.
            while ((os.toByteArray().length / 1024) >= maxKiloBit) {
                os.reset();
                // Quality steps through 100, 90, down to 10, then 1, after which the loop stops
                // even if still too large, so there are at most eleven passes. The size test uses
                // integer division: with maxKiloBit 10, 10239 bytes gives 9 and ends the loop,
                // while 10240 gives 10 and continues.
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, os);
                if (options == 1) {
                    break;
                } else {
                    options -= 10;
                    if (options <= 0) {
                        options = 1;
                    }
                }
            }
            byte[] b = os.toByteArray();
            ToastUtils2.logInfo("compressBitmap return length = " + b.length);
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            // A null bitmap, as from a stream that doesn't decode, throws at compress and gives
            // null here.
            return null;
        } finally {
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public static void handleActivityResult(AppCompatActivity context, int requestCode, int resultCode, Intent data) {
        // The host activity should call this from its own onActivityResult so the SDK sees results
        // of the screens it opened for sharing.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Downloads the thumbnail image in the background, then shares the web page.
     */
    static final class ShareTask implements AsyncRunner.Worker {
        /**
         * Share inputs captured at construction; context is cast to Activity for the share and to
         * AppCompatActivity in ShareListener, so it must be an AppCompatActivity for a successful
         * share to reach ShareResultTask.
         */
        final String imageUrl;
        final Context context;
        final String url;
        final String description;
        final String title;
        final SHARE_MEDIA platform;

        ShareTask(String imageUrl, Context context, String url, String description, String title, SHARE_MEDIA share_media) {
            this.imageUrl = imageUrl;
            this.context = context;
            this.url = url;
            this.description = description;
            this.title = title;
            this.platform = share_media;
        }

        @Override
        public Object run() {
            try {
                // Any exception from downloading, compressing or decoding becomes null, which
                // handleResult treats as the case for the bundled thumbnail.
                return downloadBitmap(imageUrl);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void handleResult(Object value) {
            Bitmap thumb;
            if (value != null) {
                Bitmap result = (Bitmap) value;
                // Both branches produce a 150 by 150 thumbnail and recycle the source bitmap after
                // scaling it.
                thumb = Bitmap.createScaledBitmap(result, 150, 150, true);
                result.recycle();
            } else {
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.fy_group);
                thumb = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                bmp.recycle();
            }


            UMWeb web = new UMWeb(url);
            web.setThumb(new UMImage(context, thumb));
            // Only the description goes through replaceAppName; the title is sent as given.
            web.setDescription(replaceAppName(context, description));
            web.setTitle(title);
            // The listener holds this task so the success callback can report the same title,
            // description and url that were shared.
            new ShareAction((Activity) context).setPlatform(platform)
                    .withMedia(web)
                    .setCallback(new ShareListener(this))
                    .share();
        }

        static class ShareListener implements UMShareListener {

            final ShareTask task;

            ShareListener(ShareTask task) {
                this.task = task;
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_share_success), false);
                // ShareResultTask receives the original description, not the app-name-replaced
                // text sent to the platform.
                new ShareResultTask((AppCompatActivity) task.context, task.title, task.description, task.url);
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable throwable) {
                // A null throwable gives an empty suffix, so the toast then shows only the failure
                // string.
                String errorMsg = throwable != null ? throwable.getMessage() : "";
                ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_share_faild) + errorMsg, false);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_share_cancel), false);
            }
        }
    }

}
