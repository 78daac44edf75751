/*
 * Drives the store's secondary screens under Robolectric against StandIn.server(). The screens
 * covered are store links opened through UrlOpener, the new-books channel and its editors' page,
 * posting comments and replies, the gift dialog, hot spots and audiobook lists. Each test builds
 * HomeActivity and acts on it by link, click or service call. It then reads the Intent that
 * Robolectric recorded as the next started activity. Where the target screen itself is checked,
 * start builds it from that same Intent. Screens supplies text reading, tapping, waiting, sign-in
 * and PNG capture, and StandIn.awaitMain holds each step until the expected text or dialog
 * appears.
 */
package com.tortemex.fread.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.tortemex.android.R;
import com.tortemex.android.routerlib.Router;
import com.tortemex.android.view.HomeActivity;
import com.tortemex.fread.bookstore.view.BookClassifyActivity;
import com.tortemex.fread.bookstore.view.BookDetailActivity;
import com.tortemex.fread.bookstore.view.BookRoomActivity;
import com.tortemex.fread.bookstore.view.CommentAndReplyActivity;
import com.tortemex.fread.bookstore.view.FinishBookActivity;
import com.tortemex.fread.bookstore.view.InformationflowActivity;
import com.tortemex.fread.bookstore.view.MainBrowserActivity;
import com.tortemex.fread.bookstore.view.RankActivity;
import com.tortemex.fread.bookstore.view.activity.AudioBookListActivity;
import com.tortemex.fread.bookstore.view.activity.MasterRecommendActivity;
import com.tortemex.fread.bookstore.view.activity.VipAudioBookActivity;
import com.tortemex.fread.bookstore.view.gift.GiftDialog;
import com.tortemex.fread.bookview.view.BookViewActivity;
import com.tortemex.fread.commonlib.external.UrlOpener;
import com.tortemex.fread.commonlib.view.other.CommentDialog;
import com.tortemex.fread.commonlib.view.loginRegister.LoginActivity;
import com.tortemex.fread.usercenter.view.activity.VipEquityActivity;
import com.tortemex.fread.usercenter.view.activity.RechargeActivity;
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

import java.util.List;

