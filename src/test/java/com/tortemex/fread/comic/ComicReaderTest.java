/*
 * Runs the comic reader the way a user meets it: home() signs in as a guest through the launcher,
 * a store link or the shelf opens ComicReaderActivity, and follow() builds the activity that was
 * started. In list mode the reader's content frame holds a ListView; in page mode it holds a
 * ViewPager, so list() only works in list mode. The tests turn and buy chapters, switch modes,
 * zoom and rotate, and check that leaving saves the position both locally in HistoryDao and on the
 * server. draw() saves screens to /tmp for looking at by eye.
 */
package com.tortemex.fread.comic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import androidx.viewpager.widget.ViewPager;
import com.melrevia.common.util.ToastUtils2;
import org.robolectric.shadows.ShadowToast;
import java.time.Duration;
import uk.co.senab.photoview.PhotoView;
import android.widget.ListView;
import android.view.ViewGroup;
import android.app.Dialog;
import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.assertFalse;
import android.widget.TextView;

import com.tortemex.android.view.HomeActivity;
import com.tortemex.android.view.WelcomeActivity;
import com.tortemex.fread.bookstore.view.storecontrol.StoreUrlRouter;
import com.tortemex.fread.bookdirectory.HistoryDao;
import com.tortemex.fread.comic.launcher.ComicLauncher;
import com.tortemex.fread.comic.request.AddHistoryRequest;
import com.tortemex.fread.comic.request.GetHistoryRequest;
import com.tortemex.fread.comic.view.ComicReaderActivity;
import com.tortemex.fread.commonlib.model.read.ComicInfo;
import com.tortemex.testing.RecordingActivity;
import com.tortemex.testing.RecordingCallback;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The comic reader reached from the store's fread://readcomic link, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComicReaderTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    /** Starts the app as a guest (the launcher activates one) and opens home. */
    public static HomeActivity home() {
        // Marks the permission dialog as already shown, so the launcher goes straight on.
        PreferenceUtils.putBoolean("PREF_KEY_PERMISSION_DIALOG_SHOWN", true);
        Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // The launcher has made the guest session once the stored session key is not empty.
        StandIn.awaitMain(() -> !PreferenceUtils.getString("sessionKey").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the launcher goes home, as it does for a user
        // Drops the intents the launcher started, so follow() later sees only what the test itself
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Home is built here directly with its own explicit intent, separate from the one the
        // launcher started.
        return Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
    }

    /**
     * Takes the next activity the given one started, asserts its class, and builds it fully; it
     * fails if nothing was started.
     */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    public static void draw(Activity a, String name) {
        draw(a.getWindow().getDecorView(), name);
    }

    public static void draw(View root, String name) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // layout and the image cross-fade
        // The bitmap takes the root's laid-out size; a view that is not yet laid out has zero
        // size, which Bitmap.createBitmap rejects.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp)); // an image's cross-fade starts at its first frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("/tmp/comicwallet-" + name + ".png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static ListView list(ComicReaderActivity reader) {
        // The content frame's first child is a ListView only in list mode; in page mode the cast
        // throws.
        return (ListView) ((ViewGroup) reader.findViewById(R.id.creader_content_fl)).getChildAt(0);
    }

    static String title(ComicReaderActivity reader) {
        return ((TextView) reader.findViewById(R.id.creader_title_tv)).getText().toString();
    }

    @Test
    public void readComicLinkShowsImagesTurnsChaptersBuysAPaidOneAndSavesProgress() {
        HomeActivity home = home();
        StoreUrlRouter.dispatchFreadUrl(home, "fread://readcomic?comicId=3001&chapterNum=1");
        ComicReaderActivity reader = follow(home, ComicReaderActivity.class);
        StandIn.awaitMain(() -> title(reader).length() > 0);
        assertEquals("Episode 1", title(reader));
        ListView list = list(reader);
        // The end row after the pages holds the previous and next buttons.
        assertEquals(4, list.getAdapter().getCount()); // three pages and the end row
        // The first row's holder container is hidden once its page image is in place.
        StandIn.awaitMain(() -> list.getChildAt(0).findViewById(R.id.comic_view_holder_container).getVisibility() == View.GONE);
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.pic_iv)).getDrawable());
        // the next row, bound again from the image cache, shows its page too
        StandIn.awaitMain(() -> !(((ImageView) list.getChildAt(1).findViewById(R.id.pic_iv)).getDrawable() instanceof GradientDrawable));
        assertNotNull(((ImageView) list.getChildAt(1).findViewById(R.id.pic_iv)).getDrawable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(reader, "comic-vertical");

        // the end row's "next" opens chapter 2, which must be bought: the buy panel shows its price
        View end = list.getAdapter().getView(3, null, list);
        // On chapter 1 there is nothing before, so the end row's previous button is disabled.
        assertFalse(end.findViewById(R.id.btn_prev).isEnabled());
        end.findViewById(R.id.btn_next).performClick();
        View buy = reader.findViewById(R.id.fy_buy_chapter_layout_btn_buy);
        // The buy panel is found again inside the condition, because it may not exist until
        // chapter 2's answer arrives.
        StandIn.awaitMain(() -> reader.findViewById(R.id.fy_buy_chapter_layout_btn_buy) != null
                && reader.findViewById(R.id.fy_buy_chapter_layout_btn_buy).isShown());
        // Only the first digit of the price is checked, so any text after it passes.
        assertTrue(((TextView) reader.findViewById(R.id.fy_buy_chapter_layout_tv_price)).getText().toString().startsWith("5"));
        draw(reader, "comic-buy");
        reader.findViewById(R.id.fy_buy_chapter_layout_btn_buy).performClick();
        StandIn.awaitMain(() -> "Episode 2".equals(title(reader)));
        assertEquals("Episode 2", title(reader));
        assertFalse(reader.findViewById(R.id.fy_buy_chapter_layout_btn_buy).isShown());
        // Chapter 2 also has three pages plus the end row.
        assertEquals(4, list(reader).getAdapter().getCount());

        // previous chapter from the end row, then back out: the reader offers the shelf and saves the progress
        list(reader).getAdapter().getView(3, null, list(reader)).findViewById(R.id.btn_prev).performClick();
        StandIn.awaitMain(() -> "Episode 1".equals(title(reader)));
        reader.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The right button of the leave dialog confirms leaving and lets the progress be saved.
        ask.findViewById(com.melrevia.common.R.id.dialog_tv_layout_btn_right).performClick();
        assertTrue(reader.isFinishing());
        // Chapter 1 is saved because the reader was back on Episode 1 when it was left.
        assertEquals(1, new HistoryDao().getComicInfo("3001").getChapterNum());
        RecordingCallback saved = new RecordingCallback();
        // The server's saved position is read through the app's own request, with results arriving
        // in the recording callback.
        new GetHistoryRequest(Robolectric.buildActivity(RecordingActivity.class).setup().get(), "3001", saved);
        StandIn.awaitMain(() -> !saved.isEmpty());
        assertEquals(1, ((ComicInfo) saved.get(0)).getChapterNum());
    }

    @Test
    public void leavingAfterScrollingSavesThePageReached() {
        HomeActivity home = home();
        StoreUrlRouter.dispatchFreadUrl(home, "fread://readcomic?comicId=3001&chapterNum=1");
        ComicReaderActivity reader = follow(home, ComicReaderActivity.class);
        StandIn.awaitMain(() -> "Episode 1".equals(title(reader)));
        ListView list = list(reader);
        StandIn.awaitMain(() -> list.getChildAt(0).findViewById(R.id.comic_view_holder_container).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Scrolling one list height moves the first visible row forward; which row it lands on
        // depends on the row heights.
        list.scrollListBy(list.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        int reached = list.getFirstVisiblePosition();
        assertTrue(reached > 0);

        reader.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(com.melrevia.common.R.id.dialog_tv_layout_btn_right).performClick();
        // The saved chapter offset is the list position of the first visible row, not a pixel
        // offset.
        assertEquals(reached, new HistoryDao().getComicInfo("3001").getChapterOffset());
    }

    static void tap(View v, float x, float y, long at) {
        // Both events share the down time at; the up follows 40 ms later at the same point, which
        // makes a single tap.
        v.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(at, at + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void menuSwitchesToPagesZoomsOpensTheDirectoryAndRotates() {
        HomeActivity home = home();
        StoreUrlRouter.dispatchFreadUrl(home, "fread://readcomic?comicId=3002&chapterNum=1");
        ComicReaderActivity reader = follow(home, ComicReaderActivity.class);
        StandIn.awaitMain(() -> "Episode 1".equals(title(reader)));

        // a tap in the middle of the page opens the menu
        ListView list = list(reader);
        long now = SystemClock.uptimeMillis();
        // The y position is half the screen's height, not the list's, so the tap falls in the
        // middle of the page.
        tap(list, list.getWidth() / 2f, ToastUtils2.getScreenHeight() / 2f, now);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View topBar = reader.findViewById(R.id.creader_topbar_rl);
        assertTrue(topBar.isShown());
        draw(reader, "comic-menu");

        // page by page
        reader.findViewById(R.id.creader_bottom_iv4).performClick();
        // The page-mode button stores 1 under the page-turn preference; the content frame then
        // holds a ViewPager.
        assertEquals(1, PreferenceUtils.getInt("pref_reader_page_turn", 0));
        ViewPager pager = (ViewPager) ((ViewGroup) reader.findViewById(R.id.creader_content_fl)).getChildAt(0);
        // Comic 3002's first chapter has two pages.
        assertEquals(2, pager.getAdapter().getCount());
        StandIn.awaitMain(() -> pager.getChildCount() > 0
                && pager.getChildAt(0).findViewById(R.id.comic_view_holder_container).getVisibility() == View.GONE);
        View page = pager.getChildAt(0);
        PhotoView photo = page.findViewById(R.id.pic_iv);
        assertEquals(1f, photo.getScale(), 0.01f);
        now = SystemClock.uptimeMillis();
        // Two taps 100 ms apart make a double tap, which zooms the photo view beyond 1.5 from its
        // starting scale of 1.
        tap(photo, photo.getWidth() / 2f, photo.getHeight() / 2f, now);
        tap(photo, photo.getWidth() / 2f, photo.getHeight() / 2f, now + 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(photo.getScale() > 1.5f);
        draw(reader, "comic-pages");

        // the directory lists the chapters; a tap jumps to one
        reader.findViewById(R.id.creader_bottom_iv1).performClick();
        Dialog directory = ShadowDialog.getLatestDialog();
        ListView chapters = directory.findViewById(R.id.fy_lv);
        StandIn.awaitMain(() -> chapters.getAdapter().getCount() >= 3);
        assertEquals(3, chapters.getAdapter().getCount());
        draw(directory.getWindow().getDecorView(), "comic-directory");
        // Item position 1 is the second chapter, which the title then shows as Episode 2.
        chapters.performItemClick(null, 1, 1);
        assertFalse(directory.isShowing());
        StandIn.awaitMain(() -> "Episode 2".equals(title(reader)));
        // The ViewPager is looked up again, because the chapter change set new content with three
        // pages.
        assertEquals(3, ((ViewPager) ((ViewGroup) reader.findViewById(R.id.creader_content_fl)).getChildAt(0)).getAdapter().getCount());

        // the chapter change closed the menu: a tap on the page opens it again
        assertFalse(topBar.isShown());
        // The page shown after the chapter change is found through the current pager, not through
        // the earlier photo view.
        PhotoView shown = (PhotoView) ((ViewPager) ((ViewGroup) reader.findViewById(R.id.creader_content_fl)).getChildAt(0)).getChildAt(0).findViewById(R.id.pic_iv);
        tap(shown, shown.getWidth() / 2f, shown.getHeight() / 2f, SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(topBar.isShown());

        // landscape and back, brightness panel, then back to the vertical list
        reader.findViewById(R.id.creader_bottom_iv3).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reader.getRequestedOrientation());
        reader.findViewById(R.id.creader_bottom_iv3).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, reader.getRequestedOrientation());
        reader.findViewById(R.id.creader_bottom_iv2).performClick();
        assertTrue(reader.findViewById(R.id.fy_menu_bottom_view_sb_light).isShown());
        // A second click on the mode button goes back to list mode and puts a ListView in the
        // content frame.
        reader.findViewById(R.id.creader_bottom_iv4).performClick();
        assertTrue(((ViewGroup) reader.findViewById(R.id.creader_content_fl)).getChildAt(0) instanceof ListView);

        // a comic that isn't there: the reader shows its retry panel
        StoreUrlRouter.dispatchFreadUrl(home, "fread://readcomic?comicId=3999&chapterNum=1");
        // The home activity starts a new reader for the missing comic; follow() builds that new
        // one and not the reader above.
        ComicReaderActivity missing = follow(home, ComicReaderActivity.class);
        StandIn.awaitMain(() -> missing.findViewById(R.id.fy_book_view_error_rl).isShown());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("3999"));
    }

    /** The shelf opens a comic without a chapter: the reader starts at chapter 1 and offers the server's saved position. */
    @Test
    public void openingFromTheShelfOffersTheSavedPosition() {
        HomeActivity home = home();
        // Stores a server-side position at chapter 2 for comic 3002.
        new AddHistoryRequest(home, "3002", 2, 0, 30);
        long until = System.currentTimeMillis() + 500;
        // Pumps the main looper for half a second of wall time, so the history request can answer
        // before the reader asks for it.
        StandIn.awaitMain(() -> System.currentTimeMillis() > until); // the history request answers first

        // Opening from the shelf gives no chapter, so the reader starts at chapter 1 and then asks
        // the server.
        ComicLauncher.startComicReader(home, "3002");
        ComicReaderActivity reader = follow(home, ComicReaderActivity.class);
        StandIn.awaitMain(() -> "Episode 1".equals(title(reader)));
        StandIn.awaitMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.melrevia.common.R.id.dialog_tv_content) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Continue from Episode 2?", ((TextView) offer.findViewById(com.melrevia.common.R.id.dialog_tv_content)).getText().toString());
        // Until the offer is taken, the reader stays on chapter 1.
        assertEquals("Episode 1", title(reader));
        // The right button accepts the offer and moves the reader to the saved chapter.
        offer.findViewById(com.melrevia.common.R.id.dialog_tv_layout_btn_right).performClick();
        StandIn.awaitMain(() -> "Episode 2".equals(title(reader)));
        assertEquals("Episode 2", title(reader));
    }
}
