/*
 * Builds a host activity under Robolectric, starts a ShareInfoTask for id "1001" after
 * StandIn.server() is called, and checks that exactly one NewShareInfo reaches the
 * RecordingCallback, with the expected title and a non-null icon URL.
 */
package com.tortemex.fread.api.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tortemex.fread.commonlib.model.NewShareInfo;
import com.tortemex.testing.RecordingActivity;
import com.tortemex.testing.RecordingCallback;
import com.tortemex.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** A BaseHttpTask reaches the stand-in server and hands the parsed data node to its callback. */
@RunWith(RobolectricTestRunner.class)
public class BaseHttpTaskTest {

    @Test
    public void shareInfoTaskParsesTheDataNode() {
        StandIn.server();
        RecordingActivity host = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        RecordingCallback results = new RecordingCallback();
        // The task is never kept in a variable, so the test relies on construction alone to send
        // the request, and the result is seen only through the callback.
        new ShareInfoTask(host, "1001", results);
        StandIn.awaitMain(() -> !results.isEmpty());
        // Checking for exactly one result after the wait also catches a second delivery of the
        // same response.
        assertEquals(1, results.size());
        NewShareInfo info = (NewShareInfo) results.get(0);
        assertEquals("The Lantern Road", info.getTitle());
        assertNotNull(info.getIconUrl());
    }
}