/** New books and master recommend, comments and replies, hot spots, audiobook lists, gift bag, and the store's links. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreScreensTest {

    /**
     * Touches StandIn.server() before every test so it is in place before any screen is built; the
     * router test also reads its baseUrl for the h5 link.
     */
    @Before
    public void setUp() {
        StandIn.server();
    }

    /**
     * Builds the activity an Intent names and runs it through setup (create, start, resume,
     * visible), resolving the class by name from the Intent's component. An unknown class name
     * fails the test as an AssertionError, and a null Intent throws NullPointerException on
     * getComponent.
     */
    private static Activity start(Intent next) {
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns a new, fully set-up HomeActivity on every call, so tests that need one home across
     * several steps keep the returned instance.
     */
    private static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
    }

    private static Activity link(Activity from, String type) {
        UrlOpener.openUrl(from, "fread://fyreader?type=" + type);
        return start(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void eachLinkTypeOfTheStoreRouterOpensItsScreen() {
        HomeActivity home = home();
        // Each row pairs a link type and its parameters with the activity class it must start; the
        // h5 row embeds the server's base URL so the page address is one that server answers.
        String[][] links = {{"bookRoom", BookRoomActivity.class.getName()}, {"leaderBoard", RankActivity.class.getName()},
                {"finishBook&id=1", FinishBookActivity.class.getName()}, {"hotSpot", InformationflowActivity.class.getName()},
                {"bookDetail&id=1002", BookDetailActivity.class.getName()}, {"bookComment&id=1001&cmID=c1", CommentAndReplyActivity.class.getName()},
                {"h5&id=" + StandIn.server().baseUrl() + "/h5/free", MainBrowserActivity.class.getName()},
                {"classify&classfyIDs=12&titlename=Mystery&isShow=1", BookClassifyActivity.class.getName()},
                {"vip", VipEquityActivity.class.getName()}, {"recharge", LoginActivity.class.getName()},
                {"bookReader&bookId=1001&chapterNum=2", BookViewActivity.class.getName()}};
        // The loop only reads each recorded Intent and never starts the screen, and the type
        // doubles as the assertion message so a failure names the link.
        for (String[] l : links) {
            UrlOpener.openUrl(home, "fread://fyreader?type=" + l[0]);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(l[0], l[1], next.getComponent().getClassName());
            // bookReader carries its chapter inside a bundle extra named BookActivity:
            // chapterNum=2 in the link must arrive there as the int 2.
            if (l[0].startsWith("bookReader")) {
                assertEquals(2, next.getBundleExtra("BookActivity").getInt("chapterNum"));
            } else if (l[0].startsWith("bookComment")) {
                assertEquals("c1", next.getStringExtra("comment_id_key"));
                assertEquals("1001", next.getStringExtra("comment_book_id_key"));
            }
        }
        // Recharge asks a guest without a session to log in first (above); with a session it opens the recharge page.
        Screens.signIn();
        UrlOpener.openUrl(home, "fread://fyreader?type=recharge");
        assertEquals(RechargeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A type the router doesn't know opens nothing.
        UrlOpener.openUrl(home, "fread://fyreader?type=nosuchscreen");
        // getNextStartedActivity removes the Intent it returns, so after the recharge check
        // consumed its own, null here means the unknown type started nothing.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void newBooksChannelShowsAuthorTopicsAndListsAndMasterRecommendPages() {
        HomeActivity home = home();
        home.findViewById(R.id.home_store_rl).performClick();
        // Waits for the 新书 channel label before tapping it, then waits for a topic title because
        // the channel's blocks arrive asynchronously.
        StandIn.awaitMain(() -> Screens.texts(home).contains("新书"));
        Screens.tap(home, "新书");
        StandIn.awaitMain(() -> Screens.texts(home).contains("#Letters and lighthouses#"));
        assertTrue(Screens.texts(home).containsAll(List.of("Mira Holt", "#Roads, lanterns and long nights#", "#Letters and lighthouses#", "Change")));
        Screens.draw(home, "newbook");
        Screens.tap(home, "Change");
        // Change is followed by a fixed 1.5-second wait rather than a condition, after which
        // Editors recommend must be shown.
        Screens.settle();
        assertTrue(Screens.texts(home).contains("Editors recommend"));
        Screens.tap(home, "#Letters and lighthouses#");
        Intent topic = shadowOf(home).getNextStartedActivity();
        assertEquals(BookClassifyActivity.class.getName(), topic.getComponent().getClassName());
        // The topic tap must hand its category id on as the string "21" under intent_key_cls_ids.
        assertEquals("21", topic.getStringExtra("intent_key_cls_ids"));

        Screens.tap(home, "Editors recommend");
        Intent master = shadowOf(home).getNextStartedActivity();
        assertEquals(MasterRecommendActivity.class.getName(), master.getComponent().getClassName());
        // The editors' page loads its books asynchronously, so the wait is on one title before the
        // other three are checked together.
        Activity recommend = start(master);
        StandIn.awaitMain(() -> Screens.texts(recommend).contains("The Tea Merchant's Daughter"));
        assertTrue(Screens.texts(recommend).containsAll(List.of("The Lantern Road", "Nine Keys", "Letters to the Lighthouse")));
        Screens.draw(recommend, "master");
    }

    @Test
    public void commentsListPostAndReply() {
        // signIn runs first so every screen in this test is built with a session already stored.
        Screens.signIn();
        // With cmID left empty the screen lists book 1001's comments (ferry, nightowl), from which
        // a comment's replies are reached by tapping.
        Activity comments = link(home(), "bookComment&id=1001&cmID=");
        StandIn.awaitMain(() -> Screens.texts(comments).contains("nightowl"));
        assertTrue(Screens.texts(comments).containsAll(List.of("Comments", "ferry", "nightowl", "Publish")));

        comments.findViewById(R.id.bottom_layout).performClick();
        // getLatestDialog returns the most recently shown dialog, so the bottom bar's click must
        // be what showed a CommentDialog.
        Dialog post = ShadowDialog.getLatestDialog();
        assertTrue(post instanceof CommentDialog);
        ((EditText) post.findViewById(R.id.fy_comment_edt)).setText("A lantern for every reader.");
        post.findViewById(R.id.fy_comment_submit).performClick();
        // Texts are joined with | so the posted words are found even when a TextView holds more
        // than the comment alone; list contains would need an exact match.
        StandIn.awaitMain(() -> String.join("|", Screens.texts(comments)).contains("A lantern for every reader."));
        assertTrue(String.join("|", Screens.texts(comments)).contains("A lantern for every reader."));
        Screens.draw(comments, "comments");

        // tap climbs from the commenter's name to its nearest clickable parent, the list row,
        // whose click starts the reply screen.
        Screens.tap(comments, "nightowl");
        Activity replies = start(shadowOf(comments).getNextStartedActivity());
        StandIn.awaitMain(() -> Screens.texts(replies).contains("Replies"));
        // The reply screen uses the same bottom_layout, fy_comment_edt and fy_comment_submit ids
        // as the comment list.
        replies.findViewById(R.id.bottom_layout).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.fy_comment_edt)).setText("Me too.");
        reply.findViewById(R.id.fy_comment_submit).performClick();
        StandIn.awaitMain(() -> String.join("|", Screens.texts(replies)).contains("Me too."));
        assertTrue(String.join("|", Screens.texts(replies)).contains("Me too."));
        Screens.draw(replies, "replies");
    }

    @Test
    public void hotSpotsAudioListsAndGiftBag() {
        Screens.signIn();
        HomeActivity home = home();
        // The signed-in home shows a GiftDialog by itself; the search runs over all shown dialogs
        // because the gift need not be the latest one.
        StandIn.awaitMain(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof GiftDialog));
        GiftDialog gift = (GiftDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GiftDialog).findFirst().get();
        gift.findViewById(R.id.fy_gift_get_btn).performClick();
        // Claiming the gift is confirmed only by a toast, and its text is compared whole.
        StandIn.awaitMain(() -> "30 vouchers added".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("30 vouchers added", ShadowToast.getTextOfLatestToast());

        Activity hot = link(home, "hotSpot");
        StandIn.awaitMain(() -> Screens.texts(hot).contains("Tomas Verel"));
        Screens.draw(hot, "hot");
        // Tapping the Mira Holt entry in the hot list must start BookViewActivity.
        Screens.tap(hot, "Mira Holt");
        assertEquals(BookViewActivity.class.getName(), shadowOf(hot).getNextStartedActivity().getComponent().getClassName());

        // home_comic_rl switches home to the tab that lists Popular albums; its More link must
        // start AudioBookListActivity.
        home.findViewById(R.id.home_comic_rl).performClick();
        StandIn.awaitMain(() -> Screens.texts(home).contains("Popular albums"));
        Screens.tap(home, "More");
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(AudioBookListActivity.class.getName(), more.getComponent().getClassName());
        Activity list = start(more);
        StandIn.awaitMain(() -> Screens.texts(list).contains("Bedtime Rivers"));
        assertTrue(Screens.texts(list).containsAll(List.of("Popular albums", "The Lantern Road (audio)")));
        Screens.draw(list, "audiomore");

        // Calling the promo service's initSdk with home is what starts VipAudioBookActivity here;
        // the test relies only on the Intent it records.
        Router.getPromoService().initSdk(home);
        Intent vip = shadowOf(home).getNextStartedActivity();
        assertEquals(VipAudioBookActivity.class.getName(), vip.getComponent().getClassName());
        Activity vipAudio = start(vip);
        StandIn.awaitMain(() -> Screens.texts(vipAudio).contains("Bedtime Rivers"));
        assertTrue(Screens.texts(vipAudio).contains("VIP audiobooks"));
        Screens.draw(vipAudio, "vipaudio");
    }
}
