/*
 * Reads and drives Robolectric screens for the store tests by walking a window's view tree down
 * from its decor view. texts and withText share one rule: a view that is not VISIBLE hides its
 * whole subtree, so hidden tabs and pages never count as shown. tap finds a view with withText and
 * climbs to a click listener. settle and signIn wait on the main looper through StandIn.awaitMain,
 * and draw renders the laid-out window to a PNG under target.
 */
package com.tortemex.fread.bookstore;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The store tests' eyes: the texts a screen shows, and its picture under target/ (store-NAME.png). */
final class Screens {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private Screens() {
    }

    /**
     * Collects every non-empty shown text in depth-first order; duplicates are kept, so a label
     * shown in two rows appears twice.
     */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An INVISIBLE or GONE view ends this branch, so a VISIBLE child inside a hidden parent is
        // never read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are skipped; Button and EditText extend TextView, so their texts are
        // collected too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown view whose text is exactly the given one (to click it as a user would). */
    static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text, so "Mira Holt" does not match a longer label containing it. The
        // first match in depth-first order wins, and null means no shown view carries that text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = withText(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Taps the shown text as a user would: the click goes to the nearest view that listens for it. */
    static void tap(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        // Climbs from the matched text to its nearest ancestor with a click listener, e.g. a title
        // inside a list row clicks the row. If withText found nothing, view is null and this line
        // throws NullPointerException.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Lets answers and delayed work of the main looper come in for a moment and a half. */
    static void settle() {
        // until is fixed when settle is called: 1_500_000_000 ns is 1.5 s, and it is measured on
        // System.nanoTime, so it counts real elapsed time.
        long until = System.nanoTime() + 1_500_000_000L;
        com.tortemex.testing.StandIn.awaitMain(() -> System.nanoTime() > until);
    }

    /** Signs in as the app's start does: guest activation against the stand-in, which leaves a session. */
    static void signIn() {
        // Grants WRITE_EXTERNAL_STORAGE before WelcomeActivity starts, so its start-up runs with
        // the permission already held.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only the start-up's effects matter here; the built WelcomeActivity is not kept.
        org.robolectric.Robolectric.buildActivity(com.tortemex.android.view.WelcomeActivity.class,
                new android.content.Intent(android.content.Intent.ACTION_MAIN)).setup();
        // Waits until the sessionKey and home_search_key preferences both hold non-empty values,
        // so later screens find both saved.
        com.tortemex.testing.StandIn.awaitMain(() -> !com.tortemex.fread.framework.utils.PreferenceUtils.getString("sessionKey").isEmpty()
                && !com.tortemex.fread.framework.utils.PreferenceUtils.getString("home_search_key").isEmpty());
    }

    static void draw(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // Advances the main looper by one second first, so posted work due within that time runs
        // before the frame is drawn.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Re-measures and lays out the window at its current size with EXACTLY specs so the
        // picture matches the current content; a window of width or height 0 would make
        // Bitmap.createBitmap throw.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Writes target/store-NAME.png relative to the working directory, replacing any earlier
        // image of that name; a write error fails the test.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/store-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
