package com.tortemex.audiobooklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tortemex.android.view.HomeActivity;
import com.tortemex.android.view.WelcomeActivity;
import com.tortemex.audiobooklib.audio.MusicService;
import com.tortemex.audiobooklib.audio.view.activity.AlbumDetailActivity;
import com.tortemex.fread.bookview.helper.BookShelfManager;
import com.tortemex.fread.commonlib.view.widget.EmptyLayout;
import com.tortemex.testing.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Audiobooks from the app's start: album detail, player, background playback and purchase, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioBookTest {
    private Application app;
    private ServiceController<MusicService> service;

    /** The host's part of binding: the real MusicService answers bindService; its media player reads the stand-in's WAV. */
    @Before
    public void setUp() {
        StandIn.server();
        app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(AudioBookTest::wavInfo);
        service = Robolectric.buildService(MusicService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.get().onBind(null));
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    /** Duration of the WAV the stand-in serves at the data source's address (8 kHz, 8-bit mono). */
    private static ShadowMediaPlayer.MediaInfo wavInfo(DataSource source) {
        try (InputStream in = new URL(source.toString()).openStream()) {
            return new ShadowMediaPlayer.MediaInfo((in.readAllBytes().length - 44) / 8, 0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void draw(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/audio-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Follows a link given to the launcher through the welcome and home screens to the screen it opens. */
    private Intent followLink(String link) {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        welcome.findViewById(com.tortemex.android.R.id.btn_guide_skip).performClick();
        Intent toHome = shadowOf(welcome).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        return shadowOf(home).getNextStartedActivity();
    }

    private AlbumDetailActivity openAlbum(Intent intent) {
        AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().visible().get();
        StandIn.awaitMain(() -> ((TextView) album.findViewById(R.id.tv_book_name)).length() > 0);
        return album;
    }

    private static RecyclerView chapterList(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    @Test
    public void albumLinkShowsTheAlbumItsTabsAndChaptersAndAddsItToTheShelf() throws Exception {
        Intent intent = followLink("fread://fyreader?type=audioBookDetail&id=2001");
        assertEquals(AlbumDetailActivity.class.getName(), intent.getComponent().getClassName());
        AlbumDetailActivity album = openAlbum(intent);
        assertEquals("The Lantern Road (audio)", ((TextView) album.findViewById(R.id.tv_book_name)).getText().toString());
        assertTrue(((TextView) album.findViewById(R.id.tv_author)).getText().toString().contains("Sam Ode"));
        ViewPager pager = album.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        StandIn.awaitMain(() -> chapterList(album).getAdapter() != null && chapterList(album).getAdapter().getItemCount() == 4);
        assertEquals(4, chapterList(album).getAdapter().getItemCount());
        draw(album, "album");

        album.findViewById(R.id.rl_add_book).performClick();
        List<Object> found = new ArrayList<>();
        StandIn.awaitMain(() -> {
            BookShelfManager.getInstance().loadBookInfo("2001", found::add);
            return found.size() > 1 && found.get(found.size() - 1) != null;
        });
        assertNotNull(found.get(found.size() - 1));
        assertFalse(album.findViewById(R.id.rl_add_book).isClickable());

        AlbumDetailActivity other = openAlbum(new Intent(app, AlbumDetailActivity.class).putExtra("intent_key_book_id", "2002"));
        assertEquals("Bedtime Rivers", ((TextView) other.findViewById(R.id.tv_book_name)).getText().toString());
        StandIn.awaitMain(() -> chapterList(other).getAdapter() != null && chapterList(other).getAdapter().getItemCount() == 3);
        assertEquals(3, chapterList(other).getAdapter().getItemCount());
    }

    @Test
    public void albumThatIsNotThereShowsTheOffShelfPage() {
        AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class,
                new Intent(app, AlbumDetailActivity.class).putExtra("intent_key_book_id", "2999")).setup().visible().get();
        EmptyLayout empty = album.findViewById(R.id.empty_layout);
        View emptyRoot = empty.findViewById(com.tortemex.android.R.id.empty_root);
        StandIn.awaitMain(() -> emptyRoot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, emptyRoot.getVisibility());
        assertEquals(album.getString(R.string.fy_book_low_frame_desc),
                ((TextView) empty.findViewById(com.tortemex.android.R.id.tv_empty)).getText().toString());
        assertNull(((ViewPager) album.findViewById(R.id.viewpager)).getAdapter());
    }
}
