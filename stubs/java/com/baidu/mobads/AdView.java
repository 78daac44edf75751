// Stand-in for the Baidu mobile ads SDK (not served by the registry): keeps the calls the app makes; loads no ad.
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    public AdView(Context context) {
        super(context);
    }
}
