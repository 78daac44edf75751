/*
 * Drives the audiobook screens end to end under Robolectric, clicking real views and waiting with
 * StandIn.awaitMain until answers from the StandIn server reach the main thread. setUp binds one
 * real MusicService for the app and, by default, has ShadowMediaPlayer take each part's duration
 * from the header of the WAV served at its address. launch records the library's screens so
 * tearDown closes them before that service is destroyed. The helpers build on one another:
 * followLink and openAlbum reach a screen, playFirstEpisode waits for playback, and guestSession
 * with balance gives an account whose spending tests compare. draw writes PNG snapshots, which
 * relies on native graphics mode.
 */
package com.tortemex.audiobooklib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melrevia.common.view.base.BaseFragmentActivity;
import com.tortemex.android.view.HomeActivity;
import com.tortemex.android.view.WelcomeActivity;
import com.tortemex.audiobooklib.audio.AudioPlayerImpl;
import com.tortemex.audiobooklib.audio.MusicService;
import com.tortemex.audiobooklib.audio.view.activity.AlbumDetailActivity;
import com.tortemex.audiobooklib.audio.view.activity.PlayDetailActivity;
import com.tortemex.audiobooklib.widget.AudioBuyDialog;
import com.tortemex.fread.audiocache.AudioBookCacheManager;
import com.tortemex.fread.bookview.helper.BookShelfManager;
import com.tortemex.fread.comic.launcher.ComicLauncher;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.model.AudioBookCacheInfo;
import com.tortemex.fread.commonlib.view.loginRegister.LoginActivity;
import com.tortemex.fread.commonlib.view.widget.EmptyLayout;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.usercenter.view.activity.RechargeActivity;
import com.tortemex.testing.StandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Audiobooks from the app's start: album detail, player, background playback and purchase, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioBookTest {
    /**
     * The Robolectric application; the started-service queue, bind mapping and granted permissions
     * the tests read are kept on its shadow.
     */
    private Application app;
    /**
     * Created in setUp and destroyed last in tearDown, after the screens that may still call into
     * it.
     */
    private ServiceController<MusicService> service;
    /**
     * Holds only controllers whose activity class is in the audiobook library's package; welcome
     * and home screens are not torn down through it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** The host's part of binding: the real MusicService answers bindService; its media player reads the stand-in's WAV. */
    @Before
    public void setUp() {
        StandIn.server();
        app = RuntimeEnvironment.getApplication();
        // Preparation delay 0 means prepare completes at once; one test swaps in a provider with a
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(AudioBookTest::wavInfo);
        service = Robolectric.buildService(MusicService.class).create();
        // bindService for the MusicService component receives the binder of the service built
        // here, so the app and the test act on the same service instance that startCommand and
        // destroy reach.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.get().onBind(null));
    }

    /** The audiobook screens a test opened are closed before the service goes, so no late answer reaches a released player. */
    @After
    public void tearDown() {
        // a second for answers still on their way (the launcher's and the screens' requests), so none lands in the next test
        long end = System.nanoTime() + 1_000_000_000L;
        // awaitMain is polled until the current nanoTime passes the mark set one second ahead.
        StandIn.awaitMain(() -> System.nanoTime() > end);
        // Pause, stop, destroy follows the lifecycle order from the resumed state that setup left
        // each screen in.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        service.destroy();
    }

    private <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate and resume; visible attaches the window so views
        // get a size for draw and getLocationOnScreen.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup().visible();
        if (type.getName().startsWith("com.tortemex.audiobooklib")) {
            screens.add(screen);
        }
        return screen;
    }

    /** Duration of the WAV the stand-in serves at the data source's address (8 kHz, 8-bit mono: its data size / 8 ms). */
    private static ShadowMediaPlayer.MediaInfo wavInfo(DataSource source) {
        // The data source's private dataSource field holds the address string, read by reflection
        // and opened as a stream.
        try (InputStream in = new URL(ReflectionHelpers.<String>getField(source, "dataSource")).openStream()) {
            // A canonical WAV header is 44 bytes; if fewer arrive, wrapping bytes 40 to 43 throws
            // and the failure surfaces as an AssertionError.
            byte[] header = in.readNBytes(44);
            // Bytes 40 to 43 are the little-endian data chunk size; at 8000 bytes a second, size /
            // 8 gives milliseconds, e.g. 4,320,000 bytes give 540,000 ms, the duration asserted
            // for part 2.
            return new ShadowMediaPlayer.MediaInfo(java.nio.ByteBuffer.wrap(header, 40, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt() / 8, 0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Snapshots the whole window, dialogs excluded, through its decor view.
     */
    private static void draw(Activity activity, String name) throws Exception {
        draw(activity.getWindow().getDecorView(), name);
    }

    private static void draw(View root, String name) throws Exception {
        // Runs 100 ms of main-looper time first so pending layout and posted frames are done
        // before capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The root must already be laid out: a width or height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; a repeated name overwrites, so the later
        // home-playing frame is the one kept.
        try (FileOutputStream out = new FileOutputStream("target/audio-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Follows a link given to the launcher through the welcome and home screens to the screen it opens. */
    private Intent followLink(String link) {
        WelcomeActivity welcome = launch(WelcomeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).get();
        // Skipping the guide makes the welcome screen start home.
        welcome.findViewById(com.tortemex.android.R.id.btn_guide_skip).performClick();
        // getNextStartedActivity removes the intent from the queue, so each started screen is read
        // once.
        Intent toHome = shadowOf(welcome).getNextStartedActivity();
        HomeActivity home = launch(HomeActivity.class, toHome).get();
        // Returns the intent home starts for the link without launching it; null if home starts
        // nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    private AlbumDetailActivity openAlbum(Intent intent) {
        AlbumDetailActivity album = launch(AlbumDetailActivity.class, intent).get();
        // The title is filled only once the album's data has arrived, so the caller gets a screen
        // with its details loaded.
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
        // The adapter may be attached later, hence the null check before counting; album 2001 has
        // 4 parts.
        StandIn.awaitMain(() -> chapterList(album).getAdapter() != null && chapterList(album).getAdapter().getItemCount() == 4);
        assertEquals(4, chapterList(album).getAdapter().getItemCount());
        draw(album, "album");

        album.findViewById(R.id.rl_add_book).performClick();
        List<Object> found = new ArrayList<>();
        StandIn.awaitMain(() -> {
            // Each poll asks the shelf again and appends its answer; the wait ends once more than
            // one answer came back and the latest is non-null.
            BookShelfManager.getInstance().loadBookInfo("2001", found::add);
            return found.size() > 1 && found.get(found.size() - 1) != null;
        });
        assertNotNull(found.get(found.size() - 1));
        // Once the album is on the shelf its add button stops taking clicks.
        assertFalse(album.findViewById(R.id.rl_add_book).isClickable());

        AlbumDetailActivity other = openAlbum(new Intent(app, AlbumDetailActivity.class).putExtra("intent_key_book_id", "2002"));
        assertEquals("Bedtime Rivers", ((TextView) other.findViewById(R.id.tv_book_name)).getText().toString());
        StandIn.awaitMain(() -> chapterList(other).getAdapter() != null && chapterList(other).getAdapter().getItemCount() == 3);
        assertEquals(3, chapterList(other).getAdapter().getItemCount());
    }

    @Test
    public void albumThatIsNotThereShowsTheOffShelfPage() {
        // Not opened through openAlbum: for this id the title is never filled, so that wait would
        // not end.
        AlbumDetailActivity album = launch(AlbumDetailActivity.class,
                new Intent(app, AlbumDetailActivity.class).putExtra("intent_key_book_id", "2999")).get();
        EmptyLayout empty = album.findViewById(R.id.empty_layout);
        View emptyRoot = empty.findViewById(com.tortemex.android.R.id.empty_root);
        StandIn.awaitMain(() -> emptyRoot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, emptyRoot.getVisibility());
        assertEquals(album.getString(R.string.fy_book_low_frame_desc),
                ((TextView) empty.findViewById(com.tortemex.android.R.id.tv_empty)).getText().toString());
        // No adapter on the pager means the tabs were never built.
        assertNull(((ViewPager) album.findViewById(R.id.viewpager)).getAdapter());
    }

    /** Taps a row of a list as a user does: lays the list out and clicks the row's view. */
    private static void tapRow(RecyclerView list, int position) {
        // 320 px wide exactly and at most 1000 px tall; a row outside that height has no view
        // holder, and the next lines then throw a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 320, list.getMeasuredHeight());
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Rows with an rl_item child take the click there; others take it on the row itself.
        View item = row.findViewById(R.id.rl_item);
        (item != null ? item : row).performClick();
    }

    private PlayDetailActivity playFirstEpisode() {
        return playFirstEpisode("2001");
    }

    /** Opens an album and taps its first episode: the player screen opens from the chapter. */
    private PlayDetailActivity playFirstEpisode(String albumId) {
        AlbumDetailActivity album = openAlbum(new Intent(app, AlbumDetailActivity.class).putExtra("intent_key_book_id", albumId));
        // Waits for bound child views as well as a count, so the chapter rows exist when tapRow
        // lays the list out.
        StandIn.awaitMain(() -> chapterList(album).getAdapter().getItemCount() > 0 && chapterList(album).getChildCount() > 0);
        tapRow(chapterList(album), 0);
        // The album only asks for the player screen; the test launches it from that intent.
        Intent toPlayer = shadowOf(album).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), toPlayer.getComponent().getClassName());
        PlayDetailActivity player = launch(PlayDetailActivity.class, toPlayer).get();
        // isPlaying() reaching 1 is the state these tests wait for once a part has started.
        StandIn.awaitMain(() -> AudioPlayerImpl.getInstance(app).isPlaying() == 1);
        return player;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playerFromAnEpisodePlaysPausesSkipsSeeksChangesSpeedTimerAndEpisodeAndKeepsTheProgress() throws Exception {
        PlayDetailActivity player = playFirstEpisode();
        AudioPlayerImpl engine = AudioPlayerImpl.getInstance(app);
        assertEquals("The Lantern Road (audio)", text(player, R.id.tv_title));
        assertEquals("Part 1", text(player, R.id.tv_chapter_name));
        // 05:00 matches the 300,000 ms the WAV header of part 1 yields.
        assertEquals("05:00", text(player, R.id.tv_total_time));
        player.findViewById(R.id.fy_guide_listen_view).performClick();
        draw(player, "player");

        player.findViewById(R.id.btn_play_pause).performClick();
        // Each press of the same button moves the engine's state: to 3, then to 2.
        assertEquals(3, engine.isPlaying());
        player.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(2, engine.isPlaying());

        player.findViewById(R.id.btn_play_next).performClick();
        // Next and previous both reload a part, so each waits for state 1 again before reading its
        // name.
        StandIn.awaitMain(() -> engine.isPlaying() == 1);
        assertEquals("Part 2", text(player, R.id.tv_chapter_name));
        player.findViewById(R.id.btn_play_last).performClick();
        StandIn.awaitMain(() -> engine.isPlaying() == 1);
        assertEquals("Part 1", text(player, R.id.tv_chapter_name));

        // A second of main-looper time lets the screen update the seek bar from the engine.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SeekBar seek = player.findViewById(R.id.seek_bar);
        // A maximum of 300 for a 05:00 part puts the seek bar in seconds, so 120 is the 02:00
        // mark.
        assertEquals(300, seek.getMax());
        seek.setProgress(120);
        // setProgress from code does not fire touch callbacks, so the release the listener reacts
        // to is invoked directly.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        // Runs the posted work that passes the seek on to the engine.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(120, engine.getProgress());

        // One click sets 1.25x, both on the label and in the engine.
        player.findViewById(R.id.ll_speed).performClick();
        assertEquals("1.25x", text(player, R.id.tv_speed));
        assertEquals(1.25f, engine.getPlaybackSpeed(), 0f);

        player.findViewById(R.id.ll_timing).performClick();
        Dialog timing = ShadowDialog.getLatestDialog();
        draw(timing.getWindow().getDecorView(), "timing");
        // The third row of the timer list closes the dialog, sets play mode 2 and shows 15:00 on
        // the timer label.
        tapRow(timing.findViewById(R.id.recycler_view), 2);
        assertFalse(timing.isShowing());
        assertEquals(2, engine.getPlayMode());
        assertEquals("15:00", text(player, R.id.tv_timing));

        player.findViewById(R.id.ll_chapter_list).performClick();
        Dialog chapters = ShadowDialog.getLatestDialog();
        RecyclerView rows = chapters.findViewById(R.id.recycler_view);
        assertEquals(4, rows.getAdapter().getItemCount());
        draw(chapters.getWindow().getDecorView(), "episodes");
        // The second row of the part list switches playback to part 2.
        tapRow(rows, 1);
        StandIn.awaitMain(() -> engine.isPlaying() == 1);
        assertEquals("Part 2", text(player, R.id.tv_chapter_name));

        // on the shelf the progress goes to the audio cache when playback pauses, and the album shows it again
        player.findViewById(R.id.ll_add_bookcase).performClick();
        // The add button stops taking clicks once the album is on the shelf.
        StandIn.awaitMain(() -> !player.findViewById(R.id.ll_add_bookcase).isClickable());
        // Pausing is what writes the progress to the audio cache for a shelved album.
        player.findViewById(R.id.btn_play_pause).performClick();
        List<Object> cached = new ArrayList<>();
        StandIn.awaitMain(() -> {
            // Same polling as the shelf check, ending at the first non-null answer.
            AudioBookCacheManager.getInstance().loadAudioBookInfo("2001", cached::add);
            return !cached.isEmpty() && cached.get(cached.size() - 1) != null;
        });
        AudioBookCacheInfo info = (AudioBookCacheInfo) cached.get(cached.size() - 1);
        assertEquals(engine.getLastPlayedChapter(app).getChapterId(), info.getChapterId());
        AlbumDetailActivity again = openAlbum(new Intent(app, AlbumDetailActivity.class).putExtra("intent_key_book_id", "2001"));
        // The reopened album's read button names the part that was saved.
        StandIn.awaitMain(() -> text(again, R.id.tv_read_btn).contains("Part 2"));
        assertTrue(text(again, R.id.tv_read_btn).contains("Part 2"));
    }

    @Test
    public void playerLinkPlaysTheAlbumAndALockedEpisodeWithoutAnAccountAsksToLogIn() {
        Intent intent = followLink("fread://fyreader?type=audioPlayer&id=2002");
        // The player link arrives at the player screen with the album id as an extra.
        assertEquals("2002", intent.getStringExtra("intent_key_book_id"));
        PlayDetailActivity player = launch(PlayDetailActivity.class, intent).get();
        StandIn.awaitMain(() -> AudioPlayerImpl.getInstance(app).isPlaying() == 1);
        assertEquals("Bedtime Rivers", text(player, R.id.tv_title));
        assertEquals("The Slow River", text(player, R.id.tv_chapter_name));

        player.findViewById(R.id.ll_chapter_list).performClick();
        // The second part of album 2002 is locked; with no account, tapping it opens the login
        // screen and the seek bar stays disabled.
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), 1);
        // peekNextStartedActivity leaves the intent queued, so the get on the next line still
        // finds it.
        StandIn.awaitMain(() -> shadowOf(player).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertFalse(player.findViewById(R.id.seek_bar).isEnabled());
    }

    private static MediaPlayer mediaPlayer() {
        // Reaches the engine's mediaPlayer field, then that object's player field, by reflection;
        // either field renamed breaks every test that inspects the media player.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(AudioPlayerImpl.getInstance(null), "mediaPlayer"), "player");
    }

    @Test
    public void homeStartsThePlayerServiceThePartPlaysThroughTheMediaPlayerAndTheFloatingCoverFollowsIt() throws Exception {
        // The static flag is cleared before home opens, so a value left by an earlier test cannot
        // change the floating cover's starting state.
        BaseFragmentActivity.floatVisible = false;
        HomeActivity home = launch(HomeActivity.class, new Intent(app, HomeActivity.class)).get();
        List<String> started = new ArrayList<>();
        // Drains the started-service queue; each read removes one intent.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.contains(MusicService.class.getName()));
        // the host starts it: it goes to the foreground with a notification in a channel of its own
        service.startCommand(0, 1);
        // The id of the channel on the last foreground notification must resolve to a channel
        // registered with the notification manager.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(shadowOf(service.get()).getLastForegroundNotification().getChannelId()));
        assertEquals(View.GONE, home.floatLayout.getVisibility());

        playFirstEpisode("2002");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mediaPlayer()).getState());
        // Lets home react to playback and show the floating cover.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.floatLayout.getVisibility());
        // the cover is on screen; its fade-in starts with the first frame drawn
        ImageView cover = home.floatLayout.findViewById(R.id.iv_album);
        // Waits until the cover's drawable is a TransitionDrawable before snapshotting.
        StandIn.awaitMain(() -> cover.getDrawable() instanceof TransitionDrawable);
        draw(home, "home-playing");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Taken one second later under the same name, overwriting the first frame.
        draw(home, "home-playing");
        int[] at = new int[2];
        cover.getLocationOnScreen(at);
        // The cover's top edge lies within the screen, not above it.
        assertTrue(at[1] >= 0);
        home.floatLayout.findViewById(R.id.fl_play).performClick();
        assertEquals(PlayDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // opening a comic pauses the audiobook, and the floating cover hides with it
        ComicLauncher.startComicReader(home, "3001");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, AudioPlayerImpl.getInstance(app).isPlaying());
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(mediaPlayer()).getState());
        assertEquals(View.GONE, home.floatLayout.getVisibility());
    }

    /** A comic opened while the tapped part still loads pauses the audiobook: the part stays paused once it is ready. */
    @Test
    public void aComicOpenedWhileThePartLoadsLeavesItPaused() {
        // the part takes a second to load, as over a slow network
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(wavInfo(source).duration, 1000));
        AlbumDetailActivity album = openAlbum(new Intent(app, AlbumDetailActivity.class).putExtra("intent_key_book_id", "2001"));
        StandIn.awaitMain(() -> chapterList(album).getAdapter().getItemCount() > 0 && chapterList(album).getChildCount() > 0);
        tapRow(chapterList(album), 0);
        launch(PlayDetailActivity.class, shadowOf(album).getNextStartedActivity());
        AudioPlayerImpl engine = AudioPlayerImpl.getInstance(app);
        // State 0 is what the engine reports while the part is still preparing.
        StandIn.awaitMain(() -> engine.isPlaying() == 0);
        assertEquals(0, engine.isPlaying());

        ComicLauncher.startComicReader(album, "3001");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, engine.isPlaying());
        // Two seconds outlast the one-second preparation, so the part is ready; the engine stays
        // at 3 and the media player is not started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, engine.isPlaying());
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mediaPlayer()).getState());
    }

    @Test
    public void closingTheHomeScreenStopsThePlayerService() {
        // Home is outside the library package, so it is not in screens and this test closes it
        // itself.
        ActivityController<HomeActivity> home = launch(HomeActivity.class, new Intent(app, HomeActivity.class));
        home.pause().stop().destroy();
        // Destroying home stops MusicService.
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /** A guest account from the app's start: the launcher activates it and keeps its session. */
    private String guestSession() {
        // The storage permission is granted before the launcher starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        StandIn.awaitMain(() -> AppGlobals.isLoggedIn());
        assertTrue(AppGlobals.isLoggedIn());
        // The session is read from preferences under the sessionKey key.
        return PreferenceUtils.getString("sessionKey");
    }

    /** The account's coins and vouchers as the stand-in counts them. */
    private static int[] balance(String session) throws Exception {
        String json = StandIn.call(session, "/api/user/space", "");
        JSONObject user = new JSONObject(json).getJSONObject("data").getJSONObject("userInfo");
        // Coins and vouchers are returned separately; the tests compare their sum, so which of the
        // two pays does not matter.
        return new int[] {user.getInt("balance"), user.getInt("scrolls")};
    }

    private static Dialog awaitDialog(Class<?> type) {
        // The latest dialog has to be of the given type and showing, not merely created.
        StandIn.awaitMain(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(type.isInstance(ShadowDialog.getLatestDialog()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void subscribingBuyingOnePartWithAutoBuyAndTheAutoBuyOfTheNextSpendTheBalanceAndThePartsPlay() throws Exception {
        String session = guestSession();
        int[] before = balance(session);

        AlbumDetailActivity album = openAlbum(new Intent(app, AlbumDetailActivity.class).putExtra("intent_key_book_id", "2001"));
        StandIn.awaitMain(() -> chapterList(album).getAdapter().getItemCount() == 4);
        album.findViewById(R.id.rl_subscribe_view).performClick();
        Dialog buy = awaitDialog(AudioBuyDialog.class);
        RecyclerView options = buy.findViewById(R.id.recycler_view);
        assertEquals(2, options.getAdapter().getItemCount());
        // The second of the two options is chosen before buying.
        tapRow(options, 1);
        draw(buy.getWindow().getDecorView(), "buy");
        buy.findViewById(R.id.fy_buy_batch_layout_btn_buy).performClick();
        StandIn.awaitMain(() -> !buy.isShowing());
        int[] afterSubscribe = balance(session);
        // Subscribing costs 10 in coins and vouchers together.
        assertEquals(before[0] + before[1] - 10, afterSubscribe[0] + afterSubscribe[1]);

        PlayDetailActivity player = playFirstEpisode("2002");
        AudioPlayerImpl engine = AudioPlayerImpl.getInstance(app);
        player.findViewById(R.id.btn_play_next).performClick();
        Dialog one = awaitDialog(AudioBuyDialog.class);
        // Buying a single part offers the auto-buy option.
        assertEquals(View.VISIBLE, one.findViewById(R.id.ll_automatic).getVisibility());
        ((CheckBox) one.findViewById(R.id.fy_buy_chapter_layout_cb)).setChecked(true);
        one.findViewById(R.id.fy_buy_batch_layout_btn_buy).performClick();
        StandIn.awaitMain(() -> engine.isPlaying() == 1);
        assertEquals("The River Under the Town", engine.getLastPlayedChapter(app).getChapterName());
        // the media player plays the part's own file (the stand-in's WAV of part 2 lasts 540 s)
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mediaPlayer()).getState());
        // The media player holds part 2's own file: its WAV gives 540,000 ms.
        assertEquals(540_000, mediaPlayer().getDuration());

        // With auto-buy on, no dialog is awaited; the wait is for part 3 to play.
        player.findViewById(R.id.btn_play_next).performClick();
        StandIn.awaitMain(() -> engine.isPlaying() == 1 && engine.getLastPlayedChapter(app).getChapterNum() == 3);
        assertEquals(3, engine.getLastPlayedChapter(app).getChapterNum());
        int[] after = balance(session);
        // The two purchases in album 2002 together cost 8.
        assertEquals(afterSubscribe[0] + afterSubscribe[1] - 8, after[0] + after[1]);
    }

    @Test
    public void tooSmallABalanceLeadsToTheRechargeRouteAndBuysNothing() throws Exception {
        String session = guestSession();
        // One reward and two chapter purchases on book 1001 spend the new account down, checked
        // below to be under 5.
        StandIn.call(session, "/api/bookstore/reward", "bookId=1001&rewardId=4");
        StandIn.call(session, "/api/read/buyChapter", "bookId=1001&chapterId=1001003&isNoTip=0");
        StandIn.call(session, "/api/read/buyChapter", "bookId=1001&chapterId=1001004&isNoTip=0");
        int[] before = balance(session);
        assertTrue(before[0] + before[1] < 5);

        AlbumDetailActivity album = openAlbum(new Intent(app, AlbumDetailActivity.class).putExtra("intent_key_book_id", "2001"));
        StandIn.awaitMain(() -> chapterList(album).getAdapter().getItemCount() == 4);
        album.findViewById(R.id.rl_subscribe_view).performClick();
        Dialog buy = awaitDialog(AudioBuyDialog.class);
        buy.findViewById(R.id.fy_buy_batch_layout_btn_buy).performClick();
        // A toast appears and the dialog stays open instead of buying.
        StandIn.awaitMain(() -> ShadowToast.getLatestToast() != null);
        assertTrue(buy.isShowing());
        buy.findViewById(R.id.ll_charge).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
        // Coins and vouchers are each unchanged.
        assertArrayEquals(before, balance(session));
    }
}
