// Stand-in helper shared by the GDT, Pangle and Baidu ad SDK stand-ins: the plain "AD" placeholder their splash ads show,
// and the shown-then-dismissed timing of a splash (dismissed after five seconds).
package stubs.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public final class SplashPlaceholder {
    private SplashPlaceholder() {
    }

    /** A view filling its container that says "AD"; a tap on it runs click. */
    public static TextView view(Context context, Runnable click) {
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(255, 214, 102));
        ad.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ad.setOnClickListener(v -> click.run());
        return ad;
    }

    /** Runs shown next on the main thread, and dismissed five seconds later. */
    public static void show(Runnable shown, Runnable dismissed) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(shown);
        main.postDelayed(dismissed, 5000);
    }
}
