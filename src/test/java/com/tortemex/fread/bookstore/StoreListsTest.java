package com.tortemex.fread.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tortemex.android.R;
import com.tortemex.android.routerlib.Router;
import com.tortemex.android.view.HomeActivity;
import com.tortemex.fread.bookstore.view.BookClassifyActivity;
import com.tortemex.fread.bookstore.view.BookRoomActivity;
import com.tortemex.fread.commonlib.external.UrlOpener;
import com.tortemex.testing.StandIn;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The store's book lists reached by its links: book room, rankings, finished books, classification. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreListsTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    /** Follows a store link from the home screen and starts the screen it names. */
    static Activity follow(String link) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        UrlOpener.openUrl(home, link);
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
        StandIn.awaitMain(() -> Screens.texts(room).contains("Total 2 books"));
        List<String> texts = Screens.texts(room);
        assertTrue(texts.containsAll(List.of("Library", "All", "Fantasy", "Mystery", "Romance", "Historical", "VIP free", "Total 2 books", "Total 1 books")));
        Screens.draw(room, "room");

        ViewPager tabs = room.findViewById(R.id.book_room__viewPager);
        Screens.tap(room, "VIP free");
        assertEquals(5, tabs.getCurrentItem());
        Screens.settle();
        Screens.draw(room, "room-vip");

        Screens.tap(room, "Total 2 books");
        Intent classify = shadowOf(room).getNextStartedActivity();
        assertEquals(BookClassifyActivity.class.getName(), classify.getComponent().getClassName());
        assertEquals("11", classify.getStringExtra("intent_key_cls_ids"));

        // The VIP page of the user centre opens the room on its VIP-free tab.
        Router.getPromoService().setPromoEnabled(room, true);
        Intent vip = shadowOf(room).getNextStartedActivity();
        Activity vipRoom = Robolectric.buildActivity(BookRoomActivity.class, vip).setup().get();
        StandIn.awaitMain(() -> ((ViewPager) vipRoom.findViewById(R.id.book_room__viewPager)).getCurrentItem() == 5);
        assertEquals(5, ((ViewPager) vipRoom.findViewById(R.id.book_room__viewPager)).getCurrentItem());
    }

    @Test
    public void finishedBooksListOnlyFinishedOnesAndOpenTheirDetail() {
        Activity finished = follow("fread://fyreader?type=finishBook&id=1");
        StandIn.awaitMain(() -> Screens.texts(finished).contains("All finished books"));
        List<String> texts = Screens.texts(finished);
        assertTrue(texts.containsAll(List.of("Finished books", "Nine Keys", "The Tea Merchant's Daughter")));
        assertFalse(texts.contains("The Lantern Road"));
        Screens.draw(finished, "finish");
        Screens.tap(finished, "The Tea Merchant's Daughter");
        assertEquals("1004", shadowOf(finished).getNextStartedActivity().getStringExtra("intent_key_book_id"));
    }

    @Test
    public void classificationFiltersByTheChosenCategoriesAndShowsHidesTheTabsUnlessAsked() {
        Activity classify = follow("fread://fyreader?type=classify&classfyIDs=11&titlename=Fantasy&isShow=1");
        StandIn.awaitMain(() -> Screens.texts(classify).contains("Small Engines"));
        assertTrue(Screens.texts(classify).containsAll(List.of("Fantasy", "Male", "Female", "Mystery", "The Lantern Road", "Small Engines")));
        assertFalse(Screens.texts(classify).contains("Nine Keys"));
        Screens.draw(classify, "classify");
        Screens.tap(classify, "Mystery");
        StandIn.awaitMain(() -> Screens.texts(classify).contains("Nine Keys"));
        assertTrue(Screens.texts(classify).contains("Nine Keys"));
        assertFalse(Screens.texts(classify).contains("Small Engines"));
        Screens.tap(classify, "Nine Keys");
        assertEquals("1002", shadowOf(classify).getNextStartedActivity().getStringExtra("intent_key_book_id"));

        // Without isShow=1 the tab area stays hidden.
        Activity plain = follow("fread://fyreader?type=classify&classfyIDs=21&titlename=Romance&isShow=0");
        StandIn.awaitMain(() -> Screens.texts(plain).contains("Letters to the Lighthouse"));
        assertEquals(View.GONE, plain.findViewById(R.id.ll_tab_root).getVisibility());
    }
}
