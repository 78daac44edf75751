/*
 * Exercises the launch flow of WelcomeActivity and HomeActivity under Robolectric. Each test
 * builds activities from a launcher or VIEW intent and acts on views, dialogs and back presses. It
 * then checks the next started activity, values the app wrote through PreferenceUtils, and answers
 * from the StandIn server. Tests share process-wide state through preferences, the server and the
 * shelf's dialog manager. So setUp starts the server, and closeDialogs dismisses what a home
 * screen left showing. Tests that set PREF_KEY_PERMISSION_DIALOG_SHOWN first skip the first-run
 * dialog and take the later-launch path.
 */
package com.tortemex.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tortemex.android.R;
import com.tortemex.fread.bookstore.view.BookDetailActivity;
import com.tortemex.fread.bookstore.view.MainBrowserActivity;
import com.tortemex.fread.bookview.helper.BookShelfManager;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.testing.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app's start: the launcher screen, its first-run dialog and login guide, guest activation, home and deep links. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Application app;

    @Before
    public void setUp() {
        // The server must be up before any activity is built, since launching stores values that
        // come from its answers.
        StandIn.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** The shelf's event dialog manager is one per process: close what a test's home screen showed. */
    @After
    public void closeDialogs() {
        // ShadowDialog lists every dialog shown in the test, closed ones included, so each is
        // checked before dismissing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    private WelcomeActivity launch(Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the first-run dialog and
        // any delayed jump are already in place when this returns.
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    private static Intent launcher() {
        // MAIN with LAUNCHER, the intent a launcher icon sends; the deep-link tests pass a VIEW
        // intent instead.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void firstRunDialogLinksOpenTheAssetPagesAndConfirmIsRemembered() {
        WelcomeActivity welcome = launch(launcher());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String title = ((TextView) dialog.findViewById(R.id.permission_desc_dialog_title)).getText().toString();
        assertTrue(title.contains(app.getString(R.string.app_name)));

        TextView content = dialog.findViewById(R.id.tv_app_agreement_content);
        // The agreement text carries exactly two ClickableSpans; each onClick starts
        // MainBrowserActivity with the page URL in a bundle keyed by that class's name.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        List<String> opened = new ArrayList<>();
        for (ClickableSpan link : links) {
            link.onClick(content);
            // getNextStartedActivity removes the intent it returns, so each pass reads the one
            // started by its own click.
            Intent next = shadowOf(welcome).getNextStartedActivity();
            assertEquals(MainBrowserActivity.class.getName(), next.getComponent().getClassName());
            opened.add(next.getBundleExtra(MainBrowserActivity.class.getName()).getString(MainBrowserActivity.URL_KEY));
        }
        // Spans come back in text order: the user agreement first, then the privacy protocol.
        assertEquals(List.of("file:///android_asset/pages/user_agreement.html", "file:///android_asset/pages/privacy_protocol.html"), opened);

        // Confirming stores the flag that the later-launch tests set by hand to skip this dialog.
        dialog.findViewById(R.id.dialog_permission_desc_btn_ok).performClick();
        assertTrue(PreferenceUtils.getBoolean("PREF_KEY_PERMISSION_DIALOG_SHOWN", false));
    }

    @Test
    public void loginGuideSkipGoesHome() {
        WelcomeActivity welcome = launch(launcher());
        // Skipping the login guide starts HomeActivity and finishes the splash, so back cannot
        // return to it.
        welcome.findViewById(R.id.btn_guide_skip).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void firstLaunchAsksThePermissionsAndActivatesTheGuestWithTheHomeKeysAndTheRecommendedBooks() {
        WelcomeActivity welcome = launch(launcher());
        // The permission request follows the confirm tap; the asserted list fixes both the
        // permissions asked and their order.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_permission_desc_btn_ok).performClick();
        assertEquals(List.of(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), List.of(StandIn.allowPermissions(welcome)));
        // Guest activation answers asynchronously: home_free_key appears once it is stored, and
        // the search key must be built on the server's base URL.
        StandIn.awaitMain(() -> !PreferenceUtils.getString("home_free_key").isEmpty());
        assertTrue(PreferenceUtils.getString("home_search_key").startsWith(StandIn.server().baseUrl()));
        assertFalse(PreferenceUtils.getString("guestPsw").isEmpty());

        List<Object> shelf = new ArrayList<>();
        // The shelf is asked only while nothing has arrived; the wait ends when the first answered
        // list has entries, that is, the recommended books were added.
        StandIn.awaitMain(() -> {
            if (shelf.isEmpty()) {
                BookShelfManager.getInstance().loadHistoryList(shelf::add);
            }
            return !shelf.isEmpty() && !((List<?>) shelf.get(0)).isEmpty();
        });
        // The last answer is checked too, in case the manager called back more than once.
        assertFalse(((List<?>) shelf.get(shelf.size() - 1)).isEmpty());
    }

    @Test
    public void homeShowsFiveTabsSwitchedByTheBottomBarAndExitsOnSecondBack() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        ViewPager pager = home.findViewById(R.id.bookstore_home_viewPager);
        // Five pages, opening on index 1 rather than the shelf at index 0.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The home screen stores key_app_config from its start request; waiting here keeps that
        // answer from landing while the tabs are clicked.
        StandIn.awaitMain(() -> !PreferenceUtils.getString("key_app_config").isEmpty());

        // The bottom bar's space entry maps to page 4 and its shelf entry to page 0.
        home.findViewById(R.id.home_space_rl).performClick();
        assertEquals(4, pager.getCurrentItem());
        home.findViewById(R.id.home_shelf_rl).performClick();
        assertEquals(0, pager.getCurrentItem());

        // The first back press does not finish the screen; the second one does.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void bookDetailLinkGivenToTheLauncherOpensTheBookDetail() {
        // The id 1001 travels from this link through the intent the splash gives HomeActivity to
        // BookDetailActivity's intent_key_book_id extra.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fread://fyreader?type=bookDetail&id=1001"));
        WelcomeActivity welcome = launch(link);
        welcome.findViewById(R.id.btn_guide_skip).performClick();
        Intent toHome = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());

        // HomeActivity is built from the exact intent the splash started, so it sees only the link
        // data the splash forwarded.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("intent_key_book_id"));
    }

    @Test
    public void laterLaunchLoadsSwitchesCachesTheAdAndGoesHomeAfterTwoSeconds() {
        // With the first-run dialog marked as shown, the launch loads the switches and caches the
        // open-screen ad, then goes home after a delay.
        PreferenceUtils.putBoolean("PREF_KEY_PERMISSION_DIALOG_SHOWN", true);
        WelcomeActivity welcome = launch(launcher());
        // ad_validEndData above 0 and a stored newbie switch show that both answers arrived and
        // were saved.
        StandIn.awaitMain(() -> PreferenceUtils.getLong("ad_validEndData", 0) > 0
                && !PreferenceUtils.getString("key_newBieSwitchNameData").isEmpty());
        assertTrue(PreferenceUtils.getString("ad_imgurl").startsWith(StandIn.server().baseUrl()));
        // Nothing may start before the delay has run.
        assertEquals(null, shadowOf(welcome).peekNextStartedActivity());

        // Advancing the looper's clock by two seconds fires the delayed jump home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backTwiceOnTheSplashLeavesAndHomeDoesNotOpenAfterwards() {
        PreferenceUtils.putBoolean("PREF_KEY_PERMISSION_DIALOG_SHOWN", true);
        // The controller is kept so the finished activity can still be taken through pause, stop
        // and destroy.
        ActivityController<WelcomeActivity> screen = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup();
        WelcomeActivity welcome = screen.get();
        welcome.onBackPressed();
        welcome.onBackPressed();
        assertTrue(welcome.isFinishing());
        screen.pause().stop().destroy();
        // Three seconds is past the two-second delay, so a jump still pending after destroy would
        // appear here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(welcome).peekNextStartedActivity());
    }
}
