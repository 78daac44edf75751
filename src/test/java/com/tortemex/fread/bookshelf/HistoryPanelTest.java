/*
 * Robolectric tests of the shelf's reading-history panel: a guest reads two books, each reader
 * pause reporting progress to the StandIn server, then the panel is opened and its rows are
 * checked, opened and deleted. The helpers run in a fixed order: a home from ShelfTest.guestHome,
 * then reads that wait until timeline() shows each book, then panel(), which returns only once
 * exactly two rows are laid out. row() finds a row by its shown title, so each test relies on the
 * titles the server gives its book ids. A deletion is checked in the list and, in the first test,
 * in the server's timeline as well.
 */
package com.tortemex.fread.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortemex.android.view.HomeActivity;
import com.tortemex.fread.bookshelf.history.HistoryFragment;
import com.tortemex.fread.bookview.view.BookViewActivity;
import com.tortemex.fread.bookview.view.ReaderTest;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The reading-history side panel of the shelf tab: the server's history, opened and deleted entry by entry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryPanelTest {

    /**
     * Searches only the children the RecyclerView has laid out, not the whole adapter, and matches
     * the history_book_name text exactly; a title not on screen fails the test with an
     * AssertionError naming it.
     */
    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.history_book_name)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Reads a book's first page and leaves; the reader reports the progress to the server as it pauses. */
    static void read(String bookId) {
        ActivityController<BookViewActivity> reader = ReaderTest.open(bookId, 1).pause();
        // a report still under way when the reader is destroyed is dropped: wait until the server has it
        StandIn.awaitMain(() -> timeline().contains("\"bookId\":\"" + bookId + "\""));
        reader.stop().destroy();
    }

    /** The guest's reading history as the server answers it. */
    public static String timeline() {
        // Sends an empty body to the history timeline endpoint under the session key that the
        // guest start stored in preferences; callers look for a "bookId" JSON fragment in the
        // answer rather than parsing it.
        return StandIn.call(PreferenceUtils.getString("sessionKey"), "/api/bookshelf/historyTimeline", "");
    }

    /** Opens the shelf's history panel and waits until it lists two books. */
    static HistoryFragment panel(HomeActivity home) {
        // shelf_air opens the panel; the fragment is first awaited and then fetched by its tag,
        // because the fragment transaction completes on the main looper.
        home.findViewById(R.id.shelf_air).performClick();
        StandIn.awaitMain(() -> home.getSupportFragmentManager().findFragmentByTag("shelfhistory_fragment") != null);
        HistoryFragment panel = (HistoryFragment) home.getSupportFragmentManager().findFragmentByTag("shelfhistory_fragment");
        RecyclerView list = panel.getView().findViewById(R.id.rv);
        // Checks for exactly two rows, so this helper fits only tests that have read two books;
        // with any other count the condition never holds.
        StandIn.awaitMain(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the panel refreshes itself a moment after it shows
            return list.getChildCount() == 2;
        });
        return panel;
    }

    @Test
    public void twoBooksReadFromTheShelfAreListedOneOpensTheOtherIsDeleted() {
        // The two books are read through their shelf covers here, while the second test opens them
        // by id with read().
        HomeActivity home = ShelfTest.guestHome();
        for (String id : new String[] {"1001", "1002"}) {
            ActivityController<BookViewActivity> reader = ReaderTest.open(ShelfTest.tapBook(home, id)).pause();
            // The same wait as in read(): without it the progress report could be dropped when the
            // reader is destroyed.
            StandIn.awaitMain(() -> timeline().contains("\"bookId\":\"" + id + "\""));
            reader.stop().destroy();
        }
        HistoryFragment panel = panel(home);
        RecyclerView list = panel.getView().findViewById(R.id.rv);
        assertEquals(2, list.getChildCount());
        ShelfTest.draw(panel.getDialog(), "history-from-shelf");

        row(list, "The Lantern Road").findViewById(R.id.history_book_open_download).performClick(); // on the shelf: opens
        // A book already on the shelf starts the reader directly, with its id in the
        // "BookActivity" bundle extra.
        assertEquals("1001", shadowOf(home).getNextStartedActivity().getBundleExtra("BookActivity").getString("bookId"));
        row(list, "Nine Keys").findViewById(R.id.history_book_delete).performClick();
        // Polls until the row has gone; only then is the server's timeline checked for the removal
        // of 1002.
        StandIn.awaitMain(() -> list.getChildCount() == 1);
        assertFalse(timeline().contains("\"bookId\":\"1002\""));
    }

    @Test
    public void thePanelListsTheBooksReadAndOpensAndDeletesThem() {
        HomeActivity home = ShelfTest.guestHome();
        // 1006 is read before 1005, and the next assertions expect 1005's title, Small Engines, in
        // the first row: the most recent read is listed first.
        read("1006");
        read("1005");

        HistoryFragment panel = panel(home);
        RecyclerView list = panel.getView().findViewById(R.id.rv);
        assertEquals(2, list.getChildCount());
        ShelfTest.draw(panel.getDialog(), "history");
        assertEquals("Small Engines", ((TextView) list.getChildAt(0).findViewById(R.id.history_book_name)).getText().toString());

        TextView action = row(list, "Short Walks").findViewById(R.id.history_book_open_download);
        action.performClick(); // a book not on the shelf is put there first, then opens
        // After the first click the button's label becomes the fy_reading string, showing the book
        // was added; only the second click starts the reader.
        assertEquals(home.getString(R.string.fy_reading), action.getText().toString());
        action.performClick();
        Intent read = shadowOf(home).getNextStartedActivity();
        assertEquals(BookViewActivity.class.getName(), read.getComponent().getClassName());

        row(list, "Small Engines").findViewById(R.id.history_book_delete).performClick();
        // Deleting Small Engines leaves Short Walks as child 0; deleting that last row then makes
        // shelf_history_empty visible.
        StandIn.awaitMain(() -> list.getChildCount() == 1);
        assertEquals("Short Walks", ((TextView) list.getChildAt(0).findViewById(R.id.history_book_name)).getText().toString());
        row(list, "Short Walks").findViewById(R.id.history_book_delete).performClick();
        View empty = panel.getView().findViewById(R.id.shelf_history_empty);
        StandIn.awaitMain(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
