package com.tortemex.fread.bookview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tortemex.android.view.HomeActivity;
import com.tortemex.fread.bookshelf.ShelfTest;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.view.batchbuy.ClipboardRouterDialog;
import com.tortemex.fread.bookview.view.bookView.pageView.PageView;
import com.tortemex.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A fread://clipboardRead link copied elsewhere: back at home the app offers the book, and it opens at the chapter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipboardLinkTest {

    static void copy(String text) {
        // Replaces the primary clip with a plain-text clip labelled "link".
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", text));
    }

    static String clipboard() {
        // The clip is used without a null check, so a clip must be present. A cleared clipboard
        // reads back as an empty string, as the assertions below expect.
        ClipData clip = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).getPrimaryClip();
        return clip.getItemAt(0).getText().toString();
    }

    @Test
    public void aCopiedLinkIsOfferedAtHomeAndOpensTheBook() {
        // The guest home from ShelfTest is finished so that only the home built here reacts to
        // resume.
        ShelfTest.guestHome().finish();
        // The home is paused right after setup, so each copy is made while the app is in the
        // background and resume triggers the check.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup().pause();

        // a link without a cover is not offered, and the app clears it
        copy("fread://clipboardRead?bookId=1003&chapterNum=2&bookName=Letters");
        home.resume();
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof ClipboardRouterDialog));
        assertEquals("", clipboard());
        // Four seconds pass before the next copy, as the note says that copies made soon after a
        // clear are cleared too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // copies soon after a clear are cleared too

        home.pause();
        // %26 keeps the cover address's own & from splitting the outer query, so bookCover carries
        // the whole address with both w=240 and h=320.
        String cover = StandIn.server().baseUrl() + "/img/cover/1003.png?w=240%26h=320";
        // bookName spells its spaces as %20. The dialog's title below shows the name decoded.
        copy("fread://clipboardRead?bookId=1003&chapterNum=2&bookName=Letters%20to%20the%20Lighthouse&bookCover=" + cover);
        home.resume();
        StandIn.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof ClipboardRouterDialog);
        ClipboardRouterDialog offer = (ClipboardRouterDialog) ShadowDialog.getLatestDialog();
        ShelfTest.draw(offer, "clipboard");
        assertEquals("Letters to the Lighthouse", ((TextView) offer.findViewById(R.id.clipboard_router_dialog_book_title_tv)).getText().toString());
        assertEquals("", clipboard());

        offer.findViewById(R.id.clipboard_router_dialog_book_btn).performClick();
        assertTrue(!offer.isShowing());
        Intent read = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(BookViewActivity.class.getName(), read.getComponent().getClassName());
        ActivityController<BookViewActivity> reader = Robolectric.buildActivity(BookViewActivity.class, read).setup();
        PageView view = reader.get().findViewById(R.id.fy_bookview);
        // The surface callbacks are invoked by hand, with ReaderTest.GL and the view's own size,
        // the same way PurchaseTest.reader() does, before waiting for a current page.
        view.onSurfaceCreated(ReaderTest.GL, null);
        view.onSurfaceChanged(ReaderTest.GL, view.getWidth(), view.getHeight());
        StandIn.awaitMain(() -> ReaderTest.current(reader.get()) != null);
        // The reader opens at chapter 2, the chapterNum from the link.
        assertEquals(2, ReaderTest.chapter(reader.get()));
        reader.pause().stop().destroy();
    }
}
