package com.tortemex.fread.bookview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.helper.BookViewLauncher;
import com.tortemex.fread.bookview.view.bookView.layout.PageLayout;
import com.tortemex.fread.bookview.view.bookView.pageView.PageNavigator;
import com.tortemex.fread.bookview.view.bookView.pageView.PageView;
import com.tortemex.fread.bookshelf.ShelfTest;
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
        StandIn.server();
        RecordingActivity host = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        BookViewLauncher.openBookAtChapter(host, bookId, chapter);
        return shadowOf(host).getNextStartedActivity();
    }

    public static ActivityController<BookViewActivity> open(String bookId, int chapter) {
        ActivityController<BookViewActivity> controller = Robolectric.buildActivity(BookViewActivity.class, launch(bookId, chapter)).setup();
        BookViewActivity reader = controller.get();
        PageView view = reader.findViewById(R.id.fy_bookview);
        view.onSurfaceCreated(GL, null);
        view.onSurfaceChanged(GL, view.getWidth(), view.getHeight());
        StandIn.awaitMain(() -> current(reader) != null);
        frames(view);
        return controller;
    }

    static PageLayout current(BookViewActivity reader) {
        try {
            PageView view = reader.findViewById(R.id.fy_bookview);
            Field navigator = PageView.class.getDeclaredField("listener");
            navigator.setAccessible(true);
            return ((PageNavigator) navigator.get(view)).getCurrentPage();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Draws frames as the render thread would for a second of real time (the flip animation runs on the wall clock). */
    static void frames(PageView view) {
        long end = System.nanoTime() + 1_000_000_000L;
        while (System.nanoTime() < end) {
            view.onDrawFrame(GL);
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
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() * x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.getWidth() * x, view.getHeight() / 2f, 0));
        frames(view);
    }

    static void page(BookViewActivity reader, String name) throws Exception {
        PageView view = reader.findViewById(R.id.fy_bookview);
        Bitmap page = view.getPageBitmap(current(reader), true);
        try (FileOutputStream out = new FileOutputStream("/tmp/shelf-" + name + ".png")) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static String where(BookViewActivity reader) {
        PageLayout p = current(reader);
        return p.getChapterInfo().getChapterNum() + ":" + p.getChapterOffset();
    }

    static int chapter(BookViewActivity reader) {
        return current(reader).getChapterInfo().getChapterNum();
    }

    /** Taps the right edge until the chapter changes (or the reader leaves); returns the taps it took. */
    public static int readToNextChapter(BookViewActivity reader) {
        int from = chapter(reader);
        int taps = 0;
        while (chapter(reader) == from && taps < 10 && shadowOf(reader).peekNextStartedActivity() == null) {
            tap(reader, 0.95f);
            taps++;
        }
        return taps;
    }

    @Test
    public void aFreeBookReadsPageByPageAcrossChaptersToItsEnd() throws Exception {
        ActivityController<BookViewActivity> first = open("1006", 1);
        BookViewActivity reader = first.get();
        page(reader, "reader");
        assertEquals("1:0", where(reader));
        int pages = readToNextChapter(reader);
        assertTrue(pages > 1);
        assertEquals(2, chapter(reader));
        tap(reader, 0.05f); // back across the chapter break, onto chapter 1's last page
        assertEquals(1, chapter(reader));
        assertTrue(current(reader).getChapterOffset() > 0);
        readToNextChapter(reader);
        assertEquals(2, chapter(reader));

        // past the last page of the last chapter the book-end screen opens
        readToNextChapter(reader);
        readToNextChapter(reader);
        Intent end = shadowOf(reader).getNextStartedActivity();
        assertEquals(BookEndActivity.class.getName(), end.getComponent().getClassName());
        first.pause().stop().destroy();
    }

    @Test
    public void menuChangesFontSizeThemeAndBookmarksWhatThePageShows() throws Exception {
        ActivityController<BookViewActivity> controller = open("1006", 1);
        BookViewActivity reader = controller.get();
        int before = current(reader).getPageOffset();
        int bg = pixel(reader);
        tap(reader, 0.5f);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        ShelfTest.draw(menu, "reader-menu");

        menu.findViewById(R.id.fy_menu_bottom_view_rl_fontsize).performClick();
        ShelfTest.draw(menu, "reader-menu-font");
        menu.findViewById(R.id.fy_menu_bottom_view_ib_next_size).performClick();
        menu.findViewById(R.id.fy_menu_bottom_view_ib_next_size).performClick();
        frames(reader.findViewById(R.id.fy_bookview));
        assertTrue(current(reader).getPageOffset() < before); // bigger letters, fewer on the page

        menu.findViewById(R.id.fy_menu_bottom_view_rl_bg).performClick();
        menu.findViewById(R.id.fy_menu_bottom_view_ib_theme6).performClick();
        frames(reader.findViewById(R.id.fy_bookview));
        assertTrue(pixel(reader) != bg);
        page(reader, "reader-night");

        menu.findViewById(R.id.fy_menu_top_view_btn_book_mark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reader.bookView.isCurrentPageBookMarked());
        controller.pause().stop().destroy();
    }

    static int pixel(BookViewActivity reader) {
        PageView view = reader.findViewById(R.id.fy_bookview);
        return view.getPageBitmap(current(reader), true).getPixel(5, 5);
    }

    @Test
    public void aBookThatIsNotThereIsToldAndShowsNoPage() {
        BookViewActivity reader = Robolectric.buildActivity(BookViewActivity.class, launch("9999", 1)).setup().get();
        StandIn.awaitMain(() -> "no such book: 9999".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("no such book: 9999", ShadowToast.getTextOfLatestToast());
        assertEquals(null, current(reader));
    }
}
