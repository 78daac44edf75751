/*
 * Builds screens one by one under Robolectric with native graphics (two activities, eight
 * fragments, two dialog fragments, a dialog, an audio album screen and a service) and checks that
 * each is shown, drawing each one to a PNG under target/ so it can be looked at. Each fragment or
 * dialog fragment is hosted in a fresh RecordingActivity, and settle() pumps the main looper while
 * the StandIn server's replies arrive before anything is drawn. The second test swaps the main
 * thread's uncaught-exception handler for a recorder, so a crash the app would suffer becomes a
 * test failure. It then checks that a comic page created hidden loads the address the server gave
 * once it is made visible.
 */
package com.tortemex.fread.leftout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tortemex.audiobooklib.audio.model.BookIBean;
import com.tortemex.audiobooklib.audio.view.activity.AlbumDetailActivity;
import com.tortemex.audiobooklib.audio.view.fragment.DetailFragment;
import com.tortemex.audiobooklib.audio.view.fragment.ShowFragment;
import com.tortemex.fread.bookshelf.view.FYShelfHistoryFragment;
import com.tortemex.fread.bookstore.model.BookRoomDataBean;
import com.tortemex.fread.bookstore.model.TabTitleIBean;
import com.tortemex.fread.bookstore.view.BookRoomItemFragment;
import com.tortemex.fread.bookstore.view.ChannelFragment;
import com.tortemex.fread.bookstore.view.ComicFragment;
import com.tortemex.fread.bookstore.view.FreeFragment;
import com.tortemex.fread.bookstore.view.GameBrowserActivity;
import com.tortemex.fread.bookstore.view.storecontrol.PbNewWebViewLay;
import com.tortemex.fread.bookstore.view.storetabs.HomeTabFragment;
import com.tortemex.fread.bookview.view.dialog.VoteDialogFragment;
import com.tortemex.fread.bookview.view.directoryView.FYCatalogFragment;
import com.tortemex.fread.commonlib.view.loginRegister.RegistActivity;
import com.tortemex.fread.commonlib.view.other.ImageCodeDialog;
import com.tortemex.float_lib.service.FloatMonkService;
import com.tortemex.fread.framework.utils.JsonUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.usercenter.view.UserFragment;
import com.tortemex.testing.RecordingActivity;
import com.tortemex.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

