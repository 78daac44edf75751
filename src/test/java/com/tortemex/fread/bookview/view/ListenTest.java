/*
 * Opens the reader on book 1005 chapter 1 and records the reading position. It opens the listen
 * dialog from the menu and runs the main looper so the speech moves on. The play button pauses and
 * resumes listening. The looper is then advanced five seconds at a time until the position differs
 * from the start. The stop button must close the dialog and hide the listen view. draw() saves the
 * listen view to a PNG.
 */
package com.tortemex.fread.bookview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.view.batchbuy.ListenDialog;
import com.tortemex.fread.bookview.view.bookView.listenView.ListenView;
import com.tortemex.fread.bookshelf.ShelfTest;
import com.tortemex.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/** Listening: the reader menu's listen button opens the listen dialog, and the speech stand-in reads the page on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListenTest {
    @Test
    public void listeningReadsThePagesOnAndStops() throws Exception {
        ActivityController<BookViewActivity> controller = ReaderTest.open("1005", 1);
        BookViewActivity reader = controller.get();
        // This position before listening is compared later to show that reading moved past the
        // first page.
        String start = ReaderTest.where(reader);
        ReaderTest.tap(reader, 0.5f);
        ShadowDialog.getLatestDialog().findViewById(R.id.fy_menu_top_view_btn_listen).performClick();
        Dialog listen = ShadowDialog.getLatestDialog();
        assertTrue(listen instanceof ListenDialog && listen.isShowing());
        ListenView view = reader.findViewById(R.id.fy_listenview);
        // Opening the dialog also shows the listen view on the reader page.
        assertEquals(View.VISIBLE, view.getVisibility());
        ShelfTest.draw(listen, "listen-dialog");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // a few sentences are spoken
        draw(view);
        // The same play button toggles between paused and playing.
        listen.findViewById(R.id.fy_menu_listen_view_ib_play).performClick(); // pause
        assertTrue(view.isPaused());
        listen.findViewById(R.id.fy_menu_listen_view_ib_play).performClick(); // and on
        assertFalse(view.isPaused());
        // Each check of the wait first advances the main looper by five seconds. The position can
        // change only as the looper's clock moves, so without this the wait could not end.
        StandIn.awaitMain(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return !start.equals(ReaderTest.where(reader));
        });
        assertNotEquals(start, ReaderTest.where(reader)); // read past the first page

        listen.findViewById(R.id.fy_menu_listen_view_ib_stop).performClick();
        assertFalse(listen.isShowing());
        // Stopping hides the listen view with GONE, not INVISIBLE.
        assertEquals(View.GONE, view.getVisibility());
        controller.pause().stop().destroy();
    }

    private static void draw(View view) throws Exception {
        // Renders the view into an ARGB_8888 bitmap of its own size, which must be non-zero, and
        // writes it as a PNG. Each run overwrites the same file.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/tmp/shelf-listen-view.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
