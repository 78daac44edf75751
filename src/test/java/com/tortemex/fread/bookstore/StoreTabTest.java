/*
 * Drives HomeActivity under Robolectric against StandIn.server() and checks the store tab: its
 * four channel titles, each channel's list, search, the gift, the cached channel list, refresh,
 * the audio tab and real finger drags. storeTab() is the common entry point for every test. It
 * builds the home screen, switches to the store tab and blocks until the channel pager has an
 * adapter and the first channel's "Hot now" text shows. The tests then tap, click and drag from
 * that state and read back started intents, toasts, view visibility and stored preferences.
 */
package com.tortemex.fread.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tortemex.android.R;
import com.tortemex.android.view.HomeActivity;
import com.tortemex.fread.bookstore.view.BookDetailActivity;
import com.tortemex.fread.bookstore.view.MainBrowserActivity;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.commonlib.view.loginRegister.LoginActivity;
import com.tortemex.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The store tab of the home screen: channel titles, each channel's list below them, search and gift. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreTabTest {

    @Before
    public void setUp() {
        // Runs before every test, so the server exists before any activity is built and sends its
        // first requests.
        StandIn.server();
    }

    private HomeActivity storeTab() {
        // setup() takes the activity through create, start and resume. The click on home_store_rl
        // then selects the store tab.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        home.findViewById(R.id.home_store_rl).performClick();
        ViewPager channels = home.findViewById(R.id.bs_view_pager);
        // Both conditions are needed because the adapter can be set before the first channel's
        // list has been filled. After this wait, callers may read the pager and its texts straight
        // away.
        StandIn.awaitMain(() -> channels.getAdapter() != null && Screens.texts(home).contains("Hot now"));
        return home;
    }

    @Test
    public void channelTitlesLoadSwitchAndEachChannelShowsItsBooksBelowThem() {
        // Signing in before the tab is built makes the gift add vouchers further down. In
        // giftAsksAGuestWithoutSessionToLogIn, with no sign-in, the same click starts
        // LoginActivity instead.
        Screens.signIn();
        HomeActivity home = storeTab();
        ViewPager channels = home.findViewById(R.id.bs_view_pager);
        // There are four channel pages, one for each title checked below, and the first one is
        // selected on open.
        assertEquals(4, channels.getAdapter().getCount());
        assertEquals(0, channels.getCurrentItem());
        assertTrue(Screens.texts(home).containsAll(java.util.List.of("男生", "女生", "全部", "新书", "The Lantern Road", "Nine Keys")));
        // Once loaded, the channel titles are stored under key_b_store_titles, so a non-empty
        // value shows they were cached.
        assertFalse(PreferenceUtils.getString("key_b_store_titles").isEmpty());
        Screens.draw(home, "tab");

        // Tapping the second title moves the pager to index 1. That channel's list loads after the
        // switch, hence the wait for one of its books.
        Screens.tap(home, "女生");
        assertEquals(1, channels.getCurrentItem());
        StandIn.awaitMain(() -> Screens.texts(home).contains("Letters to the Lighthouse"));
        assertTrue(Screens.texts(home).contains("Letters to the Lighthouse"));
        Screens.draw(home, "tab-girls");

        // The top bar starts MainBrowserActivity. Its URL sits in a bundle keyed by that
        // activity's class name and must equal the home_search_key preference.
        home.findViewById(R.id.fy_store_top).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(MainBrowserActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(PreferenceUtils.getString("home_search_key"),
                search.getBundleExtra(MainBrowserActivity.class.getName()).getString(MainBrowserActivity.URL_KEY));

        // The gift: taken once (the icon hides); the novice-welfare panel stays hidden as the code gates it.
        View gift = home.findViewById(R.id.fy_store_gift_iv);
        gift.performClick();
        // The icon is hidden only after the server answers, so the test waits rather than
        // asserting right after the click.
        StandIn.awaitMain(() -> gift.getVisibility() == View.GONE);
        assertEquals(View.GONE, gift.getVisibility());
        assertEquals("30 vouchers added", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.rl_novice_welfare_view).getVisibility());

        // A book of the channel opens its detail (its scheme goes through the link router).
        Screens.tap(home, "Letters to the Lighthouse");
        // getNextStartedActivity takes intents off the queue, so this is the intent started by the
        // book tap, not the earlier search intent.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped book's id, 1003, is passed under intent_key_book_id.
        assertEquals("1003", detail.getStringExtra("intent_key_book_id"));
    }

    @Test
    public void giftAsksAGuestWithoutSessionToLogIn() {
        HomeActivity home = storeTab();
        // As a guest, the click starts LoginActivity synchronously: the intent is read right after
        // it, with no wait.
        home.findViewById(R.id.fy_store_gift_iv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void channelListIsCachedRefreshesAndTheAudioTabShowsItsChannel() {
        HomeActivity home = storeTab();
        // The first channel's list is written to key_b_store_list_v2_1 after loading, so the test
        // waits for a non-empty value before reading it.
        StandIn.awaitMain(() -> !PreferenceUtils.getString("key_b_store_list_v2_1").isEmpty());
        assertTrue(PreferenceUtils.getString("key_b_store_list_v2_1").contains("The Lantern Road"));
        // The refresh layout is looked up inside the pager's view tree, so it belongs to a page
        // currently attached.
        SmartRefreshLayout refresh = (SmartRefreshLayout) home.findViewById(R.id.bs_view_pager).findViewById(R.id.smart_refresh_layout);
        refresh.autoRefresh();
        // autoRefresh starts a refresh. The wait ends when the layout stops refreshing, and "Hot
        // now" must still be shown afterwards.
        StandIn.awaitMain(() -> !refresh.isRefreshing());
        assertTrue(Screens.texts(home).contains("Hot now"));

        // home_comic_rl switches to the audio tab, whose channel shows "Popular albums" and
        // "Bedtime Rivers".
        home.findViewById(R.id.home_comic_rl).performClick();
        StandIn.awaitMain(() -> Screens.texts(home).contains("Popular albums"));
        assertTrue(Screens.texts(home).contains("Bedtime Rivers"));
        Screens.draw(home, "audio");
    }

    @Test
    public void aFingerDragsTheChannelPagerToTheNextChannelAndPullsItsListPastTheTop() {
        HomeActivity home = storeTab();
        ViewPager channels = home.findViewById(R.id.bs_view_pager);
        int[] at = new int[2];
        // These are window coordinates, because drag() sends its events to the decor view, which
        // hit-tests in window coordinates.
        channels.getLocationInWindow(at);
        float w = channels.getWidth(), h = channels.getHeight();
        View screen = home.getWindow().getDecorView();
        // A horizontal swipe from 80% to 20% of the pager's width, at half its height. For a pager
        // 1000 px wide at x 0, it runs from 800 to 200, a 600 px leftward drag that must land on
        // page 1.
        drag(screen, at[0] + w * 0.8f, at[1] + h / 2, at[0] + w * 0.2f, at[1] + h / 2);
        assertEquals(1, channels.getCurrentItem());
        StandIn.awaitMain(() -> Screens.texts(home).contains("Letters to the Lighthouse"));
        assertTrue(Screens.texts(home).contains("Letters to the Lighthouse"));
        Screens.draw(home, "tab-dragged"); // a frame drawn: the pager's settling scroll moves on only as frames are drawn

        // The channel's list, pulled down past its top and let go, then dragged again.
        drag(screen, at[0] + w / 2, at[1] + h * 0.2f, at[0] + w / 2, at[1] + h * 0.7f);
        drag(screen, at[0] + w / 2, at[1] + h * 0.7f, at[0] + w / 2, at[1] + h * 0.3f);
        StandIn.awaitMain(() -> Screens.texts(home).contains("Letters to the Lighthouse"));
        assertEquals(1, channels.getCurrentItem());
        assertTrue(Screens.texts(home).contains("Letters to the Lighthouse"));
        Screens.draw(home, "tab-pulled");
    }

    /** A finger put down, moved in ten steps a frame apart, and lifted; the main looper runs between them. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // Sends eleven events sharing one downTime, so the view treats them as a single gesture:
        // DOWN at step 0, MOVE at steps 1 to 9 and UP at step 10. Each lands i/10 of the way from
        // (x0, y0) to (x1, y1); with x0 100 and x1 600, step 3 lands at x 250.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
            // Advancing the main looper 16 ms after each event lets the views handle it and spaces
            // the events in time, so the gesture has a measurable speed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // One more second lets flings and settling scrolls run out before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
