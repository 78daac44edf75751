// Stand-in for the GDT ad SDK (not served by the registry): keeps the calls the app makes; a load answers one picture ad (a plain "AD" placeholder view).
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeExpressAD {
    private final NativeExpressADListener listener;
    private final Context context;

    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this.listener = listener;
        this.context = context;
    }

    public void setVideoOption(VideoOption option) {
    }

    /**
     * Ignores count and answers synchronously with one view, never onNoAD, while the real SDK
     * loads over the network and can report no ad.
     */
    public void loadAD(int count) {
        listener.onADLoaded(List.of(new NativeExpressADView(context, listener)));
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }
}
