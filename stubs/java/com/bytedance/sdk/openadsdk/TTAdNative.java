// Stand-in for the Pangle ad SDK (not served by the registry): keeps the calls the app makes; a splash load answers a plain
// "AD" placeholder view that reports itself shown, reports a tap as a click and its time over after five seconds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import stubs.ads.SplashPlaceholder;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    /**
     * Answers, on the main thread, with one splash ad.
     */
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        // Always succeeds on the next main-thread turn and ignores adSlot and timeout, so onError
        // and onTimeout never fire, unlike the real SDK, which can fail.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSplashAdLoad(new TTSplashAd() {
            private AdInteractionListener interaction;
            private final View view = SplashPlaceholder.view(context, () -> interaction.onAdClicked(getSplashView(), 1));

            @Override
            public View getSplashView() {
                return view;
            }

            @Override
            public void setSplashInteractionListener(AdInteractionListener interaction) {
                this.interaction = interaction;
                SplashPlaceholder.show(() -> interaction.onAdShow(view, 1), interaction::onAdTimeOver);
            }
        }));
    }
}
