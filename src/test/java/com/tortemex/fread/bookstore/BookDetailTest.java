/*
 * Robolectric tests of the book detail screen against the StandIn server, which setUp starts
 * before each test. Once open() has waited for the loaded page, a signed-in reader's detail is
 * checked for its texts, and each button for the screen or dialog it reaches. Activities are read
 * from Robolectric's started-activity queue, dialogs from ShadowDialog's latest one, and the vote
 * dialog, a fragment, from the fragment manager. A second test covers a missing book and a guest's
 * vote.
 */
package com.tortemex.fread.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.tortemex.android.R;
import com.tortemex.fread.bookstore.view.BookDetailActivity;
import android.widget.TextView;

import com.tortemex.fread.bookstore.view.CommentAndReplyActivity;
import com.tortemex.fread.bookview.helper.BookShelfManager;
import com.tortemex.fread.commonlib.model.read.BookInfo;
import com.tortemex.fread.bookview.view.BookViewActivity;
import com.tortemex.fread.bookview.view.activity.FYCatalogMarkActivity;
import com.tortemex.fread.bookview.view.batchbuy.BatchBuyDialog;
import com.tortemex.fread.bookview.view.batchbuy.VoteDialog;
import com.tortemex.fread.commonlib.view.loginRegister.LoginActivity;
import com.tortemex.fread.commonlib.view.other.CommentDialog;
import com.tortemex.fread.commonlib.view.other.RewardDialog;
import com.tortemex.fread.commonlib.view.other.ShareDialog;

