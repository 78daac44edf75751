/*
 * Checks the splash-ad paths of WelcomeActivity on a later launch against the StandIn server.
 * Native graphics let screens be drawn to PNG files and read pixel by pixel. The
 * key_dordevelSwitchData preference picks the path. With OPEN_SWITCH stored, FFAdSdk is asked for
 * an ad, and its reports (/r, /ffimp, /ffclick, /call, /errmsg) are read back from the server.
 * Otherwise the app's cached open-screen ad is fetched over two launches and shown on the third.
 * Tests share FFAdSdk's static flags, AppGlobals' logo and icon ids and the preferences, so each
 * puts back what it changed in a finally block.
 */
package com.tortemex.android.view.adView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordevel.ffadsdk.AdViews.Activity.FFWebActivity;
import com.dordevel.ffadsdk.FFAdSdk;
import com.dordevel.ffadsdk.network.http.AdUtil;
import com.tortemex.android.view.HomeActivity;
import com.tortemex.android.view.WelcomeActivity;
import com.tortemex.fread.bookstore.view.BookDetailActivity;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.reader.R;
import com.tortemex.testing.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Splash ads on a later launch: the own ad SDK when the dordevelSwitch is open, else the cached open-screen ad. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashAdTest {
    /**
     * Switch JSON with isOpen "1"; stored under key_dordevelSwitchData, it routes the splash to
     * the SDK. It is written again before each launch because a launch can replace the cached
     * switch.
     */
    private static final String OPEN_SWITCH = "{\"switchName\":\"dordevelSwitch\",\"isOpen\":\"1\",\"configData\":\"\"}";
    /**
     * The fread.server property as found before the test, put back after it; null when none was
     * set.
     */
    private String serverSetting;

    @Before
    public void setUp() {
        // a test with another graphics mode runs in another sandbox with its own stand-in: point the app at this one
        serverSetting = System.getProperty("fread.server");
        System.setProperty("fread.server", StandIn.server().baseUrl());
        // Skips the first-run dialog, so every launch here takes the later-launch path.
        PreferenceUtils.putBoolean("PREF_KEY_PERMISSION_DIALOG_SHOWN", true);
    }

    /** Gives the server setting back to the sandbox that had it. */
    @After
    public void restoreServerSetting() {
        // When there was no earlier value, the property keeps this test's URL.
        if (serverSetting != null) {
            System.setProperty("fread.server", serverSetting);
        }
    }

    /** Starts the stand-in before the first test's application starts the ad SDK, which reports to it at once. */
    @BeforeClass
    public static void startStandIn() {
        StandIn.server();
    }

    private static WelcomeActivity launch() {
        return Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    @Test
    public void openSwitchAsksTheOwnAdSdkWhichReportsTheMissingPlacementOrTheListedPackageAndGoesHome() {
        // The application start has already initialised the SDK before any test body runs.
        assertTrue(FFAdSdk.initialized);
        // The SDK's start fetches /app.json and posts to /LogReceiver/ffsavelog; both must have
        // arrived before their contents are read.
        StandIn.awaitMain(() -> !StandIn.server().received("/app.json").isEmpty() && !StandIn.server().received("/LogReceiver/ffsavelog").isEmpty());
        // clientInfo is a JSON string; only its os_type field is checked, for the value 2.
        assertTrue(StandIn.server().received("/LogReceiver/ffsavelog").get(0).get("clientInfo").contains("\"os_type\":2"));
        // While the server's package list does not name this app, packageAllowed is false.
        assertFalse(FFAdSdk.packageAllowed);

        PreferenceUtils.putString("key_dordevelSwitchData", OPEN_SWITCH);
        // Errors reported so far, so the wait below detects the one this launch causes.
        int errors = StandIn.server().received("/errmsg").size();
        WelcomeActivity welcome = launch();
        // On the SDK path the native_insert_container is visible as soon as the splash is set up.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.native_insert_container).getVisibility());
        StandIn.awaitMain(() -> StandIn.server().received("/errmsg").size() > errors);
        // the app names no ad placement for the SDK (AppGlobals' logo/icon ids are never set): error 10002
        assertEquals("10002", last("/errmsg").get("code"));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // the SDK's package list names this app: at the next start the SDK turns every ad load down (error 0) before asking
        StandIn.server().adPackageList("com.other.app", welcome.getPackageName());
        // Placement ids are given here, so only the package check can keep the launch below from
        // asking /r.
        AppGlobals.setAppLogoAndIcon("fread-test", "splash-1");
        try {
            // Starting the SDK again makes it read the new package list; packageAllowed turning
            // true shows it has.
            FFAdSdk.start(welcome.getApplication(), AppGlobals.getAppKey());
            StandIn.awaitMain(() -> FFAdSdk.packageAllowed);
            // /r requests before the listed launch; the count must not grow, since the SDK turns
            // the load down before asking.
            int asked = StandIn.server().received("/r").size();
            PreferenceUtils.putString("key_dordevelSwitchData", OPEN_SWITCH); // the last start cached the stand-in's closed switch
            WelcomeActivity listed = launch();
            StandIn.awaitMain(() -> "0".equals(last("/errmsg").get("code")));
            assertEquals("0", last("/errmsg").get("code"));
            // No ad request was made for the listed package.
            assertEquals(asked, StandIn.server().received("/r").size());
            assertEquals(HomeActivity.class.getName(), shadowOf(listed).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // With no names the package list is emptied for later tests.
            StandIn.server().adPackageList();
            FFAdSdk.packageAllowed = false; // it only ever turns true; a new process starts with it false
            // Null ids restore the state in which the app names no placement, which the first test
            // expects.
            AppGlobals.setAppLogoAndIcon(null, null);
        }
    }

    /** With placement ids given (the app's code never sets AppGlobals' logo/icon ids), the SDK shows its own picture ad. */
    @Test
    public void ownAdSdkPictureAdCountsDownReportsItsImpressionAndItsClickOpensTheAdPage() throws Exception {
        PreferenceUtils.putString("key_dordevelSwitchData", OPEN_SWITCH);
        // These ids reach the server as appid and adid; the answer for splash-1 is the SDK's own
        // picture ad.
        AppGlobals.setAppLogoAndIcon("fread-test", "splash-1");
        try {
            WelcomeActivity welcome = launch();
            // The close button exists once the ad view is inflated; its text holds the bar only
            // once the countdown has started.
            StandIn.awaitMain(() -> welcome.findViewById(R.id.splash_close_btn) != null
                    && ((TextView) welcome.findViewById(R.id.splash_close_btn)).getText().toString().contains("|"));
            assertEquals("fread-test", last("/r").get("appid"));
            TextView close = welcome.findViewById(R.id.splash_close_btn);
            // Text is one digit, two spaces, a bar, two spaces, then the close label.
            assertTrue(close.getText().toString(), close.getText().toString().matches("\\d  \\|  \u5173\u95ed"));
            assertEquals("AD", ((TextView) welcome.findViewById(R.id.splash_ad_lbl)).getText().toString());
            // The impression for splash-1 is posted after the ad is shown.
            StandIn.awaitMain(() -> sent("/ffimp", "splash-1"));
            assertTrue(sent("/ffimp", "splash-1"));
            // A second into the countdown nothing has been started yet.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(null, shadowOf(welcome).peekNextStartedActivity());
            snap(welcome, "sdk-splash");

            // A click on the container opens FFWebActivity; jumpUrl is the server base URL plus
            // /h5/ad and the adid.
            welcome.findViewById(R.id.splash_container).performClick();
            Intent page = shadowOf(welcome).getNextStartedActivity();
            assertEquals(FFWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(StandIn.server().baseUrl() + "/h5/ad?adid=splash-1", page.getStringExtra("jumpUrl"));
            StandIn.awaitMain(() -> sent("/ffclick", "splash-1"));
            // Counted rather than just found, so a second click report for the same placement
            // fails the test.
            assertEquals(1, StandIn.server().received("/ffclick").stream().filter(r -> "splash-1".equals(r.get("adid"))).count());
        } finally {
            AppGlobals.setAppLogoAndIcon(null, null);
        }
    }

    /** Placements the SDK's ad answer hands to an ad network go through the GDT, Pangle and Baidu SDKs, then home. */
    @Test
    public void networkPlacementsShowThroughTheirSdkReportImpressionAndClickAndGoHome() throws Exception {
        try {
            // Each row pairs a placement id with the cid the SDK reports when that network has
            // loaded it.
            for (String[] placement : new String[][]{{"splash-gdt", "UNION_QQ"}, {"splash-pangle", "UNION_TOUTIAO"}, {"splash-baidu", "UNION_BAIDU"}}) {
                String adId = placement[0];
                PreferenceUtils.putString("key_dordevelSwitchData", OPEN_SWITCH);
                AppGlobals.setAppLogoAndIcon("fread-test", adId);
                // the SDK answers a start from the answer it kept at the one before: each placement as on its first start
                AdUtil.saveCache(RuntimeEnvironment.getApplication(), "ktsplsCachekey", "");
                WelcomeActivity welcome = launch();
                ViewGroup box = welcome.findViewById(R.id.native_insert_container);
                // the SDK reports the network's load (cid) as a success
                Predicate<Map<String, String>> loaded = c -> adId.equals(c.get("adid")) && placement[1].equals(c.get("cid")) && "1".equals(c.get("ctype"));
                // The impression, the view added to the container and the load report arrive
                // independently, so the wait needs all three.
                StandIn.awaitMain(() -> sent("/ffimp", adId) && box.getChildCount() > 0 && StandIn.server().received("/call").stream().anyMatch(loaded));
                assertTrue(adId, StandIn.server().received("/call").stream().anyMatch(loaded));
                // The last child added to the container is the ad's label, a TextView reading AD.
                TextView ad = (TextView) box.getChildAt(box.getChildCount() - 1);
                assertEquals("AD", ad.getText().toString());
                // The snapshot pixel at x 540, y 100 must have the placeholder's colour, rgb(255,
                // 214, 102).
                assertEquals(Color.rgb(255, 214, 102), snap(welcome, adId).getPixel(540, 100)); // the placeholder shows in the picture
                ad.performClick();
                StandIn.awaitMain(() -> sent("/ffclick", adId));
                assertTrue(sent("/ffclick", adId));
                // shown, the splash stays until its SDK dismisses it, then the app goes home
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                assertEquals(null, shadowOf(welcome).peekNextStartedActivity());
                // Four seconds with nothing started, then one more second with HomeActivity
                // started, pins the leave between 4 and 5 seconds.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertEquals(HomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
                // After the launch the SDK keeps an answer naming this placement under
                // ktsplsCachekey; the next pass clears it again.
                StandIn.awaitMain(() -> AdUtil.getCache(RuntimeEnvironment.getApplication(), "ktsplsCachekey").contains(adId));
            }
        } finally {
            AppGlobals.setAppLogoAndIcon(null, null);
        }
    }

    private static boolean sent(String path, String adId) {
        // True if any request on the path carries this adid, whatever its other fields.
        return StandIn.server().received(path).stream().anyMatch(r -> adId.equals(r.get("adid")));
    }

    @Test
    public void cachedImageAdCountsDownSkipsAndItsClickOpensItsBookThroughHome() throws Exception {
        PreferenceUtils.putBoolean("lastDownloadVideoKey", false); // the preferences object outlives a test's data folder
        // the first launch caches the ad's data, the next one downloads its picture, each going home after two seconds
        WelcomeActivity first = launch();
        StandIn.awaitMain(() -> PreferenceUtils.getString("ad_linkUrl").startsWith("fread://"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HomeActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        WelcomeActivity download = launch();
        // Second launch: lastDownloadVideoKey turning true marks the download as done.
        StandIn.awaitMain(() -> PreferenceUtils.getBoolean("lastDownloadVideoKey", false));
        assertTrue(PreferenceUtils.getBoolean("lastDownloadVideoKey", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HomeActivity.class.getName(), shadowOf(download).getNextStartedActivity().getComponent().getClassName());

        WelcomeActivity second = launch();
        StandIn.awaitMain(() -> second.findViewById(R.id.fy_ad_skip) != null && second.findViewById(R.id.fy_ad_skip).getVisibility() == View.VISIBLE);
        TextView skip = second.findViewById(R.id.fy_ad_skip);
        String jump = second.getString(R.string.fy_jump);
        // The number is the text with the fy_jump label removed and trimmed; "5  " plus the label
        // gives 5.
        int left = Integer.parseInt(skip.getText().toString().replace(jump, "").trim());
        // At least 3, so the count can fall by two and still be counting.
        assertTrue(left >= 3);
        // the counter ticks each second of real time (java.util.Timer)
        StandIn.awaitMain(() -> skip.getText().toString().equals((left - 2) + "  " + jump));
        assertEquals((left - 2) + "  " + jump, skip.getText().toString());
        // Still on the splash while the count runs.
        assertEquals(null, shadowOf(second).peekNextStartedActivity());
        snap(second, "splash");
        // Skip leaves at once for HomeActivity and finishes the splash, without waiting for the
        // count.
        skip.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());

        WelcomeActivity third = launch();
        StandIn.awaitMain(() -> third.findViewById(R.id.fy_ad_skip) != null && third.findViewById(R.id.fy_ad_skip).getVisibility() == View.VISIBLE);
        // Unlike fy_ad_skip, this button hands the stored ad_linkUrl to HomeActivity in
        // home_bundle_key under ad_bundle_in.
        third.findViewById(R.id.fy_ad_btn_skip).performClick();
        Intent toHome = shadowOf(third).getNextStartedActivity();
        assertEquals(PreferenceUtils.getString("ad_linkUrl"), toHome.getBundleExtra("home_bundle_key").getString("ad_bundle_in"));
        // HomeActivity reads that link and opens the book detail it names.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), page.getComponent().getClassName());
    }

    /** The last request the app sent to a path of the stand-in. */
    private static Map<String, String> last(String path) {
        List<Map<String, String>> sent = StandIn.server().received(path);
        // Assumes at least one request on the path; with none, get(-1) throws
        // IndexOutOfBoundsException.
        return sent.get(sent.size() - 1);
    }

    /** Draws the screen at 1080x1920 to target/storyad-NAME.png. */
    public static Bitmap snap(Activity screen, String name) throws Exception {
        View root = screen.getWindow().getDecorView();
        // Measuring and laying out the decor view at a fixed 1080x1920 gives the same frame in
        // every test; without layout the views would draw at zero size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bmp = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The file is written under target, relative to the working directory; the bitmap is
        // returned so callers can read pixels from it.
        try (FileOutputStream out = new FileOutputStream("target/storyad-" + name + ".png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bmp;
    }
}
