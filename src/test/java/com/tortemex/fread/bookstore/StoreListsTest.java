/*
 * Checks the store's list screens reached from links: the book room and its tabs, finished books,
 * classification filtering, and the rankings screen. Each test enters through follow or a tap on
 * HomeActivity. It waits with StandIn.awaitMain for text from the server, then checks the shown
 * texts via Screens and the Intent that a tap records. The rankings test expects its setup to stop
 * partway. There, attempt captures the RuntimeException, and the test then checks where it came
 * from and what state the screen kept.
 */
package com.tortemex.fread.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tortemex.android.R;
import com.tortemex.android.routerlib.Router;
import com.tortemex.android.view.HomeActivity;
import com.tortemex.fread.bookstore.view.BookClassifyActivity;
import com.tortemex.fread.bookstore.view.BookRankFragment;
import com.tortemex.fread.bookstore.view.BookRoomActivity;
import com.tortemex.fread.bookstore.view.RankActivity;
import com.tortemex.fread.commonlib.external.UrlOpener;
import com.tortemex.fread.commonlib.view.widget.labelselectView.LabelSelectView;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.testing.StandIn;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The store's book lists reached by its links: book room, rankings, finished books, classification. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreListsTest {

    /**
     * Touches StandIn.server() before each test so it is in place before the first screen loads.
     */
    @Before
    public void setUp() {
        StandIn.server();
    }

    /** Follows a store link from the home screen and starts the screen it names. */
    static Activity follow(String link) {
        // A new HomeActivity on each call hosts the link; the recorded Intent is then built into a
        // set-up activity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        UrlOpener.openUrl(home, link);
        // A link that starts nothing leaves a null Intent here, and getComponent then throws
        // NullPointerException.
        Intent next = shadowOf(home).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void bookRoomListsItsRoomsByTabAndARoomOpensItsClassification() {
        Activity room = follow("fread://fyreader?type=bookRoom");
        // Waits on Total 2 books because it appears only once room data has arrived; the other
        // labels, Total 1 books included, must then be present too.
        StandIn.awaitMain(() -> Screens.texts(room).contains("Total 2 books"));
        List<String> texts = Screens.texts(room);
        assertTrue(texts.containsAll(List.of("Library", "All", "Fantasy", "Mystery", "Romance", "Historical", "VIP free", "Total 2 books", "Total 1 books")));
        Screens.draw(room, "room");

        ViewPager tabs = room.findViewById(R.id.book_room__viewPager);
        Screens.tap(room, "VIP free");
        // The VIP free label must move the pager to index 5, the sixth tab after All, Fantasy,
        // Mystery, Romance and Historical.
        assertEquals(5, tabs.getCurrentItem());
        Screens.settle();
        Screens.draw(room, "room-vip");
        // The tab lists only the rooms that hold VIP-free books.
        View vipPage = ((BookRoomActivity) room).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.book_room__viewPager + ":5").getView();
        // The search starts at that page's own view, so Romance labels on other tabs don't count;
        // Romance must be there and Fantasy must not.
        assertTrue(Screens.withText(vipPage, "Romance") != null && Screens.withText(vipPage, "Fantasy") == null);

        Screens.tap(room, "Total 2 books");
        Intent classify = shadowOf(room).getNextStartedActivity();
        assertEquals(BookClassifyActivity.class.getName(), classify.getComponent().getClassName());
        // The tapped room must pass its category id as the string "11" under intent_key_cls_ids.
        assertEquals("11", classify.getStringExtra("intent_key_cls_ids"));

        // The VIP page of the user centre opens the room on its VIP-free tab.
        Router.getPromoService().setPromoEnabled(room, true);
        // The recorded Intent is built straight into BookRoomActivity, and the pager index is
        // awaited because the tab may be chosen only after start-up.
        Intent vip = shadowOf(room).getNextStartedActivity();
        Activity vipRoom = Robolectric.buildActivity(BookRoomActivity.class, vip).setup().get();
        StandIn.awaitMain(() -> ((ViewPager) vipRoom.findViewById(R.id.book_room__viewPager)).getCurrentItem() == 5);
        assertEquals(5, ((ViewPager) vipRoom.findViewById(R.id.book_room__viewPager)).getCurrentItem());
    }

    @Test
    public void finishedBooksListOnlyFinishedOnesAndOpenTheirDetail() {
        // id=1 in the link opens the finished list, where The Lantern Road must be absent and the
        // other two titles present.
        Activity finished = follow("fread://fyreader?type=finishBook&id=1");
        StandIn.awaitMain(() -> Screens.texts(finished).contains("All finished books"));
        List<String> texts = Screens.texts(finished);
        assertTrue(texts.containsAll(List.of("Finished books", "Nine Keys", "The Tea Merchant's Daughter")));
        assertFalse(texts.contains("The Lantern Road"));
        Screens.draw(finished, "finish");
        Screens.tap(finished, "The Tea Merchant's Daughter");
        // The detail Intent carries the book id as a string: the tapped title must map to "1004".
        assertEquals("1004", shadowOf(finished).getNextStartedActivity().getStringExtra("intent_key_book_id"));
    }

    @Test
    public void classificationFiltersByTheChosenCategoriesAndShowsHidesTheTabsUnlessAsked() {
        // classfyIDs=11 with isShow=1 shows the tab strip (Male, Female, Mystery) and Fantasy
        // books; Nine Keys, shown only after Mystery is chosen, must not appear yet.
        Activity classify = follow("fread://fyreader?type=classify&classfyIDs=11&titlename=Fantasy&isShow=1");
        StandIn.awaitMain(() -> Screens.texts(classify).contains("Small Engines"));
        assertTrue(Screens.texts(classify).containsAll(List.of("Fantasy", "Male", "Female", "Mystery", "The Lantern Road", "Small Engines")));
        assertFalse(Screens.texts(classify).contains("Nine Keys"));
        // A page of fewer than ten books is the last one: no further page is asked for.
        assertFalse(((SmartRefreshLayout) classify.findViewById(R.id.smart_refresh_layout)).autoLoadMore());
        Screens.draw(classify, "classify");
        // Choosing Mystery replaces the list rather than extending it: Nine Keys appears and Small
        // Engines disappears.
        Screens.tap(classify, "Mystery");
        StandIn.awaitMain(() -> Screens.texts(classify).contains("Nine Keys"));
        assertTrue(Screens.texts(classify).contains("Nine Keys"));
        assertFalse(Screens.texts(classify).contains("Small Engines"));
        Screens.tap(classify, "Nine Keys");
        assertEquals("1002", shadowOf(classify).getNextStartedActivity().getStringExtra("intent_key_book_id"));

        // Without isShow=1 the tab area stays hidden.
        Activity plain = follow("fread://fyreader?type=classify&classfyIDs=21&titlename=Romance&isShow=0");
        StandIn.awaitMain(() -> Screens.texts(plain).contains("Letters to the Lighthouse"));
        assertTrue(Screens.texts(plain).contains("Letters to the Lighthouse"));
        assertFalse(Screens.texts(plain).contains("Small Engines"));
        // ll_tab_root is checked directly, since texts alone cannot tell a GONE strip from one
        // never built.
        assertEquals(View.GONE, plain.findViewById(R.id.ll_tab_root).getVisibility());
    }

    /** Runs a user's steps and returns what stopped them (null when nothing did). */
    private static Throwable attempt(Runnable steps) {
        try {
            steps.run();
            return null;
        } catch (RuntimeException e) {
            return e;
        }
    }

    /**
     * Scrolls every RecyclerView that has an adapter to its last item so rows further down get
     * bound; the walk does not go inside such a RecyclerView.
     */
    private static void scrollListsToTheirEnd(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollListsToTheirEnd(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void rankingsOpenFromTheStoreLoadTheirTabsAndStopWhereTheLabelColoursAreHidden() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        home.findViewById(R.id.home_store_rl).performClick();
        StandIn.awaitMain(() -> Screens.texts(home).contains("Hot now"));
        // Scrolling brings the lower rows into being, so Rankings can be awaited and tapped.
        scrollListsToTheirEnd(home.getWindow().getDecorView());
        StandIn.awaitMain(() -> Screens.texts(home).contains("Rankings"));
        // Drops all Intents recorded so far, so the next one read is the one the Rankings tap
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Screens.tap(home, "Rankings");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RankActivity.class.getName(), next.getComponent().getClassName());

        // Clearing key_b_rank_titles makes the later check prove that this run stored the titles,
        // which must then include Most voted.
        PreferenceUtils.putString("key_b_rank_titles", "");
        ActivityController<RankActivity> controller = Robolectric.buildActivity(RankActivity.class, next);
        // A one-element array lets the lambda store the pager, since a local it captures must be
        // effectively final.
        ViewPager[] pager = new ViewPager[1];
        // The channel request answers and the tabs bind; the first page's fragment then can't inflate its layout.
        Throwable stop = attempt(() -> {
            controller.setup();
            pager[0] = controller.get().findViewById(R.id.id_viewPager);
            // Waits until the pager has its adapter, meaning the tabs are bound, then gives
            // pending work 1.5 seconds.
            StandIn.awaitMain(() -> pager[0].getAdapter() != null);
            Screens.settle();
        });
        // controller.get() still returns the activity although setup stopped partway, so its shown
        // state can be checked.
        RankActivity rank = controller.get();
        assertTrue(stop != null);
        assertTrue(Screens.texts(rank).containsAll(List.of("Rankings", "Boys", "Girls")));
        assertTrue(PreferenceUtils.getString("key_b_rank_titles").contains("Most voted"));
        ViewPager tabs = rank.findViewById(R.id.id_viewPager);
        PagerAdapter adapter = tabs.getAdapter();
        assertEquals(2, adapter.getCount());
        // No BookRankFragment may have a view: every ranking page stopped before its layout was
        // built.
        for (Fragment page : rank.getSupportFragmentManager().getFragments()) {
            assertTrue(!(page instanceof BookRankFragment) || page.getView() == null);
        }
        // What stops it: LabelSelectView (fragment_rank_item_layout line 3) parses its hidden colours when built.
        Throwable cause = attempt(() -> LayoutInflater.from(rank).inflate(R.layout.fragment_rank_item_layout, null));
        // Follows the cause chain to its root, where the inflation's own exception sits beneath
        // the wrapping ones.
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        // The root exception must come from a frame inside a LabelSelectView constructor.
        assertTrue(Arrays.stream(cause.getStackTrace()).anyMatch(f -> f.getClassName().equals(LabelSelectView.class.getName()) && f.getMethodName().equals("<init>")));
        // Any later layout commits the pager's unfinished transaction again: "Fragment already added", with the adapter set once.
        Throwable again = attempt(() -> {
            Screens.tap(rank, "Girls");
            Screens.draw(rank, "rank");
        });
        // The second stop's message must name the repeated fragment add, and the pager must still
        // hold the very same adapter instance.
        assertTrue(again.getMessage().startsWith("Fragment already added"));
        assertSame(adapter, tabs.getAdapter());
        // Pausing the screen meets the same stop (its page would be built then): the test ends it without a pause.
        controller.destroy();
    }
}
