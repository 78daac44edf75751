/*
 * Drives the reader through the chapter-purchase dialogs as the guest and checks the server's
 * balance after each step. The balance is read by reflection on StandIn.server()'s store. reader()
 * builds a BookViewActivity and fires its surface callbacks, shown() waits for a dialog type and
 * opened() waits for a page. wallet(), setWallet(), money(), votes() and account() read or change
 * the newest account. Other tests use these helpers too. The test buys a single chapter, a batch
 * and a whole book, then cuts the balance to 5 so a purchase opens the recharge screen.
 */
package com.tortemex.fread.bookview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.tortemex.fread.bookshelf.ShelfTest;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.view.batchbuy.BatchBuyDialog;
import com.tortemex.fread.bookview.view.batchbuy.BuyBookDialog;
import com.tortemex.fread.bookview.view.batchbuy.BuyChapterDialog;
import com.tortemex.fread.bookview.view.bookView.pageView.PageView;
import com.tortemex.fread.usercenter.view.activity.RechargeActivity;
import com.tortemex.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** Paid chapters as a guest meets them in the reader: bought one by one, in a batch, as a whole book, and once with too little money. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseTest {

    static ActivityController<BookViewActivity> reader(String bookId, int chapter) {
        // ReaderTest.launch provides the intent. The two surface callbacks are then invoked by
        // hand with the view's laid-out size before the controller is returned.
        ActivityController<BookViewActivity> controller = Robolectric.buildActivity(BookViewActivity.class, ReaderTest.launch(bookId, chapter)).setup();
        PageView view = controller.get().findViewById(R.id.fy_bookview);
        view.onSurfaceCreated(ReaderTest.GL, null);
        view.onSurfaceChanged(ReaderTest.GL, view.getWidth(), view.getHeight());
        return controller;
    }

    static <T extends Dialog> T shown(Class<T> type) {
        // Waits until the newest dialog is of the type and showing, then casts it. A closed dialog
        // of that type does not satisfy the wait.
        StandIn.awaitMain(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Opens the chapter once it is bought and returns the chapter the reader shows. */
    static int opened(BookViewActivity reader) {
        // Waits for a current page, then returns its chapter number.
        StandIn.awaitMain(() -> ReaderTest.current(reader) != null);
        return ReaderTest.chapter(reader);
    }

    /** A number kept on the stand-in for the newest account (the guest): coins, scrolls, recommendVotes. */
    static int wallet(String name) {
        // Reflection failures become AssertionError, so callers such as votes() need no throws
        // clause and can run inside wait lambdas.
        try {
            return field(account(), name).getInt(account());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void setWallet(String name, int value) throws ReflectiveOperationException {
        // Changes the server's account field directly, with no request through the app.
        field(account(), name).setInt(account(), value);
    }

    static int money() {
        // The balance is coins plus scrolls, and every purchase below is checked against this sum.
        return wallet("coins") + wallet("scrolls");
    }

    static int votes() {
        return wallet("recommendVotes");
    }

    static Object account() throws ReflectiveOperationException {
        // Reads the server's private store field and its accounts list, then takes the last
        // element as the newest account. An empty list would throw IndexOutOfBoundsException.
        Object store = field(StandIn.server(), "store").get(StandIn.server());
        List<?> accounts = (List<?>) field(store, "accounts").get(store);
        return accounts.get(accounts.size() - 1);
    }

    static Field field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared on the exact runtime class, not inherited
        // ones. setAccessible allows private fields to be read and written.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Test
    public void aPaidChapterIsBoughtAloneInABatchOrWithTheBookAndAShortBalanceGoesToRecharge() throws Exception {
        ShelfTest.guestHome();
        // The starting balance is kept so each step checks a running total.
        int start = money();

        ActivityController<BookViewActivity> one = reader("1001", 3); // parts after 2 cost 10
        BuyChapterDialog chapter = shown(BuyChapterDialog.class);
        ShelfTest.draw(chapter, "buy-chapter");
        chapter.findViewById(R.id.fy_buy_chapter_layout_btn_buy).performClick();
        assertEquals(3, opened(one.get()));
        // The single chapter costs 10, so start - 10.
        assertEquals(start - 10, money());
        one.pause().stop().destroy();

        ActivityController<BookViewActivity> batch = reader("1001", 4);
        shown(BuyChapterDialog.class).findViewById(R.id.fy_buy_chapter_layout_btn_buy_batch).performClick();
        BatchBuyDialog batches = shown(BatchBuyDialog.class);
        ShelfTest.draw(batches, "buy-batch");
        batches.findViewById(R.id.rl_bottom_btn).performClick();
        assertEquals(4, opened(batch.get()));
        // start - 20 means the batch took another 10 on top of the first chapter's 10.
        assertEquals(start - 20, money());
        batch.pause().stop().destroy();

        ActivityController<BookViewActivity> whole = reader("1002", 2); // sold whole for 30
        BuyBookDialog book = shown(BuyBookDialog.class);
        ShelfTest.draw(book, "buy-book");
        book.findViewById(R.id.rl_bottom_btn).performClick();
        StandIn.awaitMain(() -> !book.isShowing());
        // The whole book costs 30: 10 + 10 + 30 gives start - 50.
        assertEquals(start - 50, money());
        whole.pause().stop().destroy();
        ActivityController<BookViewActivity> again = reader("1002", 3); // the dialog only closes: the book is opened again
        assertEquals(3, opened(again.get()));
        again.pause().stop().destroy();

        // Coins 5 and scrolls 0 give a balance of 5, below the chapter's price of 8.
        setWallet("coins", 5);
        setWallet("scrolls", 0);
        ActivityController<BookViewActivity> poor = reader("1003", 3); // costs 8
        shown(BuyChapterDialog.class).findViewById(R.id.fy_buy_chapter_layout_btn_buy).performClick();
        Intent recharge = shadowOf(poor.get()).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // Nothing is charged, the recharge screen is started instead, and the reader has no
        // current page.
        assertEquals(5, money());
        assertTrue(ReaderTest.current(poor.get()) == null);
        poor.pause().stop().destroy();
    }
}
