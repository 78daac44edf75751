/*
 * Shows a self-rendered image splash described by the item's JSON content. onStart parses the
 * click target and a data array, inflates the splash layout into the container for each type 0
 * entry, and keeps it invisible while the image downloads. A loaded bitmap makes it visible,
 * records success, starts the countdown shown on the close button, reports exposure and notifies
 * show; a null bitmap reports failure 10012. The countdown end, the close button and a click with
 * a target all go through finishSplash, which stops the timer and notifies dismiss. Detaching the
 * container resets the ad.
 */
package com.dordevel.ffadsdk.ad.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.ffadsdk.R;
import com.dordevel.ffadsdk.splash.AbstractSplashAd;
import com.dordevel.ffadsdk.splash.SplashListener;
import com.dordevel.ffadsdk.adcore.AdError;
import com.dordevel.ffadsdk.model.AdItem;
import com.dordevel.ffadsdk.image.load.ImageLoadTask;
import com.dordevel.ffadsdk.network.http.AdUtil;
import com.dordevel.ffadsdk.network.http.CountDownTimer;
import com.dordevel.ffadsdk.network.http.Logger;
import com.dordevel.ffadsdk.network.http.Navigator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomSplashAd extends AbstractSplashAd {
    public CustomSplashAd(Context context, int index, String appid, String posid, AdItem item, SplashListener listener, ViewGroup container) {
        super(context, index, appid, posid, item, listener, container);
    }

    private View splashView;
    private RelativeLayout splashContainer;
    private CountDownTimer countDownTimer;
    private String clickThrough, clickType;
    /**
     * Countdown length; with the 1000 ms interval the close button label counts down from about 5.
     */
    private int timeoutMs = 5000;//超时时间设置  毫秒
    private Button closeButton;
    private TextView adLabel;

    private void startCountDown() {

        // Cancelling first means a second start replaces the running timer instead of adding
        // another one.
        cancelCountDown();
        CountDownTimer time = new CountDownTimer(timeoutMs, 1000) {
            @Override
            public void onTick(long l) {
                Logger.logError("FFSplashManager  .CountDownTimer" + l / 1000f);
                if (closeButton != null) {
                    // The tick value is divided by 1000 and rounded, so 4600 shows 5 and 1400
                    // shows 1.
                    closeButton.setText(Math.round(l / 1000.0) + "  |  关闭");
                }
            }

            @Override
            public void onFinish() {
                Logger.logError("FFSplashManager  .CountDownTimer -1");
                if (closeButton != null) {
                    closeButton.setText("1" + "  |  关闭");
                }
                finishSplash(context);
            }
        };
        time.start();
        countDownTimer = time;
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void reset() {
        super.reset();
        cancelCountDown();
    }


    @Override
    protected void onStart() {
        super.onStart();

        JSONObject json = null;
        try {
            // The item content must be a JSON object; on a parse error failure 10009 is reported
            // and nothing is inflated.
            json = new JSONObject(source.getContent());
        } catch (JSONException e) {
            notifyFailure(new AdError(10009, "模版解析失败"));
            return;
        }
        // optString yields an empty string when a key is missing, so clickType is non-null from
        // here on and the equals call in the click handler has a receiver.
        clickThrough = json.optString("clickthrough");
        clickType = json.optString("clicktype");
        String style = source.getStyle();
        JSONArray daArray = json.optJSONArray("data");
        if (daArray == null) {
            notifyFailure(new AdError(10009, "模版解析失败"));
            return;
        }
        String iconText = source.getIconText();
        // Only entries with type 0 build a view. A missing data array fails with 10009.
        for (int index = 0; index < daArray.length(); index++) {
            JSONObject dataJson = daArray.optJSONObject(index);
            // Each type 0 entry inflates another copy into the container and overwrites the view
            // fields, so they then refer to the last copy.
            if (dataJson.optInt("type") == 0) {
                // 设置 展示内容
                splashView = View.inflate(context, R.layout.ff_splashview_layout, container);
                splashContainer = splashView.findViewById(R.id.splash_container);
                splashContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a click target, taps on the splash do nothing: no click report
                        // and no dismiss.
                        if (TextUtils.isEmpty(clickThrough)) {
                            return;
                        }
                        // Order is report the click, notify the listener, close the splash, then
                        // navigate; click type 1 skips navigation here.
                        onAdClicked();
                        notifyAdClick();
                        finishSplash(context);
                        if (clickType.equals("1")) {
                            //下发market 即使解析 交给SDK哪侧做  sdk这侧直接跳转
                        } else {
                            Navigator.getInstance().open(context, clickThrough);
                        }
                    }
                });

                ViewGroup.LayoutParams lp = splashContainer.getLayoutParams();
                // The splash container, the image and the outer container are all widened to the
                // screen width.
                lp.width = AdUtil.getScreenWidth(context);


                //设置 closeBtn
                closeButton = splashView.findViewById(R.id.splash_close_btn);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger.logInfo("splash closeed");
                        finishSplash(context);
                    }
                });


                Logger.logError("FFSplashManager  .CountDownTimer 5");
                // 设置 使用custom view的交互
                ImageView imageView = splashView.findViewById(R.id.splash_imag_view);
                ViewGroup.LayoutParams lp2 = imageView.getLayoutParams();
                lp2.width = AdUtil.getScreenWidth(context);

                ViewGroup.LayoutParams lp3 = container.getLayoutParams();
                lp3.width = AdUtil.getScreenWidth(context);


                // 设置 按钮的layoutParams
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();

                // Places the close button 32 px from the right edge; for a 1080 px screen and a
                // fixed 200 px button width the left margin is 1080 - 200 - 32 = 848.
                layoutParams.leftMargin = lp.width - layoutParams.width - 32;
                //全屏时 需要给imageView宽高 和 SplashContain的宽高 控制按钮显示
                if (style.equals("O_FULL_SCREEN")) {
                    lp.height = -1;
                    lp2.height = -1;
                    lp3.height = -1;
                }

                // INVISIBLE keeps the views in the layout but hides them until the image arrives,
                // so a failed load never shows an empty frame.
                splashView.setVisibility(View.INVISIBLE);
                String url = dataJson.optString("content");
                new ImageLoadTask(context, url, new ImageLoadTask.ImageCallback() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {

                        // On success the order is make visible, record success, start the
                        // countdown, report exposure, then notify show.
                        if (bitmap != null) {
                            Logger.logInfo("ImgLoader success " + bitmap);
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                            imageView.setImageDrawable(bitmapDrawable);
                            imageView.invalidate();
                            splashView.setVisibility(View.VISIBLE);

                            onSuccess();
                            startCountDown();
                            sendExposure();
                            notifyShow();
                        } else {
                            Logger.logInfo("ImgLoader failed " + bitmap);
                            notifyFailure(new AdError(10012, "图片加载失败"));

                        }
                    }
                }).execute();
                // Container detach resets the ad and stops the timer; the listener removes itself
                // so it runs only once.
                container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View view) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View view) {
                        reset();
                        container.removeOnAttachStateChangeListener(this);
                    }
                });

                // 处理广告标志
                adLabel = splashView.findViewById(R.id.splash_ad_lbl);
                // The label is hidden when the item has no icon text, though its text still falls
                // back to a default below.
                adLabel.setVisibility(TextUtils.isEmpty(iconText) ? View.INVISIBLE : View.VISIBLE);
                adLabel.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adLabel.getLayoutParams();
                        // 单位像素

                        layoutParams.topMargin = container.getHeight() - adLabel.getHeight() - 16;
                        layoutParams.leftMargin = container.getWidth() - adLabel.getWidth() - 16;

                    }
                });
                adLabel.setText(TextUtils.isEmpty(iconText) ? "广告" : iconText);


            }
        }

    }

    @Override
    public String getClickThrough() {
        return clickThrough;
    }

    @Override
    public String getClickType() {
        return clickType;
    }

    /**
     * The timer is always cancelled, but dismiss is notified only with a non-null context, and the
     * base class drops it once the ad is finished.
     */
    private void finishSplash(Context context) {
        cancelCountDown();
        if (context == null) return;
        notifyDismiss();
    }

}
