/*
 * Opens the store's comic links through StoreUrlRouter from a home activity and checks the dialogs
 * they raise: the chapter directory, comment and reply, reward and share. comments() reads the
 * server's comment list over HTTP, so a posted comment is checked at its source and not only on
 * screen. The await() helper skips the progress dialog that comes first by waiting for a dialog
 * that contains the wanted view.
 */
package com.tortemex.fread.comic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tortemex.android.view.HomeActivity;
import com.tortemex.fread.bookstore.view.storecontrol.StoreUrlRouter;
import com.tortemex.fread.comic.view.ComicReaderActivity;
import com.tortemex.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The comic links of the store's pages: directory, comment and reply, reward and share, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComicDialogsTest {

    @Before
    public void setUp() {
        // Each test reaches the same server that the HTTP helper below queries.
        StandIn.server();
    }

    /**
     * Makes a plain GET to /api/comment/list with the given query and returns the data array of
     * the JSON reply; any I/O or parse error fails the test as an AssertionError.
     */
    private static JsonArray comments(String query) {
        try (InputStream in = new URL(StandIn.server().baseUrl() + "/api/comment/list?" + query).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Matches on the element's JSON text, so content found in any field, including a nested reply,
     * counts as a hit.
     */
    private static boolean has(JsonArray list, String content) {
        for (JsonElement e : list) {
            if (e.toString().contains(content)) {
                return true;
            }
        }
        return false;
    }

    /** The dialog that opens once the request behind it has answered (its progress dialog comes first). */
    private static Dialog await(int viewId) {
        // The latest dialog is checked twice in one condition; the progress dialog has no such
        // view, so it is passed over until the real one is showing.
        StandIn.awaitMain(() -> ShadowDialog.getLatestDialog().findViewById(viewId) != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void directoryLinkListsTheChaptersAndOpensTheReaderAtOne() {
        HomeActivity home = ComicReaderTest.home();
        StoreUrlRouter.dispatchFreadUrl(home, "fread://comicDirectory?comicId=3001");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.fy_lv);
        // The list fills once the chapter request answers; at least three rows are awaited before
        // any row is read.
        StandIn.awaitMain(() -> list.getAdapter().getCount() >= 3);
        View paid = list.getAdapter().getView(1, null, list);
        assertEquals("Episode 2", ((TextView) paid.findViewById(R.id.dialog_directory_list_adapter_tv_title)).getText().toString());
        // Row 1 shows its icon while row 0 hides it, which tells a paid chapter from a free one.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.dialog_directory_list_adapter_iv).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.dialog_directory_list_adapter_iv).getVisibility());
        ComicReaderTest.draw(dialog.getWindow().getDecorView(), "comic-directory-link");

        // List positions count from 0 and chapters from 1: position 2 opens chapter 3, as the next
        // assertion checks.
        list.performItemClick(null, 2, 2);
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(ComicReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(3, reader.getBundleExtra("ComicActivity").getInt("chapterNum"));

        // a comic that isn't there: the server's message and the empty list
        StoreUrlRouter.dispatchFreadUrl(home, "fread://comicDirectory?comicId=3999");
        Dialog none = ShadowDialog.getLatestDialog();
        // A new dialog is expected for the second link, not the first one reused.
        assertNotSame(dialog, none);
        StandIn.awaitMain(() -> none.findViewById(R.id.shelf_history_empty).getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("3999"));
    }

    @Test
    public void commentReplyRewardAndSharePostToTheServer() {
        HomeActivity home = ComicReaderTest.home();
        // The nano time makes the text unique, so comments left on the server by earlier runs
        // cannot match it.
        String text = "Pim's bird steals the show " + System.nanoTime();
        StoreUrlRouter.dispatchFreadUrl(home, "fread://comicComment?comicId=3002");
        Dialog comment = ShadowDialog.getLatestDialog();
        EditText edit = comment.findViewById(com.tortemex.android.R.id.fy_comment_edt);
        // An empty comment only prompts the user; the dialog must stay open.
        comment.findViewById(com.tortemex.android.R.id.fy_comment_submit).performClick(); // empty: only a prompt
        assertTrue(comment.isShowing());
        edit.setText(text);
        ComicReaderTest.draw(comment.getWindow().getDecorView(), "comic-comment");
        comment.findViewById(com.tortemex.android.R.id.fy_comment_submit).performClick();
        // The dialog closes only after the server has accepted the comment, so the list below
        // already holds it.
        StandIn.awaitMain(() -> !comment.isShowing());
        assertTrue(has(comments("bookId=3002"), text));

        String id = null;
        // Looks for the new comment's cmID by its unique text; if several matched, the last one
        // would win.
        for (JsonElement e : comments("bookId=3002")) {
            if (e.toString().contains(text)) {
                id = e.getAsJsonObject().get("cmID").getAsString();
            }
        }
        StoreUrlRouter.dispatchFreadUrl(home, "fread://comicReply?commentId=" + id);
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(com.tortemex.android.R.id.fy_comment_edt)).setText("So true");
        reply.findViewById(com.tortemex.android.R.id.fy_comment_submit).performClick();
        StandIn.awaitMain(() -> !reply.isShowing());
        assertTrue(has(comments("cmID=" + id), "So true"));

        // reward: 500 is more than the 200 coins a new reader has, 10 is sent
        StoreUrlRouter.dispatchFreadUrl(home, "fread://comicReward?comicId=3002");
        // The reward dialog opens after its request answers, so await() waits for the view that
        // shows the account balance.
        Dialog reward = await(com.tortemex.android.R.id.reward_pay_account);
        reward.findViewById(com.tortemex.android.R.id.reward_pay_5).performClick();
        // Choosing 500 coins, more than the 200 held, shows this warning and keeps submit from
        // sending.
        assertEquals(View.VISIBLE, reward.findViewById(com.tortemex.android.R.id.reward_tv3).getVisibility());
        reward.findViewById(com.tortemex.android.R.id.custom_submit_tv_btn).performClick();
        assertTrue(reward.isShowing());
        reward.findViewById(com.tortemex.android.R.id.reward_pay_1).performClick();
        ComicReaderTest.draw(reward.getWindow().getDecorView(), "comic-reward");
        reward.findViewById(com.tortemex.android.R.id.custom_submit_tv_btn).performClick();
        StandIn.awaitMain(() -> !reward.isShowing());
        StoreUrlRouter.dispatchFreadUrl(home, "fread://comicReward?comicId=3002");
        // The first reward dialog must be replaced before await() runs, or the dialog that was
        // just closed could be matched.
        StandIn.awaitMain(() -> ShadowDialog.getLatestDialog() != reward);
        Dialog again = await(com.tortemex.android.R.id.reward_pay_account);
        // 200 coins less the 10 sent leaves 190, which the reopened dialog's balance must show.
        assertTrue(((TextView) again.findViewById(com.tortemex.android.R.id.reward_pay_account)).getText().toString().contains("190"));
        again.dismiss();

        StoreUrlRouter.dispatchFreadUrl(home, "fread://comicShare?comicId=3001");
        // The share dialog opens after the comic's data comes back; only a non-empty group text is
        // checked.
        Dialog share = await(com.tortemex.android.R.id.fy_share_group_tv);
        assertTrue(share.isShowing());
        assertFalse(((TextView) share.findViewById(com.tortemex.android.R.id.fy_share_group_tv)).getText().toString().isEmpty());
        ComicReaderTest.draw(share.getWindow().getDecorView(), "comic-share");
    }
}
