/*
 * Checks that two presenters' requests go through the request layer to the StandIn server and come
 * back to the view. SharePresenter's envelope data is parsed into a ShareEntity and passed on as a
 * data call, and IsFirstRechargePresenter's error code is passed on as a message call. The
 * RecordingActivity host is the view: it records every callback in calls, and last() gives the
 * latest one as an array of kind, action and payload.
 */
package com.tortemex.fread.user.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tortemex.fread.commonlib.model.ShareEntity;
import com.tortemex.testing.RecordingActivity;
import com.tortemex.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Requests made through the request layer (RequestBuilder, HttpResultParser) reach the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
    /**
     * A fresh host for each test, so its recorded calls belong to that test only.
     */
    private RecordingActivity host;

    @Before
    public void setUp() {
        StandIn.server();
        host = Robolectric.buildActivity(RecordingActivity.class).setup().get();
    }

    @Test
    public void envelopeDataIsParsedIntoTheEntity() {
        // The presenter gets the host both as its context and, through attachView, as the view its
        // callbacks reach.
        SharePresenter presenter = new SharePresenter(host);
        presenter.attachView(host);
        presenter.share(0, "1001");
        // Waits for at least two recorded callbacks; the parsed data is expected to be the last of
        // them.
        StandIn.awaitMain(() -> host.calls.size() >= 2);

        Object[] call = host.last();
        assertEquals("data", call[0]);
        assertEquals("ACTION_SHARE", call[1]);
        ShareEntity entity = (ShareEntity) call[2];
        assertEquals("The Lantern Road", entity.getAdInfo().getTitle());
        assertTrue(entity.getAdInfo().getLinkUrl().contains("id=1001"));
    }

    @Test
    public void errorCodeReachesOnFailure() {
        IsFirstRechargePresenter presenter = new IsFirstRechargePresenter(host);
        presenter.attachView(host);
        // checkFirstRecharge also takes the host; one recorded callback is enough, since the
        // failure is the only answer expected.
        presenter.checkFirstRecharge(host);
        StandIn.awaitMain(() -> host.calls.size() >= 1);

        Object[] call = host.last();
        assertEquals("message", call[0]);
        assertEquals("ACTION_POST_IS_FIRST_RECHARGE", call[1]);
        // The server's code reaches the view unchanged, as an int.
        assertEquals(152, call[2]);
    }
}
