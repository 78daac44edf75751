package com.tortemex.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortemex.android.R;
import com.tortemex.android.view.WelcomeActivity;
import com.tortemex.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app on its host, as a user starts it the first time: the stand-in server runs, the launcher activity
 * comes up, the permission dialog is confirmed, the system's permission prompt allowed and the login guide skipped;
 * it prints the screen shown and its texts and writes target/start-screen.png, then the me tab's
 * (target/start-me-tab.png). Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandIn.server();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start, resume and visible, so the dialog and views looked up below
        // already exist when this returns.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Null when no dialog was ever shown; the isShowing check also skips one already
        // dismissed, so a launch without the prompt still passes.
        Dialog permission = ShadowDialog.getLatestDialog();
        if (permission != null && permission.isShowing()) {
            permission.findViewById(R.id.dialog_permission_desc_btn_ok).performClick();
            StandIn.allowPermissions(welcome);
        }
        // findViewById gives null when the guide is not in the view tree, and the click is then
        // skipped.
        View skip = welcome.findViewById(R.id.btn_guide_skip);
        if (skip != null) {
            skip.performClick();
        }
        // peek leaves the started intent in place for the next line to take; if none starts within
        // awaitMain's ten seconds, next is null and the test fails there.
        StandIn.awaitMain(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // The class named by the intent's component is built with that same intent; asSubclass
        // throws ClassCastException if it is not an Activity.
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // The condition is only a deadline, so the main looper is pumped for three seconds of real
        // time, inside awaitMain's ten-second cap.
        long until = System.nanoTime() + 3_000_000_000L;
        StandIn.awaitMain(() -> System.nanoTime() > until);
        show(home, "start-screen");
        // The me tab: the guest activated on this first launch.
        home.findViewById(R.id.home_space_rl).performClick();
        // idleFor moves the looper's clock on by one second, running messages posted with delays
        // up to that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long later = System.nanoTime() + 2_000_000_000L;
        StandIn.awaitMain(() -> System.nanoTime() > later);
        show(home, "start-me-tab");
    }

    /**
     * Texts come first, then a picture of the decor view at its laid-out size; createBitmap throws
     * if the window has zero width or height.
     */
    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("Texts: " + texts);
        // The drawing holds real pixels only because the class runs in NATIVE graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; FileOutputStream throws FileNotFoundException if
        // target/ does not exist.
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Depth-first in child order; a view that is INVISIBLE or GONE is skipped along with all its
     * children, and empty TextViews add nothing. Buttons count too, since they are TextViews.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
