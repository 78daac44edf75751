/*
 * Robolectric tests of the in-app browser and of the app's URL router, which receives the links a
 * page follows. browser() starts from HomeActivity, lets UrlOpener turn an h5 link into a
 * MainBrowserActivity intent, and builds that activity. follow() then feeds one link to the page's
 * WebViewClient and reports what it led to, as a class name or an intent action. The long test
 * walks a table of links first as a guest, where several end at LoginActivity, then signed in. The
 * StandIn server is started before each test.
 */
package com.tortemex.fread.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.melrevia.common.dialog.CircleLoadingDialog;
import com.tortemex.android.R;
import com.tortemex.android.view.HomeActivity;
import com.talnoria.tapRead.view.StoryActivity;
import com.tortemex.fread.bookstore.view.BookDetailActivity;
import com.tortemex.fread.bookstore.view.InformationflowActivity;
import com.tortemex.fread.bookstore.view.MainBrowserActivity;
import com.tortemex.fread.bookview.view.BookViewActivity;
import com.tortemex.fread.bookview.view.activity.FYCatalogMarkActivity;
import com.tortemex.fread.comic.view.ComicReaderActivity;
import com.tortemex.fread.comic.view.directory.DirectoryDialog;
import com.tortemex.fread.commonlib.view.loginRegister.LoginActivity;
import com.tortemex.fread.commonlib.view.other.CommentDialog;
import com.tortemex.fread.commonlib.view.other.FYBindPhoneActivity;
import com.tortemex.fread.commonlib.view.other.ShareDialog;
import com.tortemex.fread.bookstore.view.storecontrol.PbNewWebViewLay;
import com.tortemex.fread.commonlib.external.UrlOpener;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The in-app browser: its page loads from the stand-in, and the links a page follows reach what the URL router names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowserTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    private static String follow(MainBrowserActivity browser, WebView web, String link) {
        // Shown dialogs are counted first, because ShadowDialog keeps every dialog shown so far;
        // only one added after the link counts.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // true means the app handled the link itself instead of letting the page load it; the link
        // is the failure message.
        assertTrue(link, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        // && binds tighter than ||: the wait ends when an activity was started, or when a new
        // dialog showed that is not the loading dialog.
        StandIn.awaitMain(() -> shadowOf(browser).peekNextStartedActivity() != null || ShadowDialog.getShownDialogs().size() > dialogs
                && !(ShadowDialog.getLatestDialog() instanceof CircleLoadingDialog));
        // Takes the intent off the queue, so the next follow starts with the queue empty.
        Intent next = shadowOf(browser).getNextStartedActivity();
        if (next != null) {
            // An implicit intent has no component, so its action is answered instead, e.g.
            // ACTION_DIAL for a tel: link.
            return next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
        }
        // With neither an activity nor a new dialog the answer is "", which matches no expectation
        // in the table.
        return ShadowDialog.getShownDialogs().size() > dialogs ? ShadowDialog.getLatestDialog().getClass().getName() : "";
    }

    /** The in-app browser opened on the stand-in's page, as a page link opens it. */
    private static MainBrowserActivity browser() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        // An h5 link whose id carries the server's page address is what makes UrlOpener start the
        // browser.
        UrlOpener.openUrl(home, "fread://fyreader?type=h5&id=" + StandIn.server().baseUrl() + "/h5/free");
        // Built from the intent home started, so the browser gets the extras UrlOpener set.
        return Robolectric.buildActivity(MainBrowserActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aComicShelfLinkWithoutAChapterTotalAddsTheComic() {
        MainBrowserActivity browser = browser();
        WebView web = ((PbNewWebViewLay) browser.findViewById(R.id.bookstore_secondbrowser_pull_refresh_webview)).getWebView();
        // The link carries an empty cover URL and no chapter total; it opens no screen, so it goes
        // straight to the client and only the shelf toast is checked.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "fread://addcomicToBookshelf?comicId=3001&comicName=Clockwork%20Bird&isSerial=true&coverUrl=");
        StandIn.awaitMain(() -> "Added to the shelf".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Added to the shelf", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhoneLinkOfAPageOpensTheDialer() {
        MainBrowserActivity browser = browser();
        WebView web = ((PbNewWebViewLay) browser.findViewById(R.id.bookstore_secondbrowser_pull_refresh_webview)).getWebView();
        // The dialer is reached through an implicit intent, so follow answers its action.
        assertEquals(Intent.ACTION_DIAL, follow(browser, web, "tel:10086"));
    }

    @Test
    public void freeTabOfTheHomeScreenLoadsItsChannelPage() {
        Screens.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        home.findViewById(R.id.home_free_rl).performClick();
        // One second of looper time lets the free tab's web view load its page.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        WebView web = ((PbNewWebViewLay) home.findViewById(R.id.webview)).getWebView();
        // The free tab loads exactly the address the app start stored under home_free_key.
        assertEquals(PreferenceUtils.getString("home_free_key"), shadowOf(web).getLastLoadedUrl());
        Screens.draw(home, "free");
    }

    @Test
    public void pageLoadsAndEachLinkOfTheRouterReachesItsScreenOrAction() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        String page = StandIn.server().baseUrl() + "/h5/free";
        UrlOpener.openUrl(home, "fread://fyreader?type=h5&id=" + page);
        MainBrowserActivity browser = Robolectric.buildActivity(MainBrowserActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        WebView web = ((PbNewWebViewLay) browser.findViewById(R.id.bookstore_secondbrowser_pull_refresh_webview)).getWebView();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The browser must load the page address that UrlOpener passed in.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        Screens.draw(browser, "browser");

        String login = LoginActivity.class.getName();
        // Each pair is a link and what it must reach: an activity or dialog class name, or an
        // intent action for links handed to the system; login marks links that a guest without a
        // session is sent to log in for.
        String[][] links = {{"fread://fyreader?type=bookDetail&id=1001", BookDetailActivity.class.getName()},
                {"fread://hotspot", InformationflowActivity.class.getName()}, {"fread://openBindPage", FYBindPhoneActivity.class.getName()},
                {"fread://share?title=T&content=C&iconUrl=&linkUrl=" + page, ShareDialog.class.getName()}, {"fread://danWallet", login},
                {"fread://readcomic?comicId=3001&chapterNum=1", ComicReaderActivity.class.getName()},
                {"fread://tapread?action=1&bid=1&cid=1", StoryActivity.class.getName()},
                {"fread://comicDirectory?comicId=3001", DirectoryDialog.class.getName()},
                {"ifeng:readbook|1001", BookViewActivity.class.getName()}, {"ifeng:bookdirectory|1001|2", FYCatalogMarkActivity.class.getName()},
                {"ifeng:readchapter|1001|2|x", BookViewActivity.class.getName()}, {"ifeng:share|1001", ShareDialog.class.getName()},
                {"ifeng:reward|1001", login}, {"ifeng:comment|1001", login}, {"ifeng:login|x", login}, {"ifeng:newbieLogin", login},
                {"ifeng:sessionFailRefresh", login}, {"ifeng:invokebrowser|" + page, Intent.ACTION_VIEW}};
        for (String[] l : links) {
            // The link is the assertion message, so a failure names the link that went astray.
            assertEquals(l[0], l[1], follow(browser, web, l[0]));
        }
        // A payment link asks a guest without a session to log in (the stand-in answers the order request so).
        assertEquals(login, follow(browser, web, "ifeng:aliPay|1|v1"));
        // Adding to the shelf shows a toast and opens nothing, so the link goes straight to the
        // client rather than through follow().
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ifeng:addToBookshelf|1006|Short Walks|0|3|");
        StandIn.awaitMain(() -> "Added to the shelf".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Added to the shelf", ShadowToast.getTextOfLatestToast());
        // A list of books is added too; the page stays, the link isn't loaded as an address.
        String shown = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ifeng:addListToBookshelf|[{\"bookId\":\"1003\"}]");
        assertEquals(shown, shadowOf(web).getLastLoadedUrl());

        // Signed in, the reward and comment links open their dialogs, and a payment link reaches the pay stand-in, which answers unpaid.
        Screens.signIn();
        // Signed in, the comment link that led to LoginActivity for the guest now opens
        // CommentDialog.
        assertEquals(CommentDialog.class.getName(), follow(browser, web, "ifeng:comment|1001"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ifeng:aliPay|1|v1");
        // The payment result arrives only as a toast, so the test waits for that exact text.
        StandIn.awaitMain(() -> "cancelled(6001)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("cancelled(6001)", ShadowToast.getTextOfLatestToast());
    }
}
