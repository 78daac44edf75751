/*
 * Follows a guest through the reader on book 1006 chapter 3. The guest spends one recommend vote
 * through the menu's vote dialog, then reads past the last page. The intent started there is used
 * to build BookEndActivity by hand once the reader is destroyed. The test then checks the
 * recommended titles, the refresh button and that a cover opens book detail. title() reads the
 * title of one recommendation slot.
 */
package com.tortemex.fread.bookview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tortemex.fread.bookshelf.ShelfTest;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.view.batchbuy.VoteDialog;
import com.tortemex.fread.bookview.view.catalog2.VoteFragment;
import com.tortemex.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The end of a book as a reader reaches it: its end screen with recommendations, and votes spent from the reader's menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookEndTest {

    static String title(BookEndActivity end, int slot) {
        // Finds the slot's view by resource name through getResourceId, so slot 1 looks up
        // recommend_book_1. Slots are numbered from 1, as the reads of slots 1 and 5 below show.
        View book = end.findViewById(BookEndActivity.getResourceId(end, "id", "recommend_book_" + slot));
        return ((TextView) book.findViewById(R.id.recommend_book_title)).getText().toString();
    }

    @Test
    public void theLastPageLeadsToTheEndScreenAndTheMenuSpendsRecommendVotes() throws Exception {
        ShelfTest.guestHome();
        ActivityController<BookViewActivity> reader = ReaderTest.open("1006", 3);
        BookViewActivity view = reader.get();

        // votes from the reader's menu: one recommend vote of the guest's five; no monthly tickets to give
        ReaderTest.tap(view, 0.5f);
        ShadowDialog.getLatestDialog().findViewById(R.id.fy_menu_top_view_btn_vote).performClick();
        // The vote dialog is added asynchronously after the click, so the test waits for the
        // fragment before casting it.
        StandIn.awaitMain(() -> view.getSupportFragmentManager().findFragmentByTag("") instanceof VoteDialog);
        VoteDialog vote = (VoteDialog) view.getSupportFragmentManager().findFragmentByTag("");
        // Waiting for more than one child fragment ensures both vote pages exist before they are
        // sorted.
        StandIn.awaitMain(() -> vote.getChildFragmentManager().getFragments().size() > 1);
        ShelfTest.draw(vote.getDialog(), "vote");
        VoteFragment recommend = null;
        VoteFragment monthly = null;
        // The pages are told apart by their remaining-count text. The one containing "5" is the
        // recommend page, since the guest has five recommend votes; any other page is taken as the
        // monthly one.
        for (Fragment f : vote.getChildFragmentManager().getFragments()) {
            TextView remain = f.getView().findViewById(R.id.tv_remain_vote_num);
            if (remain.getText().toString().contains("5")) {
                recommend = (VoteFragment) f;
            } else {
                monthly = (VoteFragment) f;
            }
        }
        // The monthly page shows its no-votes notice, while the recommend page hides its notice
        // with INVISIBLE.
        assertEquals(View.VISIBLE, monthly.getView().findViewById(R.id.tv_no_remain_vote_num).getVisibility());
        monthly.getView().findViewById(R.id.btn_vote).performClick(); // none to give: nothing is sent
        assertEquals(View.INVISIBLE, recommend.getView().findViewById(R.id.tv_no_remain_vote_num).getVisibility());
        recommend.getView().findViewById(R.id.btn_vote).performClick();
        // PurchaseTest.votes() reads the server's account by reflection, so a count of 4 means the
        // vote reached the server. Only after that is the dialog expected to be removed.
        StandIn.awaitMain(() -> PurchaseTest.votes() == 4);
        assertEquals(4, PurchaseTest.votes());
        StandIn.awaitMain(() -> !vote.isAdded());
        assertTrue(!vote.isAdded());

        // past the last page: the end screen with its recommendations, which the refresh button changes
        ReaderTest.readToNextChapter(view);
        Intent next = shadowOf(view).getNextStartedActivity();
        assertEquals(BookEndActivity.class.getName(), next.getComponent().getClassName());
        // The reader is fully torn down before the end screen is built from the captured intent.
        reader.pause().stop().destroy();
        BookEndActivity end = Robolectric.buildActivity(BookEndActivity.class, next).setup().get();
        // The end screen's content layout becomes visible only after its recommendations have
        // loaded.
        StandIn.awaitMain(() -> end.findViewById(R.id.book_end_content_layout).getVisibility() == View.VISIBLE);
        ShelfTest.draw(end, "book-end");
        // The first title is kept in a final local so the wait below can compare against it.
        // Refresh replaces slot 1 with "Nine Keys".
        String first = title(end, 1);
        assertEquals("The Lantern Road", first);
        assertEquals("Small Engines", title(end, 5));
        end.findViewById(R.id.book_end_refresh_book).performClick();
        StandIn.awaitMain(() -> !first.equals(title(end, 1)));
        assertEquals("Nine Keys", title(end, 1));
        // The cover of slot 1, after the refresh, must open book 1002.
        end.findViewById(R.id.recommend_book_1).findViewById(R.id.recommend_book_cover).performClick();
        Intent detail = shadowOf(end).getNextStartedActivity();
        assertEquals("1002", detail.getStringExtra("intent_key_book_id"));
    }
}
