// Stand-in for the GDT ad SDK (not served by the registry): keeps the calls the app makes; shows a plain "AD" placeholder and reports it rendered.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    public NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public AdData getBoundData() {
        return () -> 1; // a picture ad, not a video
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    /**
     * Reports render success synchronously and never exposure or render failure, which the real
     * view reports; each call adds another placeholder.
     */
    public void render() {
        TextView ad = new TextView(getContext());
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(255, 214, 102));
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (160 * getResources().getDisplayMetrics().density)));
        listener.onRenderSuccess(this);
    }
}