import java.util.ArrayList;
import java.util.List;
import com.tortemex.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Book detail: info, latest chapter, votes, comments preview and its actions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookDetailTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    static BookDetailActivity open(String bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("intent_key_book_id", bookId);
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        // Ready means "Read now" is among the screen's texts and the empty layout's loading view
        // is no longer visible.
        StandIn.awaitMain(() -> Screens.texts(detail).contains("Read now") && detail.findViewById(R.id.empty_layout).findViewById(R.id.loading_root).getVisibility() != View.VISIBLE);
        return detail;
    }

    private static Intent clickForScreen(Activity a, int id) {
        a.findViewById(id).performClick();
        // getNextStartedActivity takes the oldest unread intent off Robolectric's queue, so calls
        // made in order pair each click with its screen; it answers null when none is queued.
        return shadowOf(a).getNextStartedActivity();
    }

    private static Dialog clickForDialog(Activity a, int id) {
        a.findViewById(id).performClick();
        // Waits until the latest dialog is showing and has an owner activity.
        StandIn.awaitMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getOwnerActivity() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void detailShowsTheBookAndItsActionsReachTheirScreens() {
        Screens.signIn();
        BookDetailActivity detail = open("1001");
        List<String> texts = Screens.texts(detail);
        // Texts are matched whole, so each expected string must be one view's entire text.
        assertTrue(texts.toString(), texts.containsAll(List.of("The Lantern Road", "Mira Holt fans", "Fantasy", "Serializing", "Chapter 5 The Cold Market",
                "2026-11-30 updated", "ferry", "2026-11-22 08:01", "Nine Keys", "Copyright：Stand-in catalogue")));
        // This sentence only has to appear inside some text, so the texts are joined and searched
        // as one string.
        assertTrue(String.join("|", texts).contains("Who is following him?"));
        // The comment count is not fixed, so only its format is checked.
        assertTrue(texts.stream().anyMatch(t -> t.matches("Total \\d+ items")));
        // The offer's countdown runs to next Monday: no negative days or hours.
        TextView day = detail.findViewById(R.id.tv_day);
        // The text must parse as an integer; any value from 0 to 7 passes.
        assertTrue(Integer.parseInt(day.getText().toString()) >= 0 && Integer.parseInt(day.getText().toString()) <= 7);
        Screens.draw(detail, "detail");

        Intent read = clickForScreen(detail, R.id.tv_read_btn);
        assertEquals(BookViewActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1001", read.getBundleExtra("BookActivity").getString("bookId"));
        // Each clickForScreen consumes the intent it reads, so these checks depend on running in
        // this order.
        Intent latest = clickForScreen(detail, R.id.rl_look_dir_root);
        assertEquals(0, latest.getBundleExtra("BookActivity").getInt("chapterNum"));
        assertEquals(FYCatalogMarkActivity.class.getName(), clickForScreen(detail, R.id.ll_directory_btn).getComponent().getClassName());
        assertEquals(CommentAndReplyActivity.class.getName(), clickForScreen(detail, R.id.ll_more_comment).getComponent().getClassName());

        assertTrue(clickForDialog(detail, R.id.ll_reward_btn) instanceof RewardDialog);
        assertTrue(clickForDialog(detail, R.id.ll_share_btn) instanceof ShareDialog);
        assertTrue(clickForDialog(detail, R.id.tv_send_comment) instanceof CommentDialog);
        detail.findViewById(R.id.rl_weeks_vote).performClick();
        // VoteDialog is found in the fragment manager, not in ShadowDialog, so it is awaited
        // there.
        StandIn.awaitMain(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VoteDialog));
        assertTrue(detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VoteDialog));

        // Download: the traffic prompt, then (continue) the batch purchase dialog of a signed-in reader.
        Dialog prompt = clickForDialog(detail, R.id.rl_subscribe_view);
        // The left button continues past the prompt.
        prompt.findViewById(R.id.dialog_tv_layout_btn_left).performClick();
        // Waits until the latest dialog is neither the prompt nor a CircleLoadingDialog before
        // checking its type.
        StandIn.awaitMain(() -> ShadowDialog.getLatestDialog() != prompt && !(ShadowDialog.getLatestDialog() instanceof com.melrevia.common.dialog.CircleLoadingDialog));
        assertTrue(ShadowDialog.getLatestDialog() instanceof BatchBuyDialog);

        // A recommended book opens its own detail, where it goes onto the shelf.
        Screens.tap(detail, "Small Engines");
        // The recommended book asks for its detail by an intent extra; the test reads the id from
        // it, then builds that detail itself with open().
        Intent other = shadowOf(detail).getNextStartedActivity();
        assertEquals("1005", other.getStringExtra("intent_key_book_id"));
        BookDetailActivity second = open("1005");
        assertTrue(Screens.texts(second).contains("Add to bookshelf"));
        second.findViewById(R.id.ll_add_shelf_btn).performClick();
        // The button's label turns from "Add to bookshelf" to "In bookshelf"; BookShelfManager is
        // then asked directly for the stored entry.
        StandIn.awaitMain(() -> Screens.texts(second).contains("In bookshelf"));
        assertTrue(Screens.texts(second).contains("In bookshelf"));
        List<Object> shelf = new ArrayList<>();
        BookShelfManager.getInstance().loadBookInfo("1005", shelf::add);
        StandIn.awaitMain(() -> !shelf.isEmpty());
        assertEquals("Small Engines", ((BookInfo) shelf.get(0)).getBookName());
    }

    @Test
    public void aBookThatIsNotThereShowsTakenDownAndAGuestIsAskedToLogInToVote() {
        // No sign-in in this test, so the reader is a guest; for a book that is not there, the
        // toast and the page text both report it taken down.
        BookDetailActivity gone = open("9999");
        assertEquals("this book has been taken down", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(gone).contains("This book has been taken off the shelf"));

        BookDetailActivity detail = open("1002");
        assertTrue(Screens.texts(detail).contains("Nine Keys"));
        // A guest's vote starts LoginActivity instead of showing the VoteDialog.
        assertEquals(LoginActivity.class.getName(), clickForScreen(detail, R.id.rl_weeks_vote).getComponent().getClassName());
    }
}
