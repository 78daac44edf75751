/*
 * Robolectric tests that drive the user centre through its real activities. Each test starts from
 * the welcome screen or the home screen's me tab, clicks views, and takes the intent the last
 * screen started to build the next one. The StandIn server answers every request, and
 * StandIn.awaitMain polls the main thread until the server's answer shows on screen. guest() fills
 * username and password, so a test that reads them must call it first. setUp points the
 * fread.server property at the server and the @After method puts the old value back, while shot()
 * saves PNGs of screens and dialogs under target/.
 */
package com.tortemex.fread.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.tortemex.android.view.HomeActivity;
import com.tortemex.android.view.WelcomeActivity;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.commonlib.view.loginRegister.ChangePswActivity;
import com.tortemex.fread.commonlib.view.loginRegister.LoginActivity;
import com.tortemex.fread.commonlib.view.other.FYBindPhoneActivity;
import com.tortemex.android.routerlib.Router;
import com.tortemex.android.routerlib.module.PaymentService;
import com.tortemex.fread.bookstore.view.storecontrol.StoreUrlRouter;
import com.tortemex.fread.commonlib.view.other.FYDebugActivity;
import com.tortemex.fread.commonlib.view.other.RewardDialog;
import com.tortemex.fread.commonlib.view.other.ShareDialog;
import com.tortemex.fread.usercenter.view.AboutActivity;
import com.tortemex.fread.usercenter.view.AccountManageActivity;
import com.tortemex.fread.usercenter.view.CommonQuestionActivity;
import com.tortemex.fread.usercenter.view.FYPreferenceActivity;
import com.tortemex.fread.usercenter.view.UserCenterActivity;
import com.tortemex.fread.usercenter.view.UserVoucherActivity;
import com.tortemex.fread.usercenter.helper.AppUpdater;
import com.tortemex.fread.usercenter.view.dialog.UpdateDialog;
import com.tortemex.fread.usercenter.view.activity.ChangeNameActivity;
import com.tortemex.fread.usercenter.view.activity.MyAccountActivity;
import com.tortemex.fread.usercenter.view.activity.VoteListActivity;
import com.tortemex.fread.usercenter.view.SignActivity;
import com.tortemex.fread.bookview.request2.AddHistoryTask;
import com.tortemex.fread.bookview.view.BookViewActivity;
import com.tortemex.fread.bookview.view.ReaderTest;
import com.tortemex.fread.usercenter.view.SignDrawDialog;
import com.tortemex.fread.usercenter.view.SignSuccessDialog;
import com.tortemex.fread.usercenter.view.activity.RechargeActivity;
import com.tortemex.fread.usercenter.view.activity.VipEquityActivity;
import com.tortemex.fread.usercenter.view.exchange.ExchangeVipDialog;
import com.tortemex.fread.usercenter.view.SettingActivity;
import com.tortemex.fread.usercenter.view.activity.DeleteAccountActivity;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.melrevia.common.dialog.TextDialog;
import com.tortemex.testing.StandIn;

import androidx.recyclerview.widget.RecyclerView;

import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.io.FileOutputStream;

