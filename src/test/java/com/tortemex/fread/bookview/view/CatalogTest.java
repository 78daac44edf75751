/*
 * Opens the reader on book 1006 chapter 2 and waits until the server has received a directory
 * request for that book, then reads the directory back through BookDirectoryManager's cache. The
 * reader menu's catalogue button must start FYCatalogMarkActivity with the book in its bundle. An
 * ifeng:bookdirectory link routed through StoreUrlRouter must start the same screen. Finally,
 * building the screen from the reader's intent must throw, and simpleName() finds the app class at
 * the top of the innermost cause's stack.
 */
package com.tortemex.fread.bookview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.tortemex.fread.bookstore.view.storecontrol.StoreUrlRouter;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.view.activity.FYCatalogMarkActivity;
import com.tortemex.fread.bookview.view.download.directory.BookDirectoryManager;
import com.tortemex.fread.commonlib.model.read.BookDirectoryList;
import com.tortemex.testing.RecordingActivity;
import com.tortemex.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue and bookmarks screen, reached from the reader menu and from an {@code ifeng:bookdirectory} link: the
 * reader fetches the book's directory, the screen is started with the book, and it stops where its tab titles read the
 * colours the first commit hides.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
    @Test
    public void theCatalogueIsStartedWithItsBookAndStopsAtTheHiddenTabColours() {
        // Clears intents queued on the application earlier, so the one read from it later is the
        // link's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityController<BookViewActivity> controller = ReaderTest.open("1006", 2);
        BookViewActivity reader = controller.get();
        // received() returns the parameters of the requests made to that path. Matching bookId
        // 1006 ensures this book's directory was asked for, not just any book's.
        StandIn.awaitMain(() -> StandIn.server().received("/api/bookshelf/directory").stream().anyMatch(p -> "1006".equals(p.get("bookId"))));
        List<BookDirectoryList> directory = new ArrayList<>();
        // The callback collects into a list so the wait below can tell when onLoaded has run.
        // fail() records nothing, so a failure shows up only as the wait timing out.
        BookDirectoryManager.getInstance().loadDirectoryFromCache("1006", false, new BookDirectoryManager.DirectoryCallback() {
            @Override
            public void onLoaded(BookDirectoryList list) {
                directory.add(list);
            }

            @Override
            public void fail(String message) {
            }
        });
        StandIn.awaitMain(() -> !directory.isEmpty());
        // The cached directory holds three chapters, the second named "Summer".
        assertEquals(3, directory.get(0).getList().size());
        assertEquals("Summer", directory.get(0).getList().get(1).getChapterName());

        ReaderTest.tap(reader, 0.5f);
        ShadowDialog.getLatestDialog().findViewById(R.id.fy_menu_bottom_view_rl_menu).performClick();
        Intent catalogue = shadowOf(reader).getNextStartedActivity();
        assertEquals(FYCatalogMarkActivity.class.getName(), catalogue.getComponent().getClassName());
        // The arguments travel in a Bundle under bundle_data_key: the book id, the chapter number
        // and the class name of the calling activity.
        Bundle args = catalogue.getBundleExtra("bundle_data_key");
        assertEquals("1006", args.getString("bookId"));
        assertEquals(2, args.getInt("chapterNum"));
        assertEquals(BookViewActivity.class.getName(), args.getString("from_location_str"));
        controller.pause().stop().destroy();

        RecordingActivity store = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        // The link carries book id 1005 and chapter 2 after the "ifeng:bookdirectory|" prefix.
        // dispatchIfengUrl must return true for it.
        assertTrue(StoreUrlRouter.dispatchIfengUrl(store, "ifeng:bookdirectory|1005|2", null));
        // The link's intent is read from the application's queue, not from the RecordingActivity
        // passed in.
        Intent linked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FYCatalogMarkActivity.class.getName(), linked.getComponent().getClassName());
        assertEquals("1005", linked.getBundleExtra("bundle_data_key").getString("bookId"));

        // the screen's tab titles parse the colours the first commit hides (Color.parseColor(""))
        Throwable stop = assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(FYCatalogMarkActivity.class, catalogue).setup());
        // Walks to the innermost cause, because setup() surfaces the error wrapped in other
        // exceptions.
        while (stop.getCause() != null) {
            stop = stop.getCause();
        }
        assertTrue(stop.toString(), stop instanceof StringIndexOutOfBoundsException); // "".charAt(0)
        // The failure must be thrown from code whose first com.tortemex frame is in TitleAdapter.
        assertEquals("TitleAdapter", simpleName(stop.getStackTrace()));
    }

    /** The first frame of the app's own code in the stack. */
    private static String simpleName(StackTraceElement[] stack) {
        // Scans frames from the top and takes the first one whose class starts with com.tortemex.
        // It returns that class name after its last dot, so com.tortemex.a.TitleAdapter gives
        // "TitleAdapter". If no frame matches, it returns an empty string.
        for (StackTraceElement e : stack) {
            if (e.getClassName().startsWith("com.tortemex")) {
                return e.getClassName().substring(e.getClassName().lastIndexOf('.') + 1);
            }
        }
        return "";
    }
}
