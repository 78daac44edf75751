/*
 * Drives the app's analytics pipeline end to end under Robolectric. The real FyAnalyticsService is
 * bound through the shadow application, and FyAnalyticsManager is initialised with a callback that
 * records an active event. AnalyticsHelper events are then counted twice: as rows through
 * FyDBHelper, and as requests the StandIn server received on /logList. Below 500 rows nothing is
 * posted. The 500th event sends one upload holding every stored row, after which the table is
 * emptied.
 */
package com.tortemex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.tortemex.fread.analytics.AnalyticsHelper;
import com.tortemex.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** The app's own analytics: events are kept in SQLite, uploaded to /logList once 500 are stored, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadTest {

    @Test
    public void recordedEventsAreStoredUploadedAtFiveHundredAndDeleted() {
        // The server is started before the service or manager exist, so it is up before anything
        // in the app can post to it.
        StandIn.server();
        Application app = RuntimeEnvironment.getApplication();
        // the host's part: binding the app's analytics service gives the real service's binder
        Intent bind = new Intent(app, FyAnalyticsService.class);
        FyAnalyticsService service = Robolectric.buildService(FyAnalyticsService.class, bind).create().get();
        // Without this registration a bindService for FyAnalyticsService would not connect; with
        // it the manager's bind receives the binder of the service created just above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FyAnalyticsService.class), service.onBind(bind));
        FyAnalyticsManager.getInstance().init(app, () -> AnalyticsHelper.trackActive(app));
        // Idling the main looper delivers the service connection and runs the init callback, whose
        // trackActive call is the single row counted next.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Uploads already on /logList are taken as a baseline, so the checks below compare against
        // it rather than against zero.
        int before = StandIn.server().received("/logList").size();

        assertEquals(1, FyDBHelper.getEventRowCount());
        // Starts at 2 because the active event is row 1: events 2 to 499 add 498 rows, giving 499,
        // one short of the upload.
        for (int i = 2; i < 500; i++) {
            AnalyticsHelper.trackEvent("BookDetail", "IF_BOOK_CLICK_" + i);
        }
        assertEquals(499, FyDBHelper.getEventRowCount());
        // At 499 rows nothing new has been posted.
        assertEquals(before, StandIn.server().received("/logList").size());

        AnalyticsHelper.trackEvent("BookDetail", "IF_BOOK_CLICK_500");
        // The post and the deletion can finish after trackEvent returns, so the test waits for
        // both before reading anything.
        StandIn.awaitMain(() -> StandIn.server().received("/logList").size() > before && FyDBHelper.getEventRowCount() == 0);
        List<Map<String, String>> uploads = StandIn.server().received("/logList");
        // The newest /logList body is a JSON array; 500 entries including IF_BOOK_CLICK_500 show
        // the batch carried every stored row, the active event included.
        JsonArray events = JsonParser.parseString(uploads.get(uploads.size() - 1).get("body")).getAsJsonArray();
        assertEquals(500, events.size());
        assertTrue(events.toString(), events.toString().contains("IF_BOOK_CLICK_500"));
        assertEquals(0, FyDBHelper.getEventRowCount());
    }
}
