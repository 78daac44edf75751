/*
 * Checks that the reader's ads follow the server's switch, using book 1006 opened at chapter 2.
 * With readerAds(1, 1), no banner and no popup show until a page turn reaches chapter 3. The popup
 * then names the book and holds one ad view, and once it is closed the banner shows with one
 * child. With readerAds(0, 0), the same turn shows neither. Both halves run in this one method,
 * switch on first and then off, against the same server.
 */
package com.tortemex.fread.bookview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortemex.fread.ad.AdPopupDialog;
import com.tortemex.fread.bookshelf.ShelfTest;
import com.tortemex.fread.bookview.R;
import com.tortemex.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The reader's banner and between-chapters popup follow the server's ad switch (both from chapter 3 in the catalogue). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderAdsTest {
    @Test
    public void adsShowWhereTheSwitchTurnsThemOnAndStayAwayWhereItTurnsThemOff() {
        StandIn.server().readerAds(1, 1);
        ActivityController<BookViewActivity> on = ReaderTest.open("1006", 2);
        BookViewActivity reader = on.get();
        ViewGroup banner = reader.findViewById(R.id.ll_ad_layout);
        assertEquals(View.GONE, banner.getVisibility()); // chapter 2 is before the ads start
        assertEquals(null, popup());
        ReaderTest.readToNextChapter(reader);
        assertEquals(3, ReaderTest.chapter(reader));
        AdPopupDialog popup = popup();
        assertTrue(popup != null && popup.isShowing());
        assertEquals("《Short Walks》", ((TextView) popup.findViewById(R.id.book_name)).getText().toString());
        assertEquals(1, ((ViewGroup) popup.findViewById(R.id.book_ad)).getChildCount()); // the ad slot holds the SDK's ad
        ShelfTest.draw(popup, "readerads-popup");
        popup.findViewById(R.id.book_close).performClick();
        assertFalse(popup.isShowing());
        // frames() also advances the main looper, so work queued when the popup closed runs before
        // the banner's visibility is read.
        ReaderTest.frames(reader.findViewById(R.id.fy_bookview));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        ShelfTest.draw(reader, "readerads-banner");
        // The first reader is torn down before the switch changes, so its views and dialogs take
        // no part in the second half.
        on.pause().stop().destroy();

        StandIn.server().readerAds(0, 0);
        // Clears Robolectric's record of shown dialogs, so popup() in the second half can only
        // find a dialog from the second reader.
        ShadowDialog.reset();
        ActivityController<BookViewActivity> off = ReaderTest.open("1006", 2);
        reader = off.get();
        ReaderTest.readToNextChapter(reader);
        assertEquals(3, ReaderTest.chapter(reader));
        assertEquals(null, popup());
        assertEquals(View.GONE, reader.findViewById(R.id.ll_ad_layout).getVisibility());
        off.pause().stop().destroy();
    }

    /**
     * Returns the first AdPopupDialog that Robolectric recorded as shown and that is still
     * showing, or null when there is none; a dismissed popup therefore counts as absent.
     */
    private static AdPopupDialog popup() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AdPopupDialog && d.isShowing()) {
                return (AdPopupDialog) d;
            }
        }
        return null;
    }
}
