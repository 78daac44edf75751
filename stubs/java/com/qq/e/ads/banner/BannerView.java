// Stand-in for the GDT ad SDK (not served by the registry): keeps the calls the app makes; a load shows a plain "AD" placeholder and reports it received.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BannerView extends FrameLayout {
    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    /**
     * Succeeds synchronously and never calls onNoAD, unlike the real SDK's network load, and each
     * call adds another placeholder.
     */
    public void loadAD() {
        TextView ad = new TextView(getContext());
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(255, 214, 102));
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
        if (listener != null) {
            listener.onADReceiv();
        }
    }

    public void destroy() {
    }
}
