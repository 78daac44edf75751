/*
 * Opens the reader on book 1006 as a guest and presses the menu's download button. It goes through
 * the traffic prompt to DownloadDirectDialog, then takes the DownloadService intent the app
 * started. The test builds and starts that service itself, with the test instance registered on
 * the default EventBus, and collects every posted TaskState into states until at least one
 * arrives. The last state must report a failure for book 1006 with nothing downloaded, while the
 * dialog still shows its loading view.
 */
package com.tortemex.fread.bookview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.melrevia.common.dialog.TripleTextDialog;
import com.tortemex.fread.bookshelf.ShelfTest;
import com.tortemex.fread.bookview.R;
import com.tortemex.fread.bookview.view.batchbuy.DownloadDirectDialog;
import com.tortemex.fread.bookview.view.download.DownloadService;
import com.tortemex.fread.bookview.view.download.task.TaskState;
import com.tortemex.testing.StandIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Bulk download from the reader menu: the download starts the download service, whose chapter addresses need a key the stand-in lacks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadTest {
    /**
     * A copy-on-write list, so states added from whichever thread posts them can be read from the
     * test thread without locking.
     */
    private final List<TaskState> states = new CopyOnWriteArrayList<>();

    /**
     * Must be public and annotated for EventBus to find it on register. It has no thread mode, so
     * it runs on the posting thread.
     */
    @Subscribe
    public void onState(TaskState state) {
        states.add(state);
    }

    @Test
    public void theMenuDownloadStartsTheServiceWhichCannotReadTheEncryptedAddresses() {
        ShelfTest.guestHome();
        // Clears services started earlier, so the next started service is the download's.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        ActivityController<BookViewActivity> controller = ReaderTest.open("1006", 1);
        BookViewActivity reader = controller.get();
        ReaderTest.tap(reader, 0.5f);
        ShadowDialog.getLatestDialog().findViewById(R.id.fy_menu_top_view_btn_download_ticket).performClick();
        TripleTextDialog traffic = PurchaseTest.shown(TripleTextDialog.class); // not on wifi: the traffic prompt
        ShelfTest.draw(traffic, "download-traffic");
        // clickText must report that it clicked a view showing the continue-download string.
        assertTrue(ShelfTest.clickText(traffic.getWindow().getDecorView(), reader.getString(R.string.fy_contine_download)));
        DownloadDirectDialog direct = PurchaseTest.shown(DownloadDirectDialog.class); // a guest downloads the free chapters directly
        StandIn.awaitMain(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        // The service intent carries the book id under DOWNLOAD_INFO.
        assertEquals("1006", start.getStringExtra("DOWNLOAD_INFO"));

        // The subscription is held only around the service run and removed in finally, so a
        // timed-out wait cannot leave this test instance subscribed.
        EventBus.getDefault().register(this);
        try {
            // The command is started with flags 0 and start id 1.
            Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
            StandIn.awaitMain(() -> !states.isEmpty());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Only the newest state is checked; the earlier ones may be intermediate.
        TaskState last = states.get(states.size() - 1);
        assertEquals("1006", last.url);
        assertEquals(-1, last.getIndex()); // a failure, reported without a message
        assertTrue(last.status < 100); // nothing downloaded
        ShelfTest.draw(direct, "download-direct");
        assertEquals(View.VISIBLE, direct.findViewById(R.id.ll_loading_data).getVisibility()); // so the dialog knows no message to show
        controller.pause().stop().destroy();
    }
}
