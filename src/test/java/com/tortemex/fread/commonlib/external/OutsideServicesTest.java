/*
 * Drives the app's hooks into outside SDKs under Robolectric and checks what each one does. The
 * push click handler turns a message's extras into a browser page or into nothing. The WeChat pay
 * entry screen finishes on a cancelled result. A tap on the home tab raises a Umeng counter, and a
 * share link opens the share dialog, whose buttons end in a cancelled toast. Each test first makes
 * sure the StandIn server is running, and the share test sets a static flag on UMShareAPI that it
 * puts back in a finally block.
 */
package com.tortemex.fread.commonlib.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tortemex.android.view.HomeActivity;
import com.tortemex.android.wxapi.WXPayEntryActivity;
import com.tortemex.fread.bookstore.view.storecontrol.StoreUrlRouter;
import com.tortemex.fread.commonlib.view.other.ShareDialog;
import com.tortemex.reader.R;
import com.tortemex.fread.bookstore.view.MainBrowserActivity;
import com.tortemex.testing.StandIn;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.UMShareAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The outside services' entry points: a push message's custom action, WeChat's pay result, Umeng analytics and share. */
@RunWith(RobolectricTestRunner.class)
public class OutsideServicesTest {
    /**
     * The Robolectric application, read again in setUp; both the push handler and the
     * started-activity checks go through it.
     */
    private Application app;

    @Before
    public void setUp() {
        // Called here so the server runs before any handler or screen in a test builds a URL from
        // its base address.
        StandIn.server();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a push message that carries only the two extras the custom-action handler reads:
     * pushkind picks the case and weburl gives the page; every other UMessage field keeps its
     * default.
     */
    private static UMessage message(String kind, String url) {
        UMessage msg = new UMessage();
        msg.extra.put("pushkind", kind);
        msg.extra.put("weburl", url);
        return msg;
    }

    @Test
    public void pushCustomActionOpensItsTopicOrBookPageAndIgnoresOtherKinds() {
        String base = StandIn.server().baseUrl() + "/h5/";
        // The handler runs with the application as its context, so the page it starts must carry
        // FLAG_ACTIVITY_NEW_TASK, which is checked two lines below.
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, message("topic", base + "topic?id=7"));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(MainBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The address travels inside a bundle stored under MainBrowserActivity's class name, with
        // the URL itself under URL_KEY.
        String url = page.getBundleExtra(MainBrowserActivity.class.getName()).getString(MainBrowserActivity.URL_KEY);
        // Only the prefix is fixed, because the handler appends a v= parameter whose value the
        // test does not pin: base/h5/topic?id=7 arrives as base/h5/topic?id=7&v=...
        assertTrue(url, url.startsWith(base + "topic?id=7&v="));

        // A bookdetail message takes the same route to MainBrowserActivity; only the start of its
        // URL is checked.
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, message("bookdetail", base + "book?id=1001"));
        assertTrue(shadowOf(app).getNextStartedActivity().getBundleExtra(MainBrowserActivity.class.getName())
                .getString(MainBrowserActivity.URL_KEY).startsWith(base + "book?id=1001"));
        // Any kind other than topic or bookdetail, here sale, must start no activity at all, so
        // the next started intent is null.
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, message("sale", base + "sale"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void weChatPayResultClosesItsScreen() {
        // setup() runs create, start and resume, so the screen is live and not finishing before it
        // gets an answer.
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(app, WXPayEntryActivity.class)).setup().get();
        assertFalse(wx.isFinishing());
        PayResp cancelled = new PayResp();
        // A user-cancel code is enough to show that the screen closes on an answer that is not a
        // success.
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        wx.onResp(cancelled);
        assertTrue(wx.isFinishing());
    }

    /** Umeng counts the tab the user taps; a share from a book page goes through Umeng's share, which answers cancelled. */
    @Test
    public void umengCountsTheTabTappedAndAShareFromABookPageAnswersCancelled() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // The counter is read first and compared by difference, because earlier work in the same
        // process may already have raised it.
        int taps = MobclickAgent.count("IF_USERINFO_TABBAR_CLICK");
        home.findViewById(R.id.home_space_rl).performClick();
        assertEquals(taps + 1, MobclickAgent.count("IF_USERINFO_TABBAR_CLICK"));

        UMShareAPI.clientsInstalled = true; // as on a phone with WeChat and QQ
        try {
            // Each row pairs a book id with a share button id held as text and parsed back with
            // Integer.parseInt: 1001 goes to the WeChat group button and 1002 to the QQ button.
            for (String[] book : new String[][]{{"1001", "" + R.id.fy_share_group_tv}, {"1002", "" + R.id.fy_share_qq}}) {
                // Clears earlier toasts so the wait below can only end on the toast this share
                // raises.
                ShadowToast.reset();
                StoreUrlRouter.dispatchIfengUrl(home, "ifeng:share|" + book[0], null);
                // The dialog opens only after the server answers, so the main looper is pumped
                // until the latest dialog is a ShareDialog that is showing.
                StandIn.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
                Dialog share = ShadowDialog.getLatestDialog();
                share.findViewById(Integer.parseInt(book[1])).performClick();
                // Tapping a share target closes the dialog at once, before the cancelled answer
                // comes back as a toast.
                assertFalse(share.isShowing());
                StandIn.awaitMain(() -> ShadowToast.getTextOfLatestToast() != null);
                assertEquals(app.getString(R.string.fy_share_cancel), ShadowToast.getTextOfLatestToast());
            }
        } finally {
            // Restored in finally so that a failed assertion does not leave the clients marked as
            // installed for the tests that run later.
            UMShareAPI.clientsInstalled = false;
        }
    }
}
