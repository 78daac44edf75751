package com.talnoria.tapRead.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.tapRead.R;
import com.talnoria.tapRead.model.FYActorBean;
import com.talnoria.tapRead.model.FYInditeBean;
import com.talnoria.tapRead.view.editor.StoryEditor;
import com.tortemex.fread.bookstore.view.MainBrowserActivity;
import com.tortemex.fread.bookstore.view.storecontrol.PbNewWebViewLay;
import com.tortemex.android.view.adView.SplashAdTest;
import com.tortemex.testing.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The chat-story editor, opened by the store's fread://tapread link: lines, actors, pictures, save, meta, publish. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryEditorTest {
    private String serverSetting;
    private Application app;
    /**
     * Every editor this test opened, so destroyEditors can take each one through pause, stop and
     * destroy.
     */
    private final List<ActivityController<StoryActivity>> editors = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // a test with another graphics mode runs in another sandbox with its own stand-in: point the app at this one
        serverSetting = System.getProperty("fread.server");
        // Set before any activity is built, so the app reads this server's address from the start.
        System.setProperty("fread.server", StandIn.server().baseUrl());
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the editor's picture and camera paths pass their permission checks
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        // FileProvider keeps the roots it read once per process; each test here has new data folders
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so it is made accessible and read with a null instance.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** The store's web page hands the link to its web view client, which starts the editor. */
    private StoryActivity openLink(String link) {
        Bundle bundle = new Bundle();
        // The store page loads the server's /store path; the bundle travels under the key
        // MainBrowserActivity.class.getName().
        bundle.putString(MainBrowserActivity.URL_KEY, StandIn.server().baseUrl() + "/store");
        MainBrowserActivity store = Robolectric.buildActivity(MainBrowserActivity.class,
                new Intent(app, MainBrowserActivity.class).putExtra(MainBrowserActivity.class.getName(), bundle)).setup().get();
        PbNewWebViewLay page = store.findViewById(com.tortemex.fread.bookstore.R.id.bookstore_secondbrowser_pull_refresh_webview);
        assertTrue(shadowOf(page.getWebView()).getWebViewClient().shouldOverrideUrlLoading(page.getWebView(), link));
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(StoryActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is passed on unchanged, so the link's query (action, bid, cid)
        // reaches the editor.
        ActivityController<StoryActivity> editor = Robolectric.buildActivity(StoryActivity.class, next).setup();
        editors.add(editor);
        return editor.get();
    }

    /** Gives the server setting back to the sandbox that had it. */
    @After
    public void restoreServerSetting() {
        if (serverSetting != null) {
            System.setProperty("fread.server", serverSetting);
        }
    }

    /** The system destroys the editors a test finished; the editor state is one per process. */
    @After
    public void destroyEditors() {
        for (ActivityController<StoryActivity> editor : editors) {
            // The calls follow the lifecycle order; skipping pause and stop would destroy an
            // activity that is still resumed.
            editor.pause().stop().destroy();
        }
    }

    private static List<FYInditeBean> lines(StoryActivity story) {
        // Reads the adapter's item list, not the visible rows, so lines that are scrolled away or
        // not yet laid out still count.
        return ((com.talnoria.tapRead.view.story.FYStoryRecycleView) story.findViewById(R.id.story_list)).getAdapter().getItems();
    }

    private static void send(StoryActivity story, String text) {
        ((EditText) story.findViewById(R.id.content_text)).setText(text);
        // Typing then tapping add_release adds one line, or shows the empty-content toast when the
        // text is empty.
        story.findViewById(R.id.add_release).performClick();
    }

    /** A picture the gallery hands back: a small PNG file. */
    private Uri picture(String name, int color) throws Exception {
        // A 60 by 40 solid-colour bitmap, written as a PNG into the cache folder under its own
        // name, so each picture is a separate file returned as a file Uri.
        Bitmap bmp = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        new Canvas(bmp).drawColor(color);
        File file = new File(app.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Picks "local photos" in the chooser the screen shows and answers the gallery with the picture. */
    private void pickFromGallery(Activity screen, Uri uri) {
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Expects the latest dialog to be the chooser; item 1 is its local-photos entry.
        shadowOf(chooser).clickOnItem(1);
        // Taking the pending request consumes it, so the result below goes back with that
        // request's code.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers onActivityResult with RESULT_OK and the picture's Uri as the intent data.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private String lastToast() {
        // Null when no toast has been shown yet.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Legacy graphics: the native BitmapFactory.decodeFile needs java.io opened to Robolectric on this JDK. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void storyLinkOpensTheEditorWhereActorsLinesAndPicturesAreWrittenAndBackSaves() throws Exception {
        // action=new opens an empty story; the shared StoryEditor starts with three actors.
        StoryActivity story = openLink("fread://tapread?action=new");
        StoryEditor editor = StoryEditor.getInstance();
        List<FYActorBean> actors = editor.getActors();
        assertEquals(3, actors.size());

        // The empty send adds no line, so the two sends after it leave exactly two lines.
        send(story, "");
        assertEquals(app.getString(R.string.fy_conten_can_t_null), lastToast());
        send(story, "Once upon a time");
        send(story, "the end");
        assertEquals(2, lines(story).size());
        // A line sent from the input field gets the narrator actor.
        assertEquals(app.getString(R.string.fy_narrator), lines(story).get(0).getActorBean().getActor());

        // a new actor: an empty name is refused, then a name and a cropped avatar picture
        story.findViewById(R.id.add_actor).performClick();
        CreateActorDialog actorDialog = (CreateActorDialog) ShadowDialog.getLatestDialog();
        // Pressing create with an empty name shows the toast and adds no actor.
        actorDialog.findViewById(R.id.create_actor_create).performClick();
        assertEquals(app.getString(R.string.fy_can_t_actor_is_null), lastToast());
        actorDialog.findViewById(R.id.create_actor_avatar).performClick();
        pickFromGallery(story, picture("avatar", Color.RED));
        // After the gallery answer, the editor asks for a crop; that request is answered with a
        // 200 by 200 bitmap in the "data" extra.
        Intent crop = shadowOf(story).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        shadowOf(story).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // The condition never holds, so this call only lets pending main-thread work, including
        // the avatar upload, run before the name is set.
        StandIn.awaitMain(() -> false);
        ((EditText) actorDialog.findViewById(R.id.create_actor_actor)).setText("Mira");
        actorDialog.findViewById(R.id.create_actor_create).performClick();
        assertEquals(4, editor.getActors().size());
        // The new actor is appended after the three starting ones, at index 3.
        FYActorBean mira = editor.getActors().get(3);
        assertEquals("Mira", mira.getActor());
        // The avatar is a URL under the server's /img/avatar/ path, so the cropped picture was
        // uploaded and not kept as a local file.
        assertTrue(mira.getAvatar(), mira.getAvatar().startsWith(StandIn.server().baseUrl() + "/img/avatar/"));

        // the bar's minor actor opens the edit dialog with its name
        RecyclerView bar = layout(story.findViewById(R.id.actor_recycleview));
        // layout makes the bar create its view holders; position 2 is the minor actor, as the name
        // check below shows.
        bar.findViewHolderForAdapterPosition(2).itemView.performClick();
        CreateActorDialog edit = (CreateActorDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.fy_minor), ((EditText) edit.findViewById(R.id.create_actor_actor)).getText().toString());
        edit.dismiss();

        // a line's popup: insert before as Mira, edit, delete; then a picture line, replaced
        popup(story, 0).findViewById(R.id.edit_tv_1).performClick();
        EditStoryDialog insert = (EditStoryDialog) ShadowDialog.getLatestDialog();
        // Position 3 in the dialog's actor bar is Mira, added above.
        layout(insert.findViewById(R.id.actor_recycleview)).findViewHolderForAdapterPosition(3).itemView.performClick();
        ((EditText) insert.findViewById(R.id.edit_story_edit)).setText("Mira speaks first");
        insert.findViewById(R.id.edit_story_create).performClick();
        // The insert lands at index 0 and pushes the others down: "Mira speaks first", "Once upon
        // a time", "the end".
        assertEquals("Mira speaks first", lines(story).get(0).getStoryBean().getText());
        assertEquals("Mira", lines(story).get(0).getActorBean().getActor());

        // Index 2 now holds "the end"; edit_tv_3 opens it for editing with its text filled in.
        popup(story, 2).findViewById(R.id.edit_tv_3).performClick();
        EditStoryDialog modify = (EditStoryDialog) ShadowDialog.getLatestDialog();
        assertEquals("the end", ((EditText) modify.findViewById(R.id.edit_story_edit)).getText().toString());
        ((EditText) modify.findViewById(R.id.edit_story_edit)).setText("the very end");
        modify.findViewById(R.id.edit_story_create).performClick();
        assertEquals("the very end", lines(story).get(2).getStoryBean().getText());
        // binding the rows again replaces each row's actor listener instead of adding one
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        String narrator = lines(story).get(2).getActorBean().getAid();
        // The map is keyed by actor aid; its value lists the listeners registered for that actor.
        int listeners = ((List<?>) editor.getActorListeners().get(narrator)).size();
        // Rebinding every row and laying it out again must leave the narrator's listener count
        // unchanged.
        layout(story.findViewById(R.id.story_list)).getAdapter().notifyDataSetChanged();
        layout(story.findViewById(R.id.story_list));
        assertEquals(listeners, ((List<?>) editor.getActorListeners().get(narrator)).size());

        // the delete dialog: Cancel keeps the line, Delete removes it
        popup(story, 1).findViewById(R.id.edit_tv_4).performClick();
        // The left button cancels, so all three lines remain.
        ShadowDialog.getLatestDialog().findViewById(com.melrevia.common.R.id.dialog_tv_layout_btn_left).performClick();
        assertEquals(3, lines(story).size());
        popup(story, 1).findViewById(R.id.edit_tv_4).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.fy_delete), ((TextView) confirm.findViewById(com.melrevia.common.R.id.dialog_tv_layout_btn_right)).getText().toString());
        confirm.findViewById(com.melrevia.common.R.id.dialog_tv_layout_btn_right).performClick();
        // Deleting index 1 ("Once upon a time") leaves Mira's line and "the very end".
        assertEquals(2, lines(story).size());
        assertEquals("the very end", lines(story).get(1).getStoryBean().getText());

        // A picture line is appended at index 2 only after its upload, so the wait below is for
        // the count to reach 3.
        story.findViewById(R.id.add_img).performClick();
        pickFromGallery(story, picture("scene", Color.BLUE));
        StandIn.awaitMain(() -> lines(story).size() == 3);
        assertTrue(lines(story).get(2).isIcon());
        String first = lines(story).get(2).getStoryBean().getText();
        // A picture line's text is the uploaded picture's URL under /img/content/.
        assertTrue(first, first.startsWith(StandIn.server().baseUrl() + "/img/content/"));
        View menu = popup(story, 2);
        // For a picture line the third menu entry reads replace instead of edit.
        assertEquals(app.getString(R.string.fy_replase), ((TextView) menu.findViewById(R.id.edit_tv_3)).getText().toString());
        menu.findViewById(R.id.edit_tv_3).performClick();
        pickFromGallery(story, picture("scene2", Color.GREEN));
        // Replacing a picture keeps the line's place and the line count; only its URL changes.
        StandIn.awaitMain(() -> !first.equals(lines(story).get(2).getStoryBean().getText()));
        assertEquals(3, lines(story).size());

        // back saves the chapter and closes the screen
        story.onBackPressed();
        // Back saves the chapter, then finishes the screen; the chapter is found on the server by
        // the text of a remaining line.
        StandIn.awaitMain(story::isFinishing);
        assertTrue(story.isFinishing());
        String saved = savedStory("the very end");
        // The saved chapter must still hold Mira's line and a picture URL.
        assertTrue(saved, saved.contains("Mira speaks first") && saved.contains("/img/content/"));
    }

    /** Create saves the lines and opens the meta form: empty fields refused, description limit, category, cover, submit. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void createOpensTheMetaFormWhichRefusesEmptyFieldsAndPublishesToTheConfirmation() throws Exception {
        StoryActivity story = openLink("fread://tapread?action=write");
        // Create with no lines is refused with the same empty-content toast.
        story.findViewById(R.id.story_create).performClick();
        assertEquals(app.getString(R.string.fy_conten_can_t_null), lastToast());
        send(story, "A chapter to publish");
        story.findViewById(R.id.story_create).performClick();
        // The meta screen starts only after the save answers, so the test waits for a started
        // activity.
        StandIn.awaitMain(() -> shadowOf(story).peekNextStartedActivity() != null);
        Intent toMeta = shadowOf(story).getNextStartedActivity();
        assertEquals(MetaActivity.class.getName(), toMeta.getComponent().getClassName());
        String bid = toMeta.getStringExtra("bid"), cid = toMeta.getStringExtra("cid");
        // The chapter saved by create carries the same bid that the meta screen receives.
        assertTrue(savedStory("A chapter to publish").contains("\"bid\":\"" + bid + "\""));

        MetaActivity meta = Robolectric.buildActivity(MetaActivity.class, toMeta).setup().get();
        RecyclerView tabs = meta.findViewById(R.id.release_tablist);
        // Categories come from the server; more than one tab means they have arrived.
        StandIn.awaitMain(() -> tabs.getAdapter().getItemCount() > 1);
        EditText title = meta.findViewById(R.id.release_title), describe = meta.findViewById(R.id.release_describe);
        meta.findViewById(R.id.story_create).performClick();
        assertEquals(app.getString(R.string.fy_fill_in_the_title), lastToast());
        title.setText("Night Train");
        meta.findViewById(R.id.story_create).performClick();
        assertEquals(app.getString(R.string.fy_fill_in_the_introduction), lastToast());
        // 230 characters are typed but 200 are kept, so the description is capped at 200.
        describe.setText("x".repeat(230));
        assertEquals(200, describe.length());
        describe.setText("Two strangers share a compartment.");
        meta.findViewById(R.id.story_create).performClick();
        assertEquals(app.getString(R.string.fy_fill_in_the_cover), lastToast());

        meta.findViewById(R.id.release_addimg).performClick();
        pickFromGallery(meta, picture("cover", Color.MAGENTA));
        // The add-picture button hides once the cover upload is done, which is what this wait
        // watches.
        StandIn.awaitMain(() -> meta.findViewById(R.id.release_addimg).getVisibility() == View.GONE);
        // Picks the second category tab; the saved chapter must then carry category 12.
        layout(tabs).findViewHolderForAdapterPosition(1).itemView.performClick();
        meta.findViewById(R.id.story_create).performClick();
        // Submitting finishes both the meta screen and the editor behind it.
        StandIn.awaitMain(meta::isFinishing);
        assertTrue(story.isFinishing());
        Intent toOther = shadowOf(meta).getNextStartedActivity();
        assertEquals(OtherActivity.class.getName(), toOther.getComponent().getClassName());
        assertTrue(toOther.getStringExtra("cover").startsWith(StandIn.server().baseUrl() + "/img/cover/"));
        // Reads the chapter record straight from the server to check the submitted title and
        // category.
        String saved = get("/data/books/" + bid + "/chapters/" + cid + "/");
        assertTrue(saved, saved.contains("\"bookname\":\"Night Train\"") && saved.contains("\"category\":\"12\""));

        OtherActivity other = Robolectric.buildActivity(OtherActivity.class, toOther).setup().get();
        // The final screen's create button only closes it.
        other.findViewById(R.id.story_create).performClick();
        assertTrue(other.isFinishing());
    }

    /** A saved chapter loads by its link with its actors and lines; an unknown chapter is refused; the screens are drawn. */
    @Test
    public void loadLinkShowsTheSavedChapterAndItsMetaAndAnUnknownChapterIsRefused() throws Exception {
        // Three actors with aids a1, a0 and a2, named Ada, Voice and Bo in that order, each with
        // an empty avatar.
        String actors = "[{\"aid\":\"a1\",\"actor\":\"Ada\",\"avatar\":\"\",\"role\":\"1\"},{\"aid\":\"a0\",\"actor\":\"Voice\",\"avatar\":\"\",\"role\":\"0\"},"
                + "{\"aid\":\"a2\",\"actor\":\"Bo\",\"avatar\":\"\",\"role\":\"2\"}]";
        // Four lines: three text lines and a picture line whose text is a URL under the server's
        // /img/content/ path.
        String lines = "[{\"id\":\"1\",\"actor\":\"a0\",\"text\":\"Rain on the platform.\",\"type\":\"txt\"},{\"id\":\"2\",\"actor\":\"a1\",\"text\":\"Is this seat taken?\",\"type\":\"txt\"},"
                + "{\"id\":\"3\",\"actor\":\"a2\",\"text\":\"No, please.\",\"type\":\"txt\"},{\"id\":\"4\",\"actor\":\"a2\",\"text\":\"" + StandIn.server().baseUrl() + "/img/content/ticket.png\",\"type\":\"image\"}]";
        // Creates the book straight on the server with URL-encoded story and actors and an empty
        // title; the reply carries the new bid and cid.
        String ids = StandIn.call(null, "/api/books/newbook/", "story=" + enc(lines) + "&actors=" + enc(actors) + "&title=");
        // Each regex keeps only the digits after the key, so a reply {"bid":"900001","cid":"1"}
        // gives bid 900001 and cid 1; if a key were missing, the whole reply would be kept.
        String bid = ids.replaceAll(".*\"bid\":\"(\\d+)\".*", "$1"), cid = ids.replaceAll(".*\"cid\":\"(\\d+)\".*", "$1");
        // Stores the meta for that chapter: name, keyword, category 21 and a cover URL, which the
        // meta form is expected to show later.
        StandIn.call(null, "/api/books/" + bid + "/chapters/" + cid + "/", "bookname=Platform+9&keyword=A+short+meeting&category=21&cover=" + enc(StandIn.server().baseUrl() + "/img/cover/p9.png"));

        // The server has no chapter 99 for this book, so loading must fail.
        StoryActivity wrong = openLink("fread://tapread?action=loadsotry&bid=" + bid + "&cid=99");
        // Checks for null first, because there is no toast text until one is shown.
        StandIn.awaitMain(() -> ShadowToast.getTextOfLatestToast() != null && lastToast().contains("no such story"));
        assertEquals("no such story chapter: " + bid + "/99", lastToast());
        // Nothing is loaded after the refusal; the screen is closed by hand.
        assertEquals(0, lines(wrong).size());
        wrong.finish();

        StoryActivity story = openLink("fread://tapread?action=loadsotry&bid=" + bid + "&cid=" + cid);
        // Waits until all four saved lines are in the list.
        StandIn.awaitMain(() -> lines(story).size() == 4);
        assertEquals("Platform 9", ((TextView) story.findViewById(R.id.story_title)).getText().toString());
        List<FYActorBean> cast = StoryEditor.getInstance().getActors();
        // The actors come back in their saved order, not sorted by role.
        assertEquals(List.of("Ada", "Voice", "Bo"), List.of(cast.get(0).getActor(), cast.get(1).getActor(), cast.get(2).getActor()));
        assertEquals("Is this seat taken?", lines(story).get(1).getStoryBean().getText());
        assertTrue(lines(story).get(3).isIcon());
        send(story, "The train leaves.");
        // The typed line is appended at index 4, after the loaded lines, and is given to Voice.
        assertEquals("Voice", lines(story).get(4).getActorBean().getActor());
        StandIn.awaitMain(() -> false);
        snap(story, "story");

        // Create saves the edit as a new chapter; the last check reads chapter cid + 1, so cid 1
        // leads to chapter 2.
        story.findViewById(R.id.story_create).performClick();
        StandIn.awaitMain(() -> shadowOf(story).peekNextStartedActivity() != null);
        Intent toMeta = shadowOf(story).getNextStartedActivity();
        assertEquals(bid, toMeta.getStringExtra("bid"));
        MetaActivity meta = Robolectric.buildActivity(MetaActivity.class, toMeta).setup().get();
        RecyclerView tabs = meta.findViewById(R.id.release_tablist);
        StandIn.awaitMain(() -> tabs.getAdapter().getItemCount() > 1);
        assertEquals("Platform 9", ((EditText) meta.findViewById(R.id.release_title)).getText().toString());
        // The form shows the saved title and preselects the saved category 21.
        assertEquals("21", ((com.talnoria.tapRead.view.widget.FYTabLIst) tabs).getTab());
        snap(meta, "meta");
        meta.findViewById(R.id.story_create).performClick();
        StandIn.awaitMain(meta::isFinishing);
        OtherActivity other = Robolectric.buildActivity(OtherActivity.class, shadowOf(meta).getNextStartedActivity()).setup().get();
        android.widget.ImageView cover = other.findViewById(R.id.cover);
        // Waits until Glide has set the cover so that the snapshot shows it.
        StandIn.awaitMain(() -> cover.getDrawable() instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable);
        snap(other, "other");
        assertTrue(get("/data/books/" + bid + "/chapters/" + (Integer.parseInt(cid) + 1) + "/").contains("The train leaves."));
    }

    /** Renaming an actor of a long story renames its lines only, also in the rows the list reused while scrolling. */
    @Test
    public void renamingAnActorOfALongStoryRenamesOnlyItsLines() throws Exception {
        String actors = "[{\"aid\":\"a1\",\"actor\":\"Ada\",\"avatar\":\"\",\"role\":\"1\"},{\"aid\":\"a0\",\"actor\":\"Voice\",\"avatar\":\"\",\"role\":\"0\"},"
                + "{\"aid\":\"a2\",\"actor\":\"Bo\",\"avatar\":\"\",\"role\":\"2\"}]";
        StringBuilder text = new StringBuilder("[");
        // Builds 80 lines: i from 0 to 39 go to a2 (Bo) and 40 to 79 to a0 (Voice), with text
        // "Line i" and id i + 1.
        for (int i = 0; i < 80; i++) {
            text.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i + 1).append("\",\"actor\":\"").append(i < 40 ? "a2" : "a0")
                    .append("\",\"text\":\"Line ").append(i).append("\",\"type\":\"txt\"}");
        }
        // Appending "]" closes the JSON array before it is encoded.
        String ids = StandIn.call(null, "/api/books/newbook/", "story=" + enc(text + "]") + "&actors=" + enc(actors) + "&title=");
        String bid = ids.replaceAll(".*\"bid\":\"(\\d+)\".*", "$1"), cid = ids.replaceAll(".*\"cid\":\"(\\d+)\".*", "$1");
        StoryActivity story = openLink("fread://tapread?action=loadsotry&bid=" + bid + "&cid=" + cid);
        StandIn.awaitMain(() -> lines(story).size() == 80);
        RecyclerView list = layout(story.findViewById(R.id.story_list));
        for (int i = 0; i < 10; i++) {
            // Ten scrolls of 700 px in a list laid out 1600 px tall, so rows are reused and bound
            // to other lines.
            list.scrollBy(0, 700);
        }

        // Opens the edit dialog for the actor at bar position 2 and renames it to Bea.
        layout(story.findViewById(R.id.actor_recycleview)).findViewHolderForAdapterPosition(2).itemView.performClick();
        CreateActorDialog edit = (CreateActorDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.create_actor_actor)).setText("Bea");
        edit.findViewById(R.id.create_actor_create).performClick();
        // Each visible row's avatar label must match its own line's actor; the line text in the
        // message identifies a failing row.
        for (int i = 0; i < list.getChildCount(); i++) {
            com.talnoria.tapRead.view.story.FYStoryMinorView row = (com.talnoria.tapRead.view.story.FYStoryMinorView) list.getChildAt(i);
            assertEquals(row.getInditeBean().getStoryBean().getText(), row.getInditeBean().getActorBean().getActor(),
                    ((TextView) row.findViewById(R.id.story_minor_avatar_view)).getText().toString());
        }
    }

    private static String enc(String s) throws Exception {
        // Form encoding in UTF-8: spaces become "+", quotes and brackets become %XX escapes.
        return java.net.URLEncoder.encode(s, "UTF-8");
    }

    private static RecyclerView layout(RecyclerView list) {
        // Measures and lays out the list at exactly 1080 by 1600, so holders exist only for rows
        // that fit; other positions give null holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        return list;
    }

    /** Taps line i's text or picture and returns the popup menu's content. */
    private static View popup(StoryActivity story, int i) {
        View row = layout(story.findViewById(R.id.story_list)).findViewHolderForAdapterPosition(i).itemView;
        // Taps the first visible view among the text and picture views of both row layouts, since
        // only one of them is shown in a row.
        for (int id : new int[]{R.id.story_lead_content_view, R.id.story_minor_content_view, R.id.story_lead_content_iv, R.id.story_minor_content_iv}) {
            View v = row.findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE) {
                v.performClick();
                break;
            }
        }
        // The menu is the latest popup known to the application, and it must be showing.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu.getContentView();
    }

    /** The stand-in's saved chapter (actors and lines as JSON) holding the text. */
    private static String savedStory(String text) throws Exception {
        // Tries bids 900001 to 900099 and cids 1 to 4 and returns the first body holding the text,
        // or "" when none does.
        for (int bid = 900001; bid < 900100; bid++) {
            for (int cid = 1; cid < 5; cid++) {
                String answer = get("/data/books/" + bid + "/chapters/" + cid + "/");
                if (answer.contains(text)) {
                    return answer;
                }
            }
        }
        return "";
    }

    private static String get(String path) throws Exception {
        try (java.io.InputStream in = new java.net.URL(StandIn.server().baseUrl() + path).openStream()) {
            // Reads the whole body and decodes it as UTF-8.
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Draws the screen to /tmp/storyad-NAME.png. */
    static void snap(Activity screen, String name) throws Exception {
        // Lets a second of main-thread work run so that layout and image loads finish before
        // SplashAdTest.snap draws the screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        SplashAdTest.snap(screen, name);
    }
}
