// Stand-in for the GDT ad SDK (not served by the registry): keeps the calls the app makes; loads nothing and reports no ad.
package com.qq.e.ads.banner2;

import android.content.Context;
import android.widget.FrameLayout;

public class UnifiedBannerView extends FrameLayout {
    public UnifiedBannerView(Context context) {
        super(context);
    }
}