/** The screens from other versions that the app has no place for yet: each can be created and shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeftOutScreensTest {

    /**
     * Runs every screen in one test, in an order that matters: the game browser is torn down
     * before the fragments are hosted, and home_comic_key is stored before ComicFragment is
     * created.
     */
    @Test
    public void eachScreenIsCreatedAndShows() throws Exception {
        StandIn.server();
        // RegistActivity needs no extras; shows() fails if its window is not shown or is laid out
        // with no width.
        shows("regist", Robolectric.buildActivity(RegistActivity.class).setup().get());
        Bundle page = new Bundle();
        // GameBrowserActivity reads its URL from a bundle stored under its own class name; here
        // the URL is the server's root.
        page.putString(GameBrowserActivity.KEY_URL, StandIn.server().baseUrl() + "/");
        ActivityController<GameBrowserActivity> game = Robolectric.buildActivity(GameBrowserActivity.class,
                new Intent().putExtra(GameBrowserActivity.class.getName(), page)).setup();
        shows("game", game.get());
        // Screens that join the event buses leave them when they go, so later tests' events don't reach them.
        game.pause().stop().destroy();
        // The app's start stores the comic page address; without it the comic page would ask the server again.
        PreferenceUtils.putString("home_comic_key", StandIn.server().baseUrl() + "/");

        // The channel tab is built by parsing JSON through JsonUtils, so its fields are set the
        // way a parsed answer's would be, with titleID 1 and titleName Boys.
        TabTitleIBean tab = JsonUtils.parseObject("{\"titleID\":\"1\",\"titleName\":\"Boys\"}", TabTitleIBean.class);
        BookRoomDataBean room = new BookRoomDataBean();
        // The room holds one title tab, with an empty id and the name All, and newInstance(room,
        // 0) takes that first tab.
        room.setTitleItems(Collections.singletonList(new TabTitleIBean("", "All")));
        BookIBean album = new BookIBean();
        album.setBookId("2001");
        // Catalog arguments ask for book 1001 at chapter 2; FYCatalogFragment.newInstance gets
        // null as its first argument.
        Bundle chapter = new Bundle();
        chapter.putString("bookId", "1001");
        chapter.putInt("chapterNum", 2);
        Fragment[] fragments = {new ChannelFragment(), new FreeFragment(), new ComicFragment(),
                BookRoomItemFragment.newInstance(room, 0), HomeTabFragment.newInstance(tab, true), new UserFragment(),
                FYCatalogFragment.newInstance(null, chapter), DetailFragment.newInstance(0, album)};
        for (Fragment fragment : fragments) {
            // A fresh host for each fragment, so one fragment's views and state cannot affect how
            // the next one is drawn.
            RecordingActivity host = Robolectric.buildActivity(RecordingActivity.class).setup().get();
            // commitNow attaches the fragment synchronously, so its view exists before the visible
            // hint is set below.
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
            // Marks the fragment as shown to the user, as a pager would for its current page, so
            // fragments that load only when visible start loading.
            fragment.setUserVisibleHint(true);
            settle();
            shows(fragment.getClass().getSimpleName(), host);
            // Only UserFragment is removed after it is drawn; the other fragments stay attached to
            // their own hosts.
            if (fragment instanceof UserFragment) {
                host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            }
        }
        DialogFragment[] dialogs = {new VoteDialogFragment(), FYShelfHistoryFragment.newInstance(null, null)};
        for (DialogFragment dialog : dialogs) {
            RecordingActivity host = Robolectric.buildActivity(RecordingActivity.class).setup().get();
            // showNow adds the dialog fragment synchronously, so getDialog() is not null on the
            // next lines.
            dialog.showNow(host.getSupportFragmentManager(), "dialog");
            settle();
            assertTrue(dialog.getDialog().isShowing());
            // Dialogs are drawn from their own window's decor view, because the host activity's
            // window does not contain them.
            draw(dialog.getClass().getSimpleName(), dialog.getDialog().getWindow().getDecorView());
        }
        RecordingActivity host = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        // No show() call follows: the dialog must already be showing once settled. It loads from
        // the captcha path, and its callback ignores the code.
        ImageCodeDialog codeDialog = new ImageCodeDialog(host, StandIn.server().baseUrl() + "/captcha", code -> { });
        settle();
        assertTrue(codeDialog.isShowing());
        draw("ImageCodeDialog", codeDialog.getWindow().getDecorView());

        ActivityController<AlbumDetailActivity> albumController = Robolectric.buildActivity(AlbumDetailActivity.class,
                new Intent().putExtra("intent_key_book_id", "2001")).setup();
        AlbumDetailActivity albumScreen = albumController.get();
        StandIn.awaitMain(() -> { // the episode list sits in the album's tab pager: look it up once it is there
            RecyclerView albumChapters = albumScreen.findViewById(com.tortemex.audiobooklib.R.id.recycler_view);
            return albumChapters != null && albumChapters.getAdapter() != null && albumChapters.getAdapter().getItemCount() > 0;
        });
        // A separate ShowFragment for the same album replaces the activity's content, so it can be
        // drawn on its own.
        ShowFragment chapters = ShowFragment.newInstance(0, album);
        albumScreen.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, chapters).commitNow();
        // Gives the fragment's view an opaque white background before it is drawn.
        chapters.getView().setBackgroundColor(Color.WHITE);
        // loaded is a field on ShowFragment that the wait polls; the assert after it fails the
        // test if the wait ended without loaded turning true.
        StandIn.awaitMain(() -> chapters.loaded);
        assertTrue(chapters.loaded);
        shows("ShowFragment", albumScreen);
        // The album screen is torn down for the same reason as the game screen above.
        albumController.pause().stop().destroy();

        // The float service only has to get through create followed by destroy; nothing is
        // asserted about it.
        Robolectric.buildService(FloatMonkService.class).create().destroy();
    }

    @Test
    public void aComicPageNotYetShownTakesTheServersAddressAndLoadsItWhenShown() throws Exception {
        StandIn.server();
        // The main thread's handler is saved, replaced by one that records the throwable and
        // restored in finally; the assertNull at the end then fails if anything reached it.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        Throwable[] crash = {null};
        main.setUncaughtExceptionHandler((thread, e) -> crash[0] = e); // as the host ends the app on an uncaught exception
        try {
            ComicFragment comic = new ComicFragment();
            comic.setUserVisibleHint(false); // a pager's page that isn't shown yet
            RecordingActivity host = Robolectric.buildActivity(RecordingActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, comic).commitNow();
            // The fragment's creation leads to the server's address being stored under
            // home_comic_key; the wait ends once that preference is not empty.
            StandIn.awaitMain(() -> !PreferenceUtils.getString("home_comic_key").isEmpty());
            settle();
            // Only now does the page become visible, which is when it must load the stored
            // address.
            comic.setUserVisibleHint(true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page's address loads after the bundled placeholder
            WebView web = ((PbNewWebViewLay) host.findViewById(com.tortemex.android.R.id.webview)).getWebView();
            // The WebView inside PbNewWebViewLay must have loaded base/h5/comic last, after the
            // bundled placeholder.
            assertEquals(StandIn.server().baseUrl() + "/h5/comic", shadowOf(web).getLastLoadedUrl());
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
    }

    /** Lets the stand-in server's answers reach the main thread. */
    private static void settle() throws InterruptedException {
        // Twenty-five rounds of idling followed by a 20 ms sleep give replies from other threads
        // about 500 ms in all (25 × 20) to post their results to the main looper.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Requires the window's decor view to be shown and laid out with a positive width, naming the
     * screen in the failure message, and then draws it.
     */
    private static void shows(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        assertTrue(name, root.isShown() && root.getWidth() > 0);
        draw(name, root);
    }

    private static void draw(String name, View view) throws Exception {
        // Math.max(1, …) keeps a view that has not been laid out from reaching Bitmap.createBitmap
        // with a zero size, which that method rejects with an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Writes target/leftout-NAME.png relative to the working directory, replacing any earlier
        // file of the same name.
        try (FileOutputStream out = new FileOutputStream("target/leftout-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