/** The user centre as a user reaches it from the app's start: login, the "me" tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCentreTest {
    /**
     * Set anew in each setUp; every helper that needs a context or a string resource reads it
     * through this field.
     */
    private Application app;
    /**
     * Filled only by guest(); it stays null in tests that never call it, such as the
     * sign-in-through-the-guide test.
     */
    private String username;
    private String password;

    /**
     * The fread.server value from before this test, or null when the property was not set.
     */
    private String serverSetting;

    /** NATIVE graphics runs in its own sandbox, with its own StandIn server: point the setting at it, and back after. */
    @Before
    public void setUp() {
        // Read before it is overwritten, so restoreServerSetting can put the earlier server back.
        serverSetting = System.getProperty("fread.server");
        System.setProperty("fread.server", StandIn.server().baseUrl());
        app = RuntimeEnvironment.getApplication();
        try { // the file provider keeps the folders it found in a static; each test has its own temporary folders
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails setup at once, rather than letting a later test
            // resolve paths against folders from an earlier one.
            throw new AssertionError(e);
        }
    }

    @After
    public void restoreServerSetting() {
        // System.setProperty throws on a null value, so when nothing was set before, the property
        // is left on the StandIn server's URL.
        if (serverSetting != null) {
            System.setProperty("fread.server", serverSetting);
        }
    }

    /** Starts the app once: guest activation makes an account and keeps its name and password. */
    private void guest() {
        // Granted before the welcome activity is built, so its setup already finds the permission
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An ACTION_MAIN intent makes the welcome screen start as it would from the launcher.
        Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Guest activation is taken as done once PreferenceUtils holds a non-empty "guestPsw".
        StandIn.awaitMain(() -> !PreferenceUtils.getString("guestPsw").isEmpty());
        password = PreferenceUtils.getString("guestPsw");
        // Both conditions must hold: the nick shows the account, and UserInfoManager already has
        // the name that the next line reads into username.
        HomeActivity home = meTab();
        StandIn.awaitMain(() -> text(home, R.id.usercenter_nick).startsWith("Guest")
                && !android.text.TextUtils.isEmpty(new UserInfoManager().getUserInfo().getUsername()));
        username = new UserInfoManager().getUserInfo().getUsername();
    }

    /**
     * Pops the oldest started intent that has not been read yet, so two calls in a row see two
     * different starts. It fails with the source activity in the message when nothing was started,
     * or when the intent names another class. It then creates, starts and resumes the target
     * through setup() with that same intent, so extras reach the new screen.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The view must be an EditText; any other view type throws ClassCastException, and an id the
     * layout lacks throws NullPointerException.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Types the phone, asks for an SMS code and types the code the server sent. */
    static void smsCode(Activity a, int phoneEdit, int send, int codeEdit, String phone) {
        type(a, phoneEdit, phone);
        a.findViewById(send).performClick();
        // authCodeFor stays null until the server has handled the send request, so the code is
        // read only after that.
        StandIn.awaitMain(() -> StandIn.server().authCodeFor(phone) != null);
        type(a, codeEdit, StandIn.server().authCodeFor(phone));
    }

    static String text(Activity root, int id) {
        // Reads the displayed text at the moment of the call; callers that wait for a network
        // answer poll this through awaitMain.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Draws the screen to target/user-NAME.png to look at. */
    static void shot(Activity a, String name) {
        shot(a.getWindow().getDecorView(), name);
    }

    static void shot(Dialog d, String name) {
        shot(d.getWindow().getDecorView(), name);
    }

    /**
     * Idles the main looper for 100 ms first, so posted layout and image work has run before
     * drawing.
     */
    static void shot(View v, String name) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Exact specs at the view's current size keep the picture at the on-screen size instead of
        // the content's wrapped size.
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        // A view that has not been laid out has zero width or height, and Bitmap.createBitmap
        // rejects that with an IllegalArgumentException.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // FileOutputStream does not create folders, so target/ must already exist, or the
        // IOException becomes an AssertionError below.
        try (FileOutputStream out = new FileOutputStream(new File("target", "user-" + name + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Draws the view as it is, without measuring or laying it out again, and returns the middle
     * pixel's ARGB colour. For a 150 by 150 view that is the pixel at (75, 75), which the avatar
     * checks compare with Color.GREEN.
     */
    static int centre(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    /** The text of the latest toast, plain or in the app's own toast view. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView msg = t.getView() == null ? null : t.getView().findViewById(R.id.toast_msg);
        return msg == null ? null : msg.getText().toString();
    }

    /** Answers the camera or crop screen the activity started, as that screen does: a picture of one colour in its output. */
    static byte[] answer(Activity a, String action, int colour) throws java.io.IOException {
        Intent asked = shadowOf(a).getNextStartedActivity();
        assertEquals(action, asked.getAction());
        byte[] written = picture(asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT), colour);
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, null);
        return written;
    }

    static byte[] picture(Uri to, int colour) throws java.io.IOException {
        // 150 by 150 ARGB, filled with a single colour, so any crop or scale still has that colour
        // at its centre.
        Bitmap b = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        // For a file-provider Uri the first path segment names the provider root: "external" maps
        // to external storage, and any other name maps to the app's external files folder.
        String root = to.getPathSegments().get(0); // the file provider's root, or a file:// path
        // substring(root.length() + 2) drops the leading slash, the root name and the slash after
        // it. For the path "/external/a/b.png" the root is "external" (8 characters), so
        // substring(10) gives "a/b.png".
        File file = "file".equals(to.getScheme()) ? new File(to.getPath()) : new File("external".equals(root)
                ? Environment.getExternalStorageDirectory() : RuntimeEnvironment.getApplication().getExternalFilesDir(null), to.getPath().substring(root.length() + 2));
        // The provider path may name folders that do not exist yet in this test's temporary
        // storage.
        file.getParentFile().mkdirs();
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // The same bytes go to the file and back to the caller, so a later byte-for-byte
        // comparison with the uploaded avatar is exact.
        java.nio.file.Files.write(file.toPath(), bytes.toByteArray());
        return bytes.toByteArray();
    }

    /** Lets requests answer for a second and a half. */
    static void settle() {
        // The condition only turns true after 1.5 s of wall-clock time, so awaitMain keeps the
        // main thread turning for at least that long.
        long end = System.nanoTime() + 1_500_000_000L;
        StandIn.awaitMain(() -> System.nanoTime() > end);
    }

    static void awaitToast(String expected) {
        // Waits until the latest toast text equals the expected one; the assertion after it
        // reports both texts when they differ.
        StandIn.awaitMain(() -> expected.equals(toast()));
        assertEquals(expected, toast());
    }

    private SettingActivity settings() {
        // Each call opens a fresh me tab, so the settings screen is always started from a newly
        // built HomeActivity.
        HomeActivity home = meTab();
        home.findViewById(R.id.usercenter_setting_btn).performClick();
        return next(home, SettingActivity.class);
    }

    private HomeActivity meTab() {
        // A new HomeActivity on each call; started intents are recorded per activity, so callers
        // must keep this instance to read what it starts.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // The click on home_space_rl brings up the tab whose views the rest of the tests read.
        home.findViewById(R.id.home_space_rl).performClick();
        // One second of looper time lets the tab's posted work run before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // signed in, the tab shows "未登录" until the user's info comes from the server
        StandIn.awaitMain(() -> !text(home, R.id.usercenter_nick).isEmpty()
                && !(AppGlobals.isLoggedIn() && "未登录".equals(text(home, R.id.usercenter_nick))));
        return home;
    }

    @Test
    public void loginFromTheMeTabStoresTheSessionAndShowsTheUser() {
        // Starts as a guest so there is a real account with a known name and password, then signs
        // it out.
        guest();
        AppGlobals.clearSession();
        // An empty UserInfo clears the stored nick and balance, so the tab is drawn as signed out
        // and not from cached data.
        new UserInfoManager().saveUserInfo(new UserInfo());
        HomeActivity home = meTab();
        shot(home, "me-logged-out");
        home.findViewById(R.id.usercenter_account_btn).performClick();
        LoginActivity login = next(home, LoginActivity.class);

        type(login, R.id.login_account_edit, username);
        // The "wrong-" prefix guarantees a password that differs from the real one, so the server
        // must refuse it.
        type(login, R.id.login_password_edit, "wrong-" + password);
        login.findViewById(R.id.login_btn).performClick();
        awaitToast("wrong user name or password");
        shot(login, "login");
        assertFalse(AppGlobals.isLoggedIn());

        type(login, R.id.login_password_edit, password);
        login.findViewById(R.id.login_btn).performClick();
        // LoginActivity finishing is the sign that the login succeeded; the session check follows.
        StandIn.awaitMain(login::isFinishing);
        assertTrue(AppGlobals.isLoggedIn());

        HomeActivity again = meTab();
        // The nick arrives with the user info after the tab opens; the assertion below then
        // requires "Guest " with its trailing space.
        StandIn.awaitMain(() -> text(again, R.id.usercenter_nick).startsWith("Guest"));
        shot(again, "me");
        assertTrue(text(again, R.id.usercenter_nick).startsWith("Guest "));
    }

    @Test
    public void guideSignsInThroughWechatAndLogsInByPhoneWithItsSmsCode() {
        // No guest() here: the account is made by the sign-in through the share library, with no
        // guest account in between.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        welcome.findViewById(R.id.btn_guide_wechat_login).performClick();
        // Before UMShareAPI.signInAnswer is set, the first click must leave the welcome screen
        // open after the wait.
        settle();
        assertFalse(welcome.isFinishing());
        // The uid carries System.nanoTime(), so each run signs in as a new account. Map.of rejects
        // null values, so an empty icon URL is given instead.
        UMShareAPI.signInAnswer = Map.of("uid", "wx-" + System.nanoTime(), "openid", "wx-open", "name", "Wei Reader",
                "iconurl", "", "gender", "女");
        welcome.findViewById(R.id.btn_guide_wechat_login).performClick();
        StandIn.awaitMain(welcome::isFinishing);
        // The welcome screen finished by starting HomeActivity, checked from the intent it left
        // behind.
        assertEquals(HomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        HomeActivity me = meTab();
        StandIn.awaitMain(() -> "Wei Reader".equals(text(me, R.id.usercenter_nick)));
        assertEquals("Wei Reader", text(me, R.id.usercenter_nick));

        // With the session cleared, the welcome screen shows the guide again, so the phone login
        // button can be reached.
        AppGlobals.clearSession();
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        again.findViewById(R.id.btn_guide_phone_login).performClick();
        LoginActivity login = next(again, LoginActivity.class);
        // The suffix is 100 plus an int in 0..799, so 100..899, and the number always has eleven
        // digits; for example, Math.random() of 0.5 gives 13900000500.
        String phone = "13900000" + (100 + (int) (Math.random() * 800));
        // Seven digits are refused on the device itself; the toast is read at once, with no wait,
        // because no request is made.
        type(login, R.id.login_account_edit, "1390000");
        login.findViewById(R.id.login_send_code_btn).performClick();
        assertEquals(app.getString(R.string.fy_intput_phonenum_for_right), toast());
        type(login, R.id.login_account_edit, phone);
        login.findViewById(R.id.login_send_code_btn).performClick();
        StandIn.awaitMain(() -> StandIn.server().authCodeFor(phone) != null);
        // "000000" is expected never to match the server's code, so this login must fail with the
        // code error.
        type(login, R.id.login_password_edit, "000000");
        login.findViewById(R.id.login_btn).performClick();
        awaitToast("wrong verification code");
        // With the real code from the server, the same login now goes through.
        type(login, R.id.login_password_edit, StandIn.server().authCodeFor(phone));
        shot(login, "login-phone");
        login.findViewById(R.id.login_btn).performClick();
        StandIn.awaitMain(login::isFinishing);
        assertTrue(AppGlobals.isLoggedIn());
    }

    @Test
    public void meTabEntriesOpenTheirScreens() {
        guest();
        HomeActivity home = meTab();
        shot(home, "me");
        // The balance line must show the coin unit from the string resources.
        assertTrue(text(home, R.id.tv_usercenter_account_money).contains(app.getString(R.string.fy_book_coin)));
        // entries and screens are parallel arrays of ten; index i of one pairs with index i of the
        // other.
        int[] entries = {R.id.usercenter_account_btn, R.id.tv_recharge, R.id.rl_vip, R.id.user_layout, R.id.usercenter_sign_btn,
                R.id.usercenter_question_btn, R.id.usercenter_voucher_btn, R.id.recommend_desc, R.id.monthly_ticket_desc,
                R.id.usercenter_setting_btn};
        String[] screens = {"MyAccountActivity", "RechargeActivity", "VipEquityActivity", "UserCenterActivity", "MainBrowserActivity",
                "CommonQuestionActivity", "UserVoucherActivity", "VoteListActivity", "VoteListActivity", "SettingActivity"};
        for (int i = 0; i < entries.length; i++) {
            // Each click's intent is popped right away, so the next loop pass sees only its own
            // start.
            home.findViewById(entries[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertNotNull(screens[i], next);
            assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith("." + screens[i]));
            // Index 8 is monthly_ticket_desc; it opens VoteListActivity, like recommend_desc at
            // index 7, and must also pass position 1.
            if (i == 8) {
                assertEquals(1, next.getIntExtra("position", -1));
            }
        }
        // No assertion follows; the click only has to run without throwing.
        home.findViewById(R.id.usercenter_connect_us_btn).performClick();
    }

    @Test
    public void myAccountShowsTheBalanceTheAppHolds() {
        guest();
        HomeActivity home = meTab();
        home.findViewById(R.id.usercenter_account_btn).performClick();
        MyAccountActivity account = next(home, MyAccountActivity.class);
        shot(account, "my-account");
        // The stored UserInfo is the value the screen should show, so the check follows whatever
        // the server returned to this guest.
        UserInfo info = new UserInfoManager().getUserInfo();
        assertEquals(app.getString(R.string.usercenter_account_title), text(account, R.id.nva_title));
        // The format has two spaces between the parts; a balance of 200 and 5 scrolls would read
        // "200 coins  5 vouchers".
        assertEquals(info.getBalance() + " coins  " + info.getScrolls() + " vouchers", text(account, R.id.my_account_balance));
        // nva_back closes the screen by finishing it, without starting another one.
        account.findViewById(R.id.nva_back).performClick();
        assertTrue(account.isFinishing());
    }

    @Test
    public void changePasswordBindPhoneAndLogoutFromSettings() {
        guest();
        SettingActivity settings = settings();
        shot(settings, "settings");
        settings.findViewById(R.id.setting_account_manage_btn).performClick();
        AccountManageActivity manage = next(settings, AccountManageActivity.class);
        shot(manage, "account-manage");
        // A new guest account has no phone bound, so the literal "未绑定" is expected.
        assertEquals("未绑定", text(manage, R.id.account_manage_bind_phone_tv));

        manage.findViewById(R.id.account_manage_changepsd_btn).performClick();
        ChangePswActivity change = next(manage, ChangePswActivity.class);
        // The old-password field comes filled with the guest password, so only the new password is
        // typed.
        assertEquals(password, ((EditText) change.findViewById(R.id.change_password_activity_layout_old_password_et)).getText().toString());
        type(change, R.id.change_password_activity_layout_new_password_et, "newpass12");
        // A confirmation that differs from the new password is refused before any request, which
        // the toast below shows.
        type(change, R.id.change_password_activity_layout_sure_password_et, "newpass13");
        change.findViewById(R.id.change_password_activity_layout_certain_btn).performClick();
        awaitToast(app.getString(R.string.fy_two_cipher_inconsistencies));
        type(change, R.id.change_password_activity_layout_sure_password_et, "newpass12");
        shot(change, "change-password");
        change.findViewById(R.id.change_password_activity_layout_certain_btn).performClick();
        // ChangePswActivity finishing means the server took the new password, which the final
        // login relies on.
        StandIn.awaitMain(change::isFinishing);
        assertTrue(change.isFinishing());

        // Same scheme as the other phone numbers: 138 plus 00000 plus a number in 100..899, eleven
        // digits.
        String phone = "13800000" + (100 + (int) (Math.random() * 800));
        manage.findViewById(R.id.account_manage_bind_phone_btn).performClick();
        FYBindPhoneActivity bind = next(manage, FYBindPhoneActivity.class);
        type(bind, R.id.bind_phone_number_et, phone);
        bind.findViewById(R.id.bind_phone_counter_button).performClick();
        StandIn.awaitMain(() -> StandIn.server().authCodeFor(phone) != null);
        // A wrong code must leave the bind screen open.
        type(bind, R.id.bind_phone_auth_code_et, "000000");
        bind.findViewById(R.id.bind_phone_submit_btn).performClick();
        // The wait ends once the submit button is enabled again, which is taken as the end of the
        // refused request.
        StandIn.awaitMain(() -> bind.findViewById(R.id.bind_phone_submit_btn).isEnabled());
        assertFalse(bind.isFinishing());
        type(bind, R.id.bind_phone_auth_code_et, StandIn.server().authCodeFor(phone));
        shot(bind, "bind-phone");
        bind.findViewById(R.id.bind_phone_submit_btn).performClick();
        StandIn.awaitMain(bind::isFinishing);
        // The stored number keeps the first three and the last three digits with five stars
        // between; "13800000500" is stored as "138*****500".
        assertEquals(phone.substring(0, 3) + "*****" + phone.substring(8), new UserInfoManager().getString("phoneNumfy"));

        // custom_submit_tv_btn on the settings screen is the logout; the right button of the
        // confirm dialog carries it out.
        settings.findViewById(R.id.custom_submit_tv_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_tv_layout_btn_right).performClick();
        assertFalse(AppGlobals.isLoggedIn());
        // Signed out, settings hides the account management entry.
        assertEquals(View.GONE, settings.findViewById(R.id.setting_account_manage_btn).getVisibility());

        HomeActivity again = meTab();
        again.findViewById(R.id.usercenter_account_btn).performClick();
        LoginActivity login = next(again, LoginActivity.class);
        // Logging in with the bound phone and the new password proves that both changes reached
        // the server.
        type(login, R.id.login_account_edit, phone);
        type(login, R.id.login_password_edit, "newpass12");
        login.findViewById(R.id.login_btn).performClick();
        StandIn.awaitMain(login::isFinishing);
        assertTrue(AppGlobals.isLoggedIn());
    }

    @Test
    public void bindingAPhoneOfAnotherAccountOffersBothChoicesAndRebindsOnConfirm() {
        // Eleven digits as elsewhere; 137 keeps this number apart from the other tests' phones.
        String phone = "13700000" + (100 + (int) (Math.random() * 800));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        welcome.findViewById(R.id.btn_guide_phone_login).performClick();
        LoginActivity login = next(welcome, LoginActivity.class);
        smsCode(login, R.id.login_account_edit, R.id.login_send_code_btn, R.id.login_password_edit, phone);
        login.findViewById(R.id.login_btn).performClick();
        // Finishing of the phone login means the server has made the account that owns this phone.
        StandIn.awaitMain(login::isFinishing); // this account now owns the phone
        AppGlobals.clearSession();
        // The session and stored user are cleared so guest() makes a second, separate account.
        new UserInfoManager().saveUserInfo(new UserInfo());

        guest();
        SettingActivity settings = settings();
        settings.findViewById(R.id.setting_account_manage_btn).performClick();
        AccountManageActivity manage = next(settings, AccountManageActivity.class);
        manage.findViewById(R.id.account_manage_bind_phone_btn).performClick();
        FYBindPhoneActivity bind = next(manage, FYBindPhoneActivity.class);
        // The same phone is bound from the guest account, so the server should report it as owned
        // by the first account.
        smsCode(bind, R.id.bind_phone_number_et, R.id.bind_phone_counter_button, R.id.bind_phone_auth_code_et, phone);
        // Tries the right button first, then the left; each time a new TextDialog must appear with
        // the conflict text.
        for (int choice : new int[] {R.id.dialog_tv_layout_btn_right, R.id.dialog_tv_layout_btn_left}) {
            // The dialog from the last pass is kept, so the wait below only ends on a newly shown
            // conflict dialog.
            Dialog before = ShadowDialog.getLatestDialog();
            bind.findViewById(R.id.bind_phone_submit_btn).performClick();
            StandIn.awaitMain(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof TextDialog);
            Dialog conflict = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) conflict.findViewById(R.id.dialog_tv_content)).getText().toString().startsWith("this number is bound to account"));
            shot(conflict, "bind-phone-conflict");
            conflict.findViewById(choice).performClick();
            assertFalse(conflict.isShowing());
            // The right button leads to the login guidance text and the left to the rebind
            // question; either way the next dialog's content is checked.
            int next = choice == R.id.dialog_tv_layout_btn_right ? R.string.fy_login_guidance : R.string.fy_bind_phone_rebind;
            assertEquals(app.getString(next), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_content)).getText().toString());
        }
        // Neither choice so far has bound the phone, so the bind screen must still be open.
        assertFalse(bind.isFinishing());
        // After the loop, the latest dialog is the rebind question from the left button; its right
        // button confirms.
        Dialog confirm = ShadowDialog.getLatestDialog();
        shot(confirm, "bind-phone-rebind");
        confirm.findViewById(R.id.dialog_tv_layout_btn_right).performClick();
        StandIn.awaitMain(bind::isFinishing);
        // Rebinding moves the phone to this account, and the masked number is saved as for a plain
        // bind.
        assertEquals(phone.substring(0, 3) + "*****" + phone.substring(8), new UserInfoManager().getString("phoneNumfy"));
    }

    @Test
    public void deleteAccountNeedsTheAgreementTickedThenEndsTheSession() {
        guest();
        SettingActivity settings = settings();
        settings.findViewById(R.id.delete_account_tv_btn).performClick();
        DeleteAccountActivity delete = next(settings, DeleteAccountActivity.class);
        shot(delete, "delete-account");
        delete.findViewById(R.id.delete_account_btn).performClick();
        // Pressing delete before the agreement checkbox is ticked only shows this toast.
        awaitToast("请先阅读注销协议！");
        delete.findViewById(R.id.checkbox_btn).performClick();
        delete.findViewById(R.id.delete_account_btn).performClick();
        // The right button of the confirmation dialog carries out the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_layout_btn_right).performClick();
        StandIn.awaitMain(delete::isFinishing);
        assertFalse(AppGlobals.isLoggedIn());

        // The old guest name and password must now be refused, which shows the server removed the
        // account.
        HomeActivity again = meTab();
        again.findViewById(R.id.usercenter_account_btn).performClick();
        LoginActivity login = next(again, LoginActivity.class);
        type(login, R.id.login_account_edit, username);
        type(login, R.id.login_password_edit, password);
        login.findViewById(R.id.login_btn).performClick();
        awaitToast("wrong user name or password");
    }

    @Test
    public void rechargeListsThePricesAndHuaweiPayAnswersCancelled() {
        guest();
        HomeActivity home = meTab();
        home.findViewById(R.id.tv_recharge).performClick();
        RechargeActivity recharge = next(home, RechargeActivity.class);
        GridView prices = recharge.findViewById(R.id.gv_recharge_price);
        // The price grid loads from the server; three items are expected.
        StandIn.awaitMain(() -> prices.getAdapter().getCount() == 3);
        // A new guest shows a balance of 200 followed by the coin unit.
        assertEquals("200" + app.getString(R.string.fy_book_coin), text(recharge, R.id.tv_recharge_balance));
        // Picks the second price, position 1 with item id 1.
        prices.performItemClick(prices.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        shot(recharge, "recharge");
        // getView with a null convertView builds a new row from the adapter, so the selection is
        // checked from the adapter's state and not from the drawn child.
        assertTrue(prices.getAdapter().getView(1, null, prices).findViewById(R.id.rl_item_view).isSelected());
        assertFalse(prices.getAdapter().getView(0, null, prices).findViewById(R.id.rl_item_view).isSelected());
        recharge.findViewById(R.id.btn_recharge_pay).performClick();
        // The payment library answers cancelled, and the app shows this literal toast.
        awaitToast("支付取消");
    }

    @Test
    public void vipPlansPayThroughHuaweiAndCoinExchangeSendsAShortBalanceToRecharge() {
        guest();
        HomeActivity home = meTab();
        home.findViewById(R.id.rl_vip).performClick();
        VipEquityActivity vip = next(home, VipEquityActivity.class);
        RecyclerView plans = vip.findViewById(R.id.recycler_pay);
        // The plans load from the server; the adapter is null until then, so that is checked
        // before the count.
        StandIn.awaitMain(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        shot(vip, "vip");
        assertTrue(vip.findViewById(R.id.ll_pay_way).getGlobalVisibleRect(new android.graphics.Rect())); // below the plans, not clipped by the header
        // Paying for a plan ends with the same cancelled toast as on the recharge screen.
        vip.findViewById(R.id.iv_pay).performClick();
        awaitToast("支付取消");

        vip.findViewById(R.id.iv_exchange_vip).performClick();
        // The exchange dialog is a fragment, so it is found by type among the screen's fragments
        // and not through ShadowDialog.
        StandIn.awaitMain(() -> vip.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ExchangeVipDialog));
        ExchangeVipDialog dialog = (ExchangeVipDialog) vip.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ExchangeVipDialog).findFirst().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView coinPlans = dialog.getDialog().findViewById(R.id.recycler_view);
        // Two coin plans are expected in the exchange dialog.
        assertEquals(2, coinPlans.getAdapter().getItemCount());
        // The guest's balance is too small for the first plan, so the app asks for a recharge.
        coinPlans.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Read at once with no wait, since the refusal is made on the device without a request.
        assertEquals(app.getString(R.string.fy_please_recharge), toast());
        Intent next = shadowOf(vip).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
        // The recharge screen is started with INTENT_KEY_IS_FINISH true.
        assertTrue(next.getBooleanExtra("INTENT_KEY_IS_FINISH", false));
    }

    @Test
    public void paymentServiceRoutesToTheScreensAndAlipayAnswersCancelled() {
        guest();
        HomeActivity home = meTab();
        // Each PaymentService call below is checked only by the screen or extra of the intent it
        // starts, whatever the method's name.
        PaymentService pay = Router.getPaymentService();
        pay.queryOrders(home);
        assertEquals(SignActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        pay.release(home);
        assertEquals(VipEquityActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        pay.refresh(home);
        assertTrue(shadowOf(home).getNextStartedActivity().getBooleanExtra("isFromMainBrowNew", false));
        pay.logout(home);
        assertTrue(shadowOf(home).getNextStartedActivity().getBooleanExtra("isFromNewBie", false));
        pay.initPay(home);
        assertEquals(RechargeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Dispatches a pay link with a null final argument; its answer is a toast whose text ends
        // in the code "(6001)".
        StoreUrlRouter.dispatchIfengUrl(home, "ifeng:aliPay|1|vip", null);
        StandIn.awaitMain(() -> toast() != null && toast().endsWith("(6001)"));
        assertTrue(toast(), toast().endsWith("(6001)"));

        AppGlobals.clearSession();
        // Signed out, isReady returns false and starts LoginActivity instead.
        assertFalse(pay.isReady(home));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsOpenPreferenceAboutWithItsDebugPageAndTheFaq() throws java.io.IOException {
        guest();
        HomeActivity home = meTab();
        home.findViewById(R.id.usercenter_question_btn).performClick();
        CommonQuestionActivity faq = next(home, CommonQuestionActivity.class);
        RecyclerView questions = faq.findViewById(R.id.recycler_view);
        // The FAQ loads from the server; more than one item must be shown.
        StandIn.awaitMain(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() > 1);
        shot(faq, "faq");

        home.findViewById(R.id.usercenter_setting_btn).performClick();
        SettingActivity settings = next(home, SettingActivity.class);
        shot(settings, "settings");
        settings.findViewById(R.id.setting_update_btn).performClick();
        // At first the server reports no newer release, so the label shows the latest-edition
        // text.
        StandIn.awaitMain(() -> app.getString(R.string.fy_is_the_latest_edition).equals(text(settings, R.id.setting_update_tv)));
        assertEquals(app.getString(R.string.fy_is_the_latest_edition), text(settings, R.id.setting_update_tv));
        // A higher release on the server makes the next check offer an update; the finally block
        // puts "5.0.0" back for later tests.
        StandIn.server().release("99.0");
        try {
            settings.findViewById(R.id.setting_update_btn).performClick();
            StandIn.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
            Dialog update = ShadowDialog.getLatestDialog();
            shot(update, "update");
            // Clears earlier starts, so the intent read after the download is the install request.
            shadowOf(app).clearNextStartedActivities();
            update.findViewById(R.id.dialog_update_layout_btn_1).performClick();
            // The download runs in AppUpdater; the install intent is only checked once
            // isDownloading turns false.
            StandIn.awaitMain(() -> !AppUpdater.isDownloading());
            Intent install = shadowOf(settings).getNextStartedActivity();
            // The install intent must carry the Android package MIME type.
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The downloaded file, at fread/fread.apk under the external files folder, must hold
            // exactly the bytes the server served for 99.0.
            assertEquals("stand-in package 99.0", new String(java.nio.file.Files.readAllBytes(
                    new File(app.getExternalFilesDir(null), "fread/fread.apk").toPath()), java.nio.charset.StandardCharsets.UTF_8));
        } finally {
            StandIn.server().release("5.0.0");
        }

        settings.findViewById(R.id.setting_prference_btn).performClick();
        FYPreferenceActivity preference = next(settings, FYPreferenceActivity.class);
        // Gives the preference screen's requests time to answer before a choice is made.
        settle();
        preference.findViewById(R.id.guide_girl).performClick();
        shot(preference, "preference");
        // saving the preference is no sign-in: the shelf still asks for today's sign state
        preference.findViewById(R.id.submit_tv).performClick();
        StandIn.awaitMain(preference::isFinishing);
        // lastSignKey must not hold today's date string after the preference is saved.
        assertFalse(com.melrevia.common.util.ToastUtils2.getTodayString().equals(PreferenceUtils.getString("lastSignKey")));

        settings.findViewById(R.id.setting_about_btn).performClick();
        AboutActivity about = next(settings, AboutActivity.class);
        shot(about, "about");
        // The version label is the resource text, a full-width colon and 1.0.
        assertEquals(app.getString(R.string.fy_version_number) + "：1.0", text(about, R.id.dialog_about_layout_version_tv));
        // Ten clicks on the detail image open the debug screen; the activity must have started it
        // by the tenth.
        for (int i = 0; i < 10; i++) {
            about.findViewById(R.id.dialog_about_layout_detail_iv).performClick();
        }
        FYDebugActivity debug = next(about, FYDebugActivity.class);
        shot(debug, "debug");
    }

    @Test
    public void signInLinkSignsTodayOnceAndTheVoucherAndTicketListsShowIt() {
        guest();
        HomeActivity me = meTab();
        // Opened first, while the guest has no vouchers, so the empty view can be seen.
        me.findViewById(R.id.usercenter_voucher_btn).performClick();
        UserVoucherActivity vouchers = next(me, UserVoucherActivity.class);
        settle();
        shot(vouchers, "vouchers-empty");
        assertTrue(vouchers.findViewById(R.id.voucher_nodata).isShown());

        // The sign-in link goes through the welcome screen to HomeActivity, which starts
        // SignActivity.
        HomeActivity home = linkedHome("fread://fyreader?type=signin");
        SignActivity sign = next(home, SignActivity.class);
        StandIn.awaitMain(() -> !text(sign, R.id.sign_detail).isEmpty());
        shot(sign, "sign");
        sign.findViewById(R.id.custom_submit_tv_btn).performClick();
        awaitToast(app.getString(R.string.fy_sign_in_success));
        // The success dialog is dismissed by hand, so it does not cover later dialog checks.
        ShadowDialog.getLatestDialog().dismiss();
        settle();

        // back on the vouchers, a pull down the list shows the new one
        View page = ((ViewGroup) vouchers.findViewById(R.id.tab_vp)).getChildAt(0);
        long t = android.os.SystemClock.uptimeMillis();
        // Eleven events 20 ms apart: DOWN at i = 0, MOVE for 1..9, UP at 10. y starts at 20 and
        // grows 60 px a step to 620, a 600 px pull over 200 ms.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 10 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            page.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, action, page.getWidth() / 2f, 20 + i * 60, 0));
            // The looper advances 20 ms between events, matching their timestamps, so the list's
            // refresh logic sees a paced drag.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        StandIn.awaitMain(() -> !text(vouchers, R.id.voucher_channel).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shot(vouchers, "vouchers");
        // The voucher from the sign-in lists its channel as "daily sign-in".
        assertEquals("daily sign-in", text(vouchers, R.id.voucher_channel));

        // The earlier me tab is still usable; recommend_desc opens the vote list.
        me.findViewById(R.id.recommend_desc).performClick();
        assertEquals(VoteListActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWeekOfSignInsOpensTheDrawAndTheTurnedCardWins() {
        guest();
        // getDayOfWeek().getValue() runs from 1 on Monday to 7 on Sunday, so toMonday runs from 7
        // to 1: a Wednesday gives 8 - 3 = 5, the days to the next Monday.
        int toMonday = 8 - java.time.LocalDate.now().getDayOfWeek().getValue();
        // The server's day moves to a Monday, so the week's seven sign-ins fill one week.
        StandIn.server().passDays(toMonday);
        try {
            // The intent from the sign-in link is kept and used again for each of the seven days.
            Intent toSign = shadowOf(linkedHome("fread://fyreader?type=signin")).getNextStartedActivity();
            SignActivity sign = null;
            for (int day = 1; day <= 7; day++) {
                // A fresh SignActivity for each day reloads the sign state from the server.
                SignActivity today = Robolectric.buildActivity(SignActivity.class, toSign).setup().get();
                String signed = day + app.getString(R.string._day);
                StandIn.awaitMain(() -> !text(today, R.id.sign_detail).isEmpty());
                // The dialog from before is kept, so the wait only ends on the newly shown
                // SignSuccessDialog.
                Dialog before = ShadowDialog.getLatestDialog();
                today.findViewById(R.id.custom_submit_tv_btn).performClick();
                StandIn.awaitMain(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SignSuccessDialog);
                ShadowDialog.getLatestDialog().dismiss();
                // sign_end shows the count of days signed, for example "3" followed by the _day
                // string on day 3.
                StandIn.awaitMain(() -> text(today, R.id.sign_end).equals(signed));
                assertEquals(day == 7, today.findViewById(R.id.custom_submit_tv_btn).isClickable()); // the draw, once the week is signed
                // The server moves on one day after days 1 to 6 only, so the draw happens on the
                // day of the seventh sign-in.
                StandIn.server().passDays(day < 7 ? 1 : 0);
                // The last day's activity is kept for the draw.
                sign = today;
            }
            // After a full week, the button shows the usercenter_sign_text string and opens the
            // draw.
            assertEquals(app.getString(R.string.usercenter_sign_text), text(sign, R.id.custom_submit_tv_btn));
            sign.findViewById(R.id.custom_submit_tv_btn).performClick();
            Dialog draw = ShadowDialog.getLatestDialog();
            assertTrue(draw instanceof SignDrawDialog);
            // The third card is turned; the wait then needs its text visible and the sixth card's
            // text filled and shown.
            draw.findViewById(R.id.draw_fl3).performClick();
            TextView won = draw.findViewById(R.id.draw_tv3);
            TextView last = draw.findViewById(R.id.draw_tv6);
            StandIn.awaitMain(() -> last.getText().length() > 0 && last.getVisibility() == View.VISIBLE && won.getVisibility() == View.VISIBLE);
            shot(draw, "sign-draw");
            // The prize on the turned card ends in " vouchers" and is drawn in red.
            assertTrue(won.getText().toString(), won.getText().toString().endsWith(" vouchers"));
            assertEquals(Color.RED, won.getCurrentTextColor());
            // A second card in the same week is refused with a toast.
            draw.findViewById(R.id.draw_fl1).performClick();
            awaitToast("this week's gift was already taken");
            draw.findViewById(R.id.exit_btn).performClick();
            // sign is reassigned in the loop, so the lambda needs this final copy.
            SignActivity after = sign;
            StandIn.awaitMain(() -> !after.findViewById(R.id.custom_submit_tv_btn).isClickable());
            // After the draw the button is no longer clickable and shows the signed-in text.
            assertEquals(app.getString(R.string.fy_have_signed_in_), text(sign, R.id.custom_submit_tv_btn));
        } finally {
            // Undoes the toMonday days plus the six single days passed in the loop, so the
            // server's date is back where it began.
            StandIn.server().passDays(-toMonday - 6);
        }
    }

    @Test
    public void readingTwentyMinutesBringsTheRedPacketWhenTheChapterTurns() {
        guest();
        // 86,400,000 ms is 24 hours, so the last packet counts as yesterday's.
        PreferenceUtils.putLong("PREF_KEY_RP_LAST_PROCESS_TIME", System.currentTimeMillis() - 86_400_000L); // the last packet came yesterday
        org.robolectric.android.controller.ActivityController<BookViewActivity> first = ReaderTest.open("1003", 1);
        BookViewActivity reader = first.get();
        ReaderTest.readToNextChapter(reader);
        settle();
        // The first chapter turn of a new account brings no packet.
        assertNull(reader.findViewById(R.id.red_packet_touch_area)); // a new account has not read long enough
        new AddHistoryTask("1003", 2, 0, 1500, reader); // as the reader reports a 25-minute session when it pauses
        settle();

        // The first reader is paused, stopped and destroyed before the same book is opened again.
        first.pause().stop().destroy();
        org.robolectric.android.controller.ActivityController<BookViewActivity> second = ReaderTest.open("1003", 1);
        BookViewActivity again = second.get();
        ReaderTest.readToNextChapter(again);
        // The area must exist and have its click listener before it is clicked.
        StandIn.awaitMain(() -> again.findViewById(R.id.red_packet_touch_area) != null
                && again.findViewById(R.id.red_packet_touch_area).hasOnClickListeners());
        shot(again, "red-packet");
        again.findViewById(R.id.red_packet_touch_area).performClick();
        StandIn.awaitMain(() -> text(again, R.id.red_packet_money).length() > 0);
        // 1500 / 600 is integer division, 2, so the expected text is "7".
        assertEquals(String.valueOf(5 + 1500 / 600), text(again, R.id.red_packet_money)); // the stand-in's prize for 25 minutes
        shot(again, "red-packet-opened");
        again.findViewById(R.id.red_packet_close).performClick();
        // Closing the packet removes its touch area from the screen.
        assertNull(again.findViewById(R.id.red_packet_touch_area));
        ReaderTest.readToNextChapter(again);
        settle();
        assertNull(again.findViewById(R.id.red_packet_touch_area)); // one packet a day: the stand-in refuses a second
        second.pause().stop().destroy();
    }

    private HomeActivity linkedHome(String link) {
        // An ACTION_VIEW intent with the link as its data, as if the link came from outside the
        // app.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // The skip button leaves the guide; the intent it starts is used as it is, so whatever
        // that intent carries reaches HomeActivity.
        welcome.findViewById(R.id.btn_guide_skip).performClick();
        Intent toHome = shadowOf(welcome).getNextStartedActivity();
        return Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
    }

    @Test
    public void vipEquityLinkOpensTheVipScreenAndAnUnknownTypeOpensNothingOfTheUserCentre() {
        guest();
        // The vipequity link must start VipEquityActivity from HomeActivity.
        next(linkedHome("fread://fyreader?type=vipequity"), VipEquityActivity.class);
        // Earlier starts are dropped, so only intents from the next HomeActivity are looked at.
        shadowOf(app).clearNextStartedActivities();
        HomeActivity home = linkedHome("fread://fyreader?type=nosuchpage");
        // Pops every intent the home screen started and fails on any whose component lies in the
        // user centre package. When the home screen starts nothing, the loop does not run and the
        // test passes.
        for (Intent other = shadowOf(home).getNextStartedActivity(); other != null; other = shadowOf(home).getNextStartedActivity()) {
            assertFalse(String.valueOf(other), String.valueOf(other.getComponent()).contains(".usercenter."));
        }
    }

    @Test
    public void profileEditsNicknameSexAndAreaAndSavesThem() throws java.io.IOException {
        guest();
        HomeActivity home = meTab();
        home.findViewById(R.id.user_layout).performClick();
        UserCenterActivity profile = next(home, UserCenterActivity.class);
        // The profile screen shows the nick only after the user info has loaded.
        StandIn.awaitMain(() -> text(profile, R.id.usercenter_nick_right_et).startsWith("Guest"));

        profile.findViewById(R.id.usercenter_nick_btn).performClick();
        Intent toName = shadowOf(profile).getNextStartedActivity();
        ChangeNameActivity name = Robolectric.buildActivity(ChangeNameActivity.class, toName).setup().get();
        // The name editor starts filled with the current nick.
        assertEquals(text(profile, R.id.usercenter_nick_right_et), ((EditText) name.findViewById(R.id.change_name_edit)).getText().toString());
        // A name of spaces only is refused, and the editor stays open.
        type(name, R.id.change_name_edit, "  ");
        name.findViewById(R.id.change_name_submit_btn).performClick();
        assertFalse(name.isFinishing());
        type(name, R.id.change_name_edit, "Lantern Reader");
        shot(name, "change-name");
        name.findViewById(R.id.change_name_submit_btn).performClick();
        // The editor's result code and intent are passed back to the profile screen by hand, as
        // the system would on return.
        shadowOf(profile).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("Lantern Reader", text(profile, R.id.usercenter_nick_right_et));

        profile.findViewById(R.id.usercenter_sex_btn).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) ((ViewGroup) sex.findViewById(R.id.tv_finish).getParent().getParent()).getChildAt(1)).getChildAt(0)).setValue(1);
        sex.findViewById(R.id.tv_finish).performClick();
        assertEquals(app.getString(R.string.fy_female), text(profile, R.id.usercenter_sex_right_tv));

        // The click is repeated on each poll until a dialog other than the sex picker is the
        // latest one.
        StandIn.awaitMain(() -> {
            profile.findViewById(R.id.usercenter_local_btn).performClick();
            return ShadowDialog.getLatestDialog() != sex;
        });
        Dialog area = ShadowDialog.getLatestDialog();
        area.findViewById(R.id.tv_finish).performClick();
        // Closing the area picker without a change keeps its first entry, "北京 北京".
        assertEquals("北京 北京", text(profile, R.id.usercenter_local_right_tv));

        // External storage is marked mounted before the avatar flow starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        profile.findViewById(R.id.usercenter_head_btn).performClick();
        // Item 0 is the album; the permission is not granted yet.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // album, storage not allowed yet
        // Request code 4 answered with -1, PackageManager.PERMISSION_DENIED, must show the storage
        // toast.
        profile.onRequestPermissionsResult(4, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {-1});
        assertEquals(app.getString(R.string.fy_please_allow_the_operation_of_SD), toast());
        // With storage and camera granted, the album flow is tried again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        profile.findViewById(R.id.usercenter_head_btn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        // The picture the album returns is written first, so the activity can read it from the
        // returned data Uri.
        picture(Uri.fromFile(picked), Color.BLUE);
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The album pick leads to the crop screen, answered with the same blue.
        answer(profile, "com.android.camera.action.CROP", Color.BLUE);
        profile.findViewById(R.id.usercenter_head_btn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // camera
        answer(profile, MediaStore.ACTION_IMAGE_CAPTURE, Color.GREEN);
        // The camera picture goes through the crop screen as well; its green PNG bytes are what
        // the server should later serve.
        byte[] avatar = answer(profile, "com.android.camera.action.CROP", Color.GREEN);
        // The profile's head view shows the cropped green picture.
        assertEquals(Color.GREEN, centre(profile.findViewById(R.id.usercenter_head_right_iv)));
        shot(profile, "profile");

        profile.findViewById(R.id.custom_submit_tv_btn).performClick();
        StandIn.awaitMain(profile::isFinishing);
        HomeActivity again = meTab();
        StandIn.awaitMain(() -> "Lantern Reader".equals(text(again, R.id.usercenter_nick)));
        assertEquals("Lantern Reader", text(again, R.id.usercenter_nick));
        // The avatar URL now stored for the user serves exactly the bytes the crop step wrote.
        try (java.io.InputStream in = new java.net.URL(new UserInfoManager().getUserInfo().getAvatarUrl()).openStream()) {
            assertTrue(java.util.Arrays.equals(avatar, in.readAllBytes()));
        }
        View head = again.findViewById(R.id.usercenter_head_iv);
        // The me tab loads the new avatar on its own schedule, so its centre colour is polled
        // before the assertion.
        StandIn.awaitMain(() -> centre(head) == Color.GREEN);
        assertEquals(Color.GREEN, centre(head));
        shot(again, "me-avatar");
    }

    @Test
    public void bookPageLinksOpenCommentRewardAndShareDialogs() {
        guest();
        HomeActivity home = meTab();
        // A comment link for book 1001 opens the comment dialog.
        StoreUrlRouter.dispatchIfengUrl(home, "ifeng:comment|1001", null);
        Dialog comment = ShadowDialog.getLatestDialog();
        // An empty submit is refused with a toast.
        comment.findViewById(R.id.fy_comment_submit).performClick();
        awaitToast(app.getString(R.string.fy_input_comments));
        ((EditText) comment.findViewById(R.id.fy_comment_edt)).setText("A fine first chapter.");
        comment.findViewById(R.id.fy_comment_submit).performClick();
        // A successful submit closes the dialog.
        StandIn.awaitMain(() -> !comment.isShowing());
        assertFalse(comment.isShowing());

        StoreUrlRouter.dispatchIfengUrl(home, "ifeng:reward|1001", null);
        StandIn.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof RewardDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        shot(reward, "reward");
        // reward_pay_6 asks for more than the guest's balance, so the app asks for a recharge
        // first.
        reward.findViewById(R.id.reward_pay_6).performClick();
        reward.findViewById(R.id.custom_submit_tv_btn).performClick();
        assertEquals(app.getString(R.string.fy_recharge_first), toast());
        // reward_pay_1 is affordable and the reward goes through.
        reward.findViewById(R.id.reward_pay_1).performClick();
        reward.findViewById(R.id.custom_submit_tv_btn).performClick();
        awaitToast(app.getString(R.string.fy_reward_success));

        StoreUrlRouter.dispatchIfengUrl(home, "ifeng:share|1001", null);
        StandIn.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        Dialog share = ShadowDialog.getLatestDialog();
        shot(share, "share");
        // The share library is not installed, so sharing to the group shows the install toast at
        // once.
        share.findViewById(R.id.fy_share_group_tv).performClick();
        assertEquals(app.getString(R.string.fy_please_install_the_wechat), toast());
    }
}
