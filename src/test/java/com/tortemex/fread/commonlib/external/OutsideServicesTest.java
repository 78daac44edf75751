package com.tortemex.fread.commonlib.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tortemex.android.wxapi.WXPayEntryActivity;
import com.tortemex.fread.bookstore.view.MainBrowserActivity;
import com.tortemex.testing.StandIn;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The outside services' entry points: a push message's custom action, WeChat's pay result, Huawei pay. */
@RunWith(RobolectricTestRunner.class)
public class OutsideServicesTest {
    private Application app;

    @Before
    public void setUp() {
        StandIn.server();
        app = RuntimeEnvironment.getApplication();
    }

    private static UMessage message(String kind, String url) {
        UMessage msg = new UMessage();
        msg.extra.put("pushkind", kind);
        msg.extra.put("weburl", url);
        return msg;
    }

    @Test
    public void pushCustomActionOpensItsTopicOrBookPageAndIgnoresOtherKinds() {
        String base = StandIn.server().baseUrl() + "/h5/";
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, message("topic", base + "topic?id=7"));
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(MainBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue((page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        String url = page.getBundleExtra(MainBrowserActivity.class.getName()).getString(MainBrowserActivity.URL_KEY);
        assertTrue(url, url.startsWith(base + "topic?id=7&v="));

        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, message("bookdetail", base + "book?id=1001"));
        assertTrue(shadowOf(app).getNextStartedActivity().getBundleExtra(MainBrowserActivity.class.getName())
                .getString(MainBrowserActivity.URL_KEY).startsWith(base + "book?id=1001"));
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, message("sale", base + "sale"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void weChatPayResultClosesItsScreen() {
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(app, WXPayEntryActivity.class)).setup().get();
        assertFalse(wx.isFinishing());
        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        wx.onResp(cancelled);
        assertTrue(wx.isFinishing());
    }
}
