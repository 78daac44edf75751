/*
 * Drives the text reader end to end on Robolectric. open() builds the activity from the launcher's
 * intent and runs the GL surface callbacks by hand on a GL that draws nothing. It then waits until
 * a page is current and draws frames. tap() and readToNextChapter() turn pages, while current(),
 * where(), chapter() and pixel() read what the page navigator holds and what its bitmap shows. The
 * other reader tests use these helpers too, and the tests here rely on that order: open first,
 * then frames after every input so that animations and queued main-thread work finish before
 * anything is read.
 */
package com.tortemex.fread.bookview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.tortemex.fread.bookdirectory.HistoryDao;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.helper.BookViewLauncher;
import com.tortemex.fread.bookview.view.bookView.layout.PageLayout;
import com.tortemex.fread.bookview.view.bookView.pageView.PageNavigator;
import com.tortemex.fread.bookview.view.bookView.pageView.PageView;
import com.tortemex.fread.bookshelf.HistoryPanelTest;
import com.tortemex.fread.bookshelf.ShelfTest;
import com.melrevia.common.dialog.TextDialog;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.testing.RecordingActivity;
import com.tortemex.testing.StandIn;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

/** The reader as a user opens it: a chapter fetched, paginated and drawn, pages turned, progress saved. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the reader keeps some state in statics: the menu's test goes last
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {
    /** The host has no OpenGL: its render thread's part (surface set up, frames drawn) runs on this GL that draws nothing. */
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getReturnType() == void.class ? null : Array.get(Array.newInstance(method.getReturnType(), 1), 0));

    /** The intent the app's launcher makes to open a book at a chapter. */
    static Intent launch(String bookId, int chapter) {
        // Called before any activity is built, in line with the other tests that call
        // StandIn.server() before touching the app.
        StandIn.server();
        // A plain host activity gives the launcher a context to start from; Robolectric records
        // the intent instead of starting the reader.
        RecordingActivity host = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        BookViewLauncher.openBookAtChapter(host, bookId, chapter);
        // getNextStartedActivity removes the intent from the host's record, so each launch()
        // yields a fresh intent.
        return shadowOf(host).getNextStartedActivity();
    }

    public static ActivityController<BookViewActivity> open(String bookId, int chapter) {
        return open(launch(bookId, chapter));
    }

    public static ActivityController<BookViewActivity> open(Intent launch) {
        // setup() takes the activity through create, start and resume, but nothing calls the
        // renderer, so the next two lines do what a render thread would on its first frame.
        ActivityController<BookViewActivity> controller = Robolectric.buildActivity(BookViewActivity.class, launch).setup();
        BookViewActivity reader = controller.get();
        PageView view = reader.findViewById(R.id.fy_bookview);
        // The surface must exist and know its size before any frame is drawn; the view's own
        // laid-out width and height are passed as the surface size.
        view.onSurfaceCreated(GL, null);
        view.onSurfaceChanged(GL, view.getWidth(), view.getHeight());
        // Waits until the chapter has been fetched and paginated, which is when the navigator
        // first has a current page.
        StandIn.awaitMain(() -> current(reader) != null);
        // Draws the first page, so tests that read pixels see it at once.
        frames(view);
        return controller;
    }

    /**
     * Returns null until a page is laid out, and stays null for a book the server does not have,
     * which aBookThatIsNotThereIsToldAndShowsNoPage relies on.
     */
    public static PageLayout current(BookViewActivity reader) {
        try {
            PageView view = reader.findViewById(R.id.fy_bookview);
            // The navigator is kept in PageView's private field named listener and is reached by
            // reflection; renaming that field breaks every helper built on current().
            Field navigator = PageView.class.getDeclaredField("listener");
            navigator.setAccessible(true);
            return ((PageNavigator) navigator.get(view)).getCurrentPage();
        } catch (ReflectiveOperationException e) {
            // Reflection failures become AssertionError, so the helpers need no checked exceptions
            // and a broken lookup fails the test.
            throw new AssertionError(e);
        }
    }

    /** Draws frames as the render thread would for a second of real time (the flip animation runs on the wall clock). */
    static void frames(PageView view) {
        // The loop runs for one second of wall-clock time at about 20 ms per pass, so about 50
        // frames are drawn.
        long end = System.nanoTime() + 1_000_000_000L;
        while (System.nanoTime() < end) {
            view.onDrawFrame(GL);
            // Each pass advances both clocks: Robolectric's main looper by 20 ms for queued tasks,
            // and real time by the sleep for the flip animation.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the page at a fraction of its width (0.05 left edge, 0.5 centre, 0.95 right edge). */
    static void tap(BookViewActivity reader, float x) {
        PageView view = reader.findViewById(R.id.fy_bookview);
        // Both events share this down time; the up comes 50 ms later at the same point, which
        // reads as a tap and not a drag.
        long t = SystemClock.uptimeMillis();
        // x is scaled by the view's width; for example 0.95 on a 1000 px wide view taps at 950 px,
        // always at half the height.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() * x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.getWidth() * x, view.getHeight() / 2f, 0));
        // Frames after the tap let the page flip finish before the caller reads the current page.
        frames(view);
    }

    public static void page(BookViewActivity reader, String name) throws Exception {
        PageView view = reader.findViewById(R.id.fy_bookview);
        // Renders the current page into a bitmap without the GL path; the quality argument below
        // has no effect on PNG, which is lossless.
        Bitmap page = view.getPageBitmap(current(reader), true);
        try (FileOutputStream out = new FileOutputStream("/tmp/shelf-" + name + ".png")) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static String where(BookViewActivity reader) {
        PageLayout p = current(reader);
        // Formats the position as chapter:offset, so "1:0" is the first page of chapter 1.
        return p.getChapterInfo().getChapterNum() + ":" + p.getChapterOffset();
    }

    public static int chapter(BookViewActivity reader) {
        return current(reader).getChapterInfo().getChapterNum();
    }

    /** Taps the right edge until the chapter changes (or the reader leaves); returns the taps it took. */
    public static int readToNextChapter(BookViewActivity reader) {
        // The chapter the reader starts on; the loop below ends as soon as it differs.
        int from = chapter(reader);
        int taps = 0;
        // Stops on a chapter change, after 10 taps, or once the reader has started another
        // activity such as the book-end screen; peek leaves that intent for the caller to take.
        while (chapter(reader) == from && taps < 10 && shadowOf(reader).peekNextStartedActivity() == null) {
            tap(reader, 0.95f);
            taps++;
        }
        // Returns 10 without a chapter change if the cap stopped the loop, so callers check
        // chapter() and not only the count.
        return taps;
    }

    @Test
    public void aFreeBookReadsPageByPageAcrossChaptersToItsEnd() throws Exception {
        ActivityController<BookViewActivity> first = open("1006", 1);
        BookViewActivity reader = first.get();
        // Saves a picture of chapter 1's first page to /tmp for looking at by eye; nothing asserts
        // on the file.
        page(reader, "reader");
        assertEquals("1:0", where(reader));
        int pages = readToNextChapter(reader);
        // More than one tap means chapter 1 spans several pages and was not skipped in a single
        // turn.
        assertTrue(pages > 1);
        assertEquals(2, chapter(reader));
        tap(reader, 0.05f); // back across the chapter break, onto chapter 1's last page
        assertEquals(1, chapter(reader));
        // An offset above 0 shows the back tap landed past chapter 1's first page, which is
        // consistent with its last page.
        assertTrue(current(reader).getChapterOffset() > 0);
        readToNextChapter(reader);
        assertEquals(2, chapter(reader));

        // past the last page of the last chapter the book-end screen opens
        readToNextChapter(reader);
        // If the first call already opened the book-end screen, this one returns without tapping,
        // because the started intent is still pending.
        readToNextChapter(reader);
        // Takes the pending intent that stopped readToNextChapter and checks that it targets
        // BookEndActivity.
        Intent end = shadowOf(reader).getNextStartedActivity();
        assertEquals(BookEndActivity.class.getName(), end.getComponent().getClassName());
        first.pause().stop().destroy();
    }

    @Test
    public void menuChangesFontSizeThemeAndBookmarksWhatThePageShows() throws Exception {
        ActivityController<BookViewActivity> controller = open("1006", 1);
        BookViewActivity reader = controller.get();
        // The first page's offset is taken before the font changes, so it can be compared after
        // repagination.
        int before = current(reader).getPageOffset();
        // The background colour is sampled from the page bitmap's corner at (5, 5), where no text
        // is drawn.
        int bg = pixel(reader);
        tap(reader, 0.5f);
        // A centre tap opens the reader's menu as a dialog; the latest one Robolectric recorded is
        // that menu.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        ShelfTest.draw(menu, "reader-menu");

        menu.findViewById(R.id.fy_menu_bottom_view_rl_fontsize).performClick();
        ShelfTest.draw(menu, "reader-menu-font");
        // Two steps up in size make the change large enough for fewer characters to fit on the
        // page.
        menu.findViewById(R.id.fy_menu_bottom_view_ib_next_size).performClick();
        menu.findViewById(R.id.fy_menu_bottom_view_ib_next_size).performClick();
        frames(reader.findViewById(R.id.fy_bookview));
        assertTrue(current(reader).getPageOffset() < before); // bigger letters, fewer on the page

        menu.findViewById(R.id.fy_menu_bottom_view_rl_bg).performClick();
        // The theme button changes the page background, which the corner pixel then shows.
        menu.findViewById(R.id.fy_menu_bottom_view_ib_theme6).performClick();
        frames(reader.findViewById(R.id.fy_bookview));
        assertTrue(pixel(reader) != bg);
        page(reader, "reader-night");

        menu.findViewById(R.id.fy_menu_top_view_btn_book_mark).performClick();
        // Runs queued main-thread work so that the bookmark is in place before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reader.bookView.isCurrentPageBookMarked());
        controller.pause().stop().destroy();
    }

    @Test
    public void menuNightModeBrightnessAndTraditionalScriptChangeThePage() throws Exception {
        // Book 1004 is used here; it has a page with a Chinese line, which the locale check below
        // needs.
        ActivityController<BookViewActivity> controller = open("1004", 1);
        BookViewActivity reader = controller.get();
        PageView view = reader.findViewById(R.id.fy_bookview);
        int day = pixel(reader);
        tap(reader, 0.5f);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.fy_menu_bottom_view_rl_light).performClick();
        ShelfTest.draw(menu, "reader-menu-light");
        ((SeekBar) menu.findViewById(R.id.fy_menu_bottom_view_sb_light)).setProgress(51);
        // The expected 0.2 equals 51 divided by 255.
        assertEquals(0.2f, reader.getWindow().getAttributes().screenBrightness, 0.001f);

        menu.findViewById(R.id.iv_night).performClick(); // night on
        frames(view);
        int night = pixel(reader);
        // Night mode is judged by the red channel of the corner pixel: below 40 at night against
        // above 200 by day.
        assertTrue(Color.red(night) < 40 && Color.red(day) > 200);
        menu.findViewById(R.id.iv_night).performClick(); // and off: back to the day theme
        frames(view);
        // Turning night off must give exactly the day colour back, not just a light one.
        assertEquals(day, pixel(reader));

        int lines = current(reader).getLineCount();
        menu.findViewById(R.id.fy_menu_bottom_view_rl_fontsize).performClick();
        menu.findViewById(R.id.fy_menu_bottom_view_ib_small).performClick();
        frames(view);
        // Picking the small spacing stores index 2 and the spacing 0.3 in preferences.
        assertEquals(2, PreferenceUtils.getInt("KeyLineSpaceIndex", 0));
        assertEquals(0.3f, PreferenceUtils.getFloat("KeyLineSpace", 0), 0.001f);
        assertEquals(lines, current(reader).getLineCount()); // the page engine ignores the spacing (README)
        menu.dismiss();

        // Turns up to five pages until the current page's text contains the marker character; if
        // it never does, the assertion below fails.
        for (int taps = 0; taps < 5 && !current(reader).toString().contains("本"); taps++) {
            tap(reader, 0.95f); // on to the page with the Chinese line
        }
        page(reader, "reader-simplified");
        assertTrue(current(reader).toString().contains("茶叶账"));
        Locale.setDefault(Locale.TRADITIONAL_CHINESE); // the user switches the phone to Traditional Chinese
        // Sends the locale-change broadcast the app listens for, and then lets the main looper
        // handle it.
        reader.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A pause and resume makes the reader rebuild the page under the new locale before frames
        // draw it.
        controller.pause().resume();
        frames(view);
        page(reader, "reader-traditional");
        assertTrue(current(reader).toString().contains("茶葉賬"));
        // Locale.setDefault is JVM-wide, so the simplified locale is put back to keep it from
        // leaking into later tests.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE); // and back
        reader.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume().pause().stop().destroy();
    }

    @Test
    public void aReaderOpenedWithoutItsBookShowsTheErrorPageAndBackLeaves() {
        StandIn.server();
        // An empty intent carries no book id, which leads the reader to its error layout.
        BookViewActivity reader = Robolectric.buildActivity(BookViewActivity.class, new Intent()).setup().get();
        View error = reader.findViewById(R.id.fy_book_view_error_rl);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick(); // a tap on the error page
        // Back from the error page finishes the activity instead of staying on it.
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void aReaderSavesProgressToTheServerAndReopeningOffersIt() {
        ShelfTest.guestHome(); // a guest session
        // Removing local history for 1005 means the later reopen has no saved position of its own,
        // so only the server's can be offered.
        new HistoryDao().deleteBook("1005");
        // The pause is what sends the reading position to the server.
        ActivityController<BookViewActivity> first = open("1005", 2).pause();
        // (?s) lets . cross newlines in the timeline JSON, and [^}]* keeps bookId and
        // readChapterNum within the same object.
        String saved = "(?s).*\"bookId\":\"1005\"[^}]*\"readChapterNum\":2,.*";
        StandIn.awaitMain(() -> HistoryPanelTest.timeline().matches(saved));
        assertTrue(HistoryPanelTest.timeline().matches(saved));
        first.stop().destroy();

        RecordingActivity shelf = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        // openBook carries no chapter, which is the shelf's way of opening a book; the reader
        // works out where to start.
        BookViewLauncher.openBook(shelf, "1005"); // as the shelf opens a book: resume where it was read
        ActivityController<BookViewActivity> again = open(shadowOf(shelf).getNextStartedActivity());
        BookViewActivity reader = again.get();
        assertEquals(1, chapter(reader)); // no local history: chapter 1, then the server's position is offered
        StandIn.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof TextDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        ShelfTest.draw(offer, "reader-progress-offer");
        // Accepts the offer by clicking the view that shows the common library's certain string;
        // clickText returns false when no such text is found.
        assertTrue(ShelfTest.clickText(offer.getWindow().getDecorView(), reader.getString(com.melrevia.common.R.string.certain)));
        StandIn.awaitMain(() -> chapter(reader) == 2);
        assertEquals(2, chapter(reader));
        again.pause().stop().destroy();
    }

    @Test
    public void aFirstChapterOpenedFromTheShelfAndLeftKeepsItsProgressAndReadingTime() {
        ActivityController<BookViewActivity> reader = open(ShelfTest.tapBook(ShelfTest.guestHome(), "1002"));
        // Pausing after open() has already drawn frames for about a second, so reading time is at
        // least one second.
        reader.pause(); // the user leaves on chapter 1 after reading its first page for a second
        String session = PreferenceUtils.getString("sessionKey");
        StandIn.awaitMain(() -> HistoryPanelTest.timeline().contains("\"bookId\":\"1002\""));
        assertTrue(HistoryPanelTest.timeline().matches("(?s).*\"bookId\":\"1002\"[^}]*\"readChapterNum\":1,.*"));
        // The server is asked directly, under the guest's session key, for the reading time it
        // recorded.
        String time = StandIn.call(session, "/api/operation/getReadRedPacketEvent", "");
        // Extracts the number after "readTime": from the response; the response itself is the
        // failure message, so a mismatch shows what came back.
        assertTrue(time, Integer.parseInt(time.replaceAll("(?s).*\"readTime\":(\\d+).*", "$1")) >= 1);
        reader.stop().destroy();
    }

    static int pixel(BookViewActivity reader) {
        PageView view = reader.findViewById(R.id.fy_bookview);
        // Uses the same corner pixel as the theme checks, taken from a fresh render of the current
        // page.
        return view.getPageBitmap(current(reader), true).getPixel(5, 5);
    }

    @Test
    public void aBookThatIsNotThereIsToldAndShowsNoPage() {
        // Built directly rather than through open(), because open() would wait forever for a page
        // that never comes.
        BookViewActivity reader = Robolectric.buildActivity(BookViewActivity.class, launch("9999", 1)).setup().get();
        StandIn.awaitMain(() -> "no such book: 9999".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("no such book: 9999", ShadowToast.getTextOfLatestToast());
        // No page is ever laid out for a missing book, so the navigator's current page stays null.
        assertEquals(null, current(reader));
    }
}
