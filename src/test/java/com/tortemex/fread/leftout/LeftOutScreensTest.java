package com.tortemex.fread.leftout;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.tortemex.audiobooklib.audio.model.BookIBean;
import com.tortemex.audiobooklib.audio.view.fragment.DetailFragment;
import com.tortemex.fread.bookshelf.view.FYShelfHistoryFragment;
import com.tortemex.fread.bookstore.model.BookRoomDataBean;
import com.tortemex.fread.bookstore.model.TabTitleIBean;
import com.tortemex.fread.bookstore.view.BookRoomItemFragment;
import com.tortemex.fread.bookstore.view.ChannelFragment;
import com.tortemex.fread.bookstore.view.ComicFragment;
import com.tortemex.fread.bookstore.view.FreeFragment;
import com.tortemex.fread.bookstore.view.GameBrowserActivity;
import com.tortemex.fread.bookstore.view.storetabs.HomeTabFragment;
import com.tortemex.fread.bookview.view.dialog.VoteDialogFragment;
import com.tortemex.fread.bookview.view.directoryView.FYCatalogFragment;
import com.tortemex.fread.commonlib.view.loginRegister.RegistActivity;
import com.tortemex.fread.framework.utils.JsonUtils;
import com.tortemex.fread.usercenter.view.UserFragment;
import com.tortemex.testing.RecordingActivity;
import com.tortemex.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Collections;

/** The screens from other versions that the app has no place for yet: each can be created and shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeftOutScreensTest {

    @Test
    public void eachScreenIsCreatedAndShows() throws Exception {
        StandIn.server();
        shows("regist", Robolectric.buildActivity(RegistActivity.class).setup().get());
        Bundle page = new Bundle();
        page.putString(GameBrowserActivity.KEY_URL, StandIn.server().baseUrl() + "/");
        shows("game", Robolectric.buildActivity(GameBrowserActivity.class,
                new Intent().putExtra(GameBrowserActivity.class.getName(), page)).setup().get());

        TabTitleIBean tab = JsonUtils.parseObject("{\"titleID\":\"1\",\"titleName\":\"Boys\"}", TabTitleIBean.class);
        BookRoomDataBean room = new BookRoomDataBean();
        room.setTitleItems(Collections.singletonList(new TabTitleIBean("", "All")));
        BookIBean album = new BookIBean();
        album.setBookId("2001");
        Bundle chapter = new Bundle();
        chapter.putString("bookId", "1001");
        chapter.putInt("chapterNum", 2);
        Fragment[] fragments = {new ChannelFragment(), new FreeFragment(), new ComicFragment(),
                BookRoomItemFragment.newInstance(room, 0), HomeTabFragment.newInstance(tab, true), new UserFragment(),
                FYCatalogFragment.newInstance(null, chapter), DetailFragment.newInstance(0, album)};
        for (Fragment fragment : fragments) {
            RecordingActivity host = Robolectric.buildActivity(RecordingActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
            fragment.setUserVisibleHint(true);
            StandIn.awaitMain(() -> false);
            shows(fragment.getClass().getSimpleName(), host);
        }
        DialogFragment[] dialogs = {new VoteDialogFragment(), FYShelfHistoryFragment.newInstance(null, null)};
        for (DialogFragment dialog : dialogs) {
            RecordingActivity host = Robolectric.buildActivity(RecordingActivity.class).setup().get();
            dialog.showNow(host.getSupportFragmentManager(), "dialog");
            StandIn.awaitMain(() -> false);
            assertTrue(dialog.getDialog().isShowing());
            draw(dialog.getClass().getSimpleName(), dialog.getDialog().getWindow().getDecorView());
        }
    }

    private static void shows(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        assertTrue(name, root.isShown() && root.getWidth() > 0);
        draw(name, root);
    }

    private static void draw(String name, View view) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/leftout-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
