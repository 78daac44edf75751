/*
 * Robolectric test that starts the app as a fresh guest, reaches the shelf tab, and checks the
 * event popup, the book grid, fling scrolling, edit mode with drag and delete, and opening a book
 * in the reader. The public static helpers carry the flow: guestHome resets the event dialog
 * manager, waits for the welcome screen to store a key and fill the shelf, then builds home and
 * picks the shelf tab. tapBook, clickText, shelfSize and draw then act on that screen. Shelf
 * contents live outside the activities, so one test's changes can still be there in the next.
 */
package com.tortemex.fread.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.tortemex.android.view.HomeActivity;
import com.tortemex.android.view.WelcomeActivity;
import com.tortemex.fread.bookshelf.adapter.HistoryAdapter;
import com.tortemex.fread.bookshelf.dialog.EventDialogManager;
import com.tortemex.fread.bookshelf.history.EventDialog;
import com.tortemex.fread.bookshelf.history.ShelfFragment;
import com.tortemex.fread.bookshelf.touch.BookshelfTouchCallback;
import com.tortemex.fread.bookshelf.view.widget.FYScrollLayout;
import com.tortemex.fread.bookview.helper.BookShelfManager;
import com.tortemex.fread.bookview.view.BookViewActivity;
import com.tortemex.fread.bookview.view.ReaderTest;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.testing.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The shelf tab as a guest reaches it: the recommended books in a grid, opening one, edit mode, reordering. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShelfTest {

    /**
     * Runs after each test so that no dialog from one test is still open over the next test's
     * screens.
     */
    @After
    public void closeDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also lists dialogs that were shown and later closed, so only those
            // still showing are dismissed.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /** Starts the app as a new guest (whose recommended books the start puts on the shelf) and shows the shelf tab. */
    public static HomeActivity guestHome() {
        StandIn.server();
        try { // each test is a new start of the app: the shelf's event dialog manager is one per process
            // getDeclaredField throws if the field is renamed, and set throws if access is
            // refused; either one fails the test through the AssertionError below.
            java.lang.reflect.Field instance = EventDialogManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The permission is granted before the welcome activity is built, so any check made during
        // startup already sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start and resume, so the welcome screen's
        // startup work begins here.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Both conditions must hold: a stored guest key alone can come before the recommended
        // books have reached the shelf.
        StandIn.awaitMain(() -> !PreferenceUtils.getString("home_free_key").isEmpty() && shelfSize() > 0);
        welcome.finish();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // This is a wall-clock deadline one second ahead, and awaitMain keeps polling until it
        // passes, so home has time to settle its tab.
        long settled = System.nanoTime() + 1_000_000_000L; // home picks its first tab once it has read the shelf
        StandIn.awaitMain(() -> System.nanoTime() > settled);
        home.findViewById(com.tortemex.android.R.id.home_shelf_rl).performClick();
        // If no guide is showing, clickText finds no match and returns false, and that result is
        // ignored.
        clickText(home.getWindow().getDecorView(), home.getString(com.tortemex.android.R.string.start_guide_shelf));
        return home;
    }

    /**
     * loadHistoryList answers through a callback, so the first value it passes is collected in a
     * list and read after the wait. If nothing arrives or the value is null, the size counts as 0.
     */
    public static int shelfSize() {
        List<Object> result = new ArrayList<>();
        BookShelfManager.getInstance().loadHistoryList(result::add);
        StandIn.awaitMain(() -> !result.isEmpty());
        return result.isEmpty() || result.get(0) == null ? 0 : ((List<?>) result.get(0)).size();
    }

    /**
     * Searches only the fragments the home activity's support manager holds now; if none is a
     * ShelfFragment, the test fails.
     */
    static ShelfFragment shelf(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShelfFragment) {
                return (ShelfFragment) f;
            }
        }
        throw new AssertionError("no shelf tab");
    }

    /** Taps the cover of the shelf's book with this id; answers the reader's intent that the tap starts. */
    public static Intent tapBook(HomeActivity home, String bookId) {
        // Adapter position 0 is the header, so book index i sits at position i + 1; for example, a
        // book at index 2 is tapped at position 3. An id that is not on the shelf makes the loop
        // run past the end and throw.
        RecyclerView grid = shelf(home).getView().findViewById(R.id.recycleView);
        List<BookInfo> books = ((HistoryAdapter) grid.getAdapter()).getBooks();
        StandIn.awaitMain(() -> !books.isEmpty());
        int i = 0;
        while (!books.get(i).getBookId().equals(bookId)) {
            i++;
        }
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // chosen cover must be on screen.
        grid.findViewHolderForAdapterPosition(i + 1).itemView.findViewById(R.id.history_scroll_iv).performClick();
        // Two seconds of simulated main-loop time let the opening animation finish before the
        // reader is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Returns null if the tap started no activity.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Clicks the first shown view with this text, or its nearest clickable parent; false when none shows it. */
    public static boolean clickText(View view, String text) {
        // Both INVISIBLE and GONE views are skipped, along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contentEquals compares only the characters, so styled text with the same characters
        // still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View target = view;
            // The climb ends at the first clickable ancestor or at the top view. If that click
            // runs no listener, false is returned and the parent's loop goes on to later siblings.
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Draws the activity's or dialog's window to /tmp/shelf-NAME.png. */
    public static void draw(Activity activity, String name) {
        draw(activity.getWindow(), name);
    }

    public static void draw(Dialog dialog, String name) {
        draw(dialog.getWindow(), name);
    }

    private static void draw(Window window, String name) {
        // Idling 100 ms of main-loop time lets pending layout, animation or scrolling run before
        // the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View root = window.getDecorView();
        // createBitmap throws for a zero width or height, so the window must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("/tmp/shelf-" + name + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect, and each call overwrites the
            // file of the same name.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void shelfShowsTheBooksOpensOneEditsAndReorders() {
        HomeActivity home = guestHome();
        // home shows the shelf's event popup; a tap on its picture opens the event and closes it
        Dialog[] event = new Dialog[1];
        // Keeps the last showing EventDialog found and waits until its picture has a drawable, so
        // the capture and the tap act on a loaded image.
        StandIn.awaitMain(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof EventDialog && d.isShowing()) {
                    event[0] = d;
                }
            }
            return event[0] != null && ((ImageView) event[0].findViewById(R.id.dialog_event_layout_ib)).getDrawable() != null;
        });
        draw(event[0], "event");
        event[0].findViewById(R.id.dialog_event_layout_ib).performClick();
        assertFalse(event[0].isShowing());
        assertNotNull(shadowOf(home).getNextStartedActivity());

        ShelfFragment shelf = shelf(home);
        RecyclerView grid = shelf.getView().findViewById(R.id.recycleView);
        int books = shelfSize();
        // At least two books are needed for the swap below.
        assertTrue(books >= 2);
        StandIn.awaitMain(() -> ((TextView) shelf.getView().findViewById(R.id.shelf_recommand_tv1)).length() > 0);
        ImageView cover = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.history_scroll_iv);
        StandIn.awaitMain(() -> cover.getDrawable() instanceof GlideBitmapDrawable);
        // The grid holds three rows besides the books; for example, 5 books give 8 items.
        assertEquals(books + 3, grid.getAdapter().getItemCount());
        draw(home, "shelf");

        // a short quick swipe up, as the scroll layout takes it, goes on scrolling after the finger lifts
        FYScrollLayout scroll = shelf.getView().findViewById(R.id.scrollView);
        long t = SystemClock.uptimeMillis();
        // Each event comes 10 ms after the one before, and y falls from 400 to 394, a 6 px upward
        // move in 30 ms that counts as a fling.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 398}, {MotionEvent.ACTION_MOVE, 396}, {MotionEvent.ACTION_UP, 394}}) {
            scroll.onTouchEvent(MotionEvent.obtain(t, t += 10, e[0], 100, e[1], 0));
        }
        // The position is read right at the lift; draw then idles 100 ms, during which the fling
        // should carry the scroll further.
        int lifted = scroll.getScrollY();
        draw(home, "shelf-fling");
        assertTrue(scroll.getScrollY() > lifted);
        // The scroll is reset so the later lookups by adapter position find rows that are laid
        // out.
        scroll.scrollTo(0, 0);

        // a long press enters edit mode; a drag swaps two books but never a book with the header
        HistoryAdapter adapter = (HistoryAdapter) grid.getAdapter();
        cover.performLongClick();
        // Idling runs the work the long press posted, so edit mode and the bottom delete bar are
        // in place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.isEditMode());
        assertEquals(View.VISIBLE, shelf.getView().findViewById(R.id.home_bottom_delete_lay).getVisibility());
        String firstId = adapter.getBooks().get(0).getBookId();
        String secondId = adapter.getBooks().get(1).getBookId();
        BookshelfTouchCallback drag = new BookshelfTouchCallback();
        // Position 0 is the header, so onMove refuses it as a target.
        assertFalse(drag.onMove(grid, grid.findViewHolderForAdapterPosition(1), grid.findViewHolderForAdapterPosition(0)));
        // Positions 1 and 2 hold book indices 0 and 1, so the move swaps the first two books.
        assertTrue(drag.onMove(grid, grid.findViewHolderForAdapterPosition(1), grid.findViewHolderForAdapterPosition(2)));
        assertEquals(List.of(secondId, firstId), List.of(adapter.getBooks().get(0).getBookId(), adapter.getBooks().get(1).getBookId()));

        // select the first book and delete it: it leaves the grid and the local shelf
        shadowOf(Looper.getMainLooper()).idle();
        // After the swap, position 1 holds the former second book, so this selects secondId for
        // deletion.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_history_scroll_edit_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        draw(home, "shelf-edit");
        shelf.getView().findViewById(R.id.home_bottom_tv_btn).performClick();
        // The wait reads the stored shelf, not the adapter; for example, 5 books must drop to 4
        // before the grid is checked.
        StandIn.awaitMain(() -> shelfSize() == books - 1);
        assertEquals(books - 1, adapter.getBooks().size());
        assertFalse(adapter.getBooks().get(0).getBookId().equals(secondId));
        // Submitting leaves edit mode, which is checked at once without idling.
        shelf.getView().findViewById(R.id.shelf_submit).performClick();
        assertFalse(adapter.isEditMode());

        // a tap on a cover plays the opening animation, then opens the reader at that book
        shadowOf(Looper.getMainLooper()).idle();
        int book = 0; // a book, not a comic that another test put on the guest's shelf
        // If every remaining entry has a nonzero type, the index runs past the end and the test
        // fails.
        while (adapter.getBooks().get(book).getType() != 0) {
            book++;
        }
        Intent reader = tapBook(home, adapter.getBooks().get(book).getBookId());
        assertEquals(BookViewActivity.class.getName(), reader.getComponent().getClassName());
        // The reader gets the book id inside the bundle extra named BookActivity.
        assertNotNull(reader.getBundleExtra("BookActivity").getString("bookId"));
    }

    @Test
    public void aRecommendedBookTappedOnTheShelfShowsItsFirstChapter() throws Exception {
        // Book 1001 must be among the guest's recommended books, or tapBook runs past the end of
        // the shelf list.
        BookViewActivity reader = ReaderTest.open(tapBook(guestHome(), "1001")).get();
        ReaderTest.page(reader, "reader-from-shelf");
        // Chapters are counted from 1, so this checks that the reader opens at the first chapter.
        assertEquals(1, ReaderTest.chapter(reader));
        assertTrue(ReaderTest.current(reader).toString().contains("The village lamps"));
    }
}
