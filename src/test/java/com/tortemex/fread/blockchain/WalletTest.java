/*
 * Drives the wallet screens end to end under Robolectric. Each test calls StandIn.server(), opens
 * the account list by sending the wallet link from the home activity, and then moves from screen
 * to screen with follow, which builds each activity from the intent its predecessor started. The
 * shared create helper makes an account through the password checks and ends by pausing and
 * resuming the list. The tests then check the stored account order, the backup file, deletion, egg
 * extraction with an SMS code, and a reward between two new accounts. Dialogs, toasts and rows are
 * read through shadows and a forced layout.
 */
package com.tortemex.fread.blockchain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.blockChain.R;
import com.tortemex.android.view.HomeActivity;
import com.tortemex.fread.blockchain.account.AccountSessionManager;
import com.tortemex.fread.blockchain.view.account.FYAccountActivity;
import com.tortemex.fread.blockchain.view.account.FYAccountItemView;
import com.tortemex.fread.blockchain.view.accountdetails.FYAccountDetailsActivity;
import com.tortemex.fread.blockchain.view.createaccount.FYCreatAccountActivity;
import com.tortemex.fread.blockchain.view.createaccount.FYCreateAccountSuccessActivity;
import com.tortemex.fread.blockchain.view.exceptional.FYExceptionalActivity;
import com.tortemex.fread.blockchain.view.extractchain.FYExtractChainActivity;
import com.tortemex.fread.bookstore.view.storecontrol.StoreUrlRouter;
import com.tortemex.fread.comic.ComicReaderTest;
import com.tortemex.fread.comic.request.AddHistoryRequest;
import com.tortemex.testing.StandIn;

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

/** The egg wallet reached from the store's fread://danWallet link, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest {

    @Before
    public void setUp() {
        // Runs before every test, so the server is called before openWallet sends the link.
        StandIn.server();
    }

    /**
     * Builds the list from the exact intent the router produced, so any extras it carries arrive.
     * It returns the controller rather than the activity so that callers can pause and resume the
     * list later.
     */
    private static ActivityController<FYAccountActivity> openWallet() {
        HomeActivity home = ComicReaderTest.home();
        StoreUrlRouter.dispatchFreadUrl(home, "fread://danWallet");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FYAccountActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FYAccountActivity.class, next).setup();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so only one follow call can
        // match a given launch; a second call would fail at assertNotNull.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Clicks item i of the wallet's bottom menu (each item is followed by a divider). */
    private static void menuItem(int i) {
        // Always acts on the most recently shown dialog, so the menu must have been opened just
        // before this call.
        Dialog menu = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        // Index 2 * i skips the dividers: menuItem(1) clicks child 2 and menuItem(2) clicks child
        // 4.
        items.getChildAt(2 * i).performClick();
    }

    /** The latest toast's text: plain toasts, or the wallet's own toast view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // With no toast, or a toast without its own view, the shadow's recorded text is used;
        // callers that wait check toast() != null before reading it.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(com.tortemex.android.R.id.toast_msg)).getText().toString();
    }

    private static RecyclerView rows(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        // RecyclerView creates row views only during layout, so the list gets a fixed 480 by 800
        // measure and layout first; row() needs this, because findViewHolderForAdapterPosition
        // finds no holder for a list that has not been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** "+" → create: the password rules, then the new account's success screen; skip returns to the list. */
    private static String create(ActivityController<FYAccountActivity> wallet, String password) {
        FYAccountActivity list = wallet.get();
        list.findViewById(R.id.account_add).performClick();
        // Item 0 of the menu opened by account_add leads to the create form.
        menuItem(0);
        FYCreatAccountActivity form = follow(list, FYCreatAccountActivity.class);
        EditText pwd = form.findViewById(R.id.create_account_password);
        EditText again = form.findViewById(R.id.create_account_confirm_password);
        pwd.setText(password);
        // A confirmation that differs by one character must be refused with the
        // password_fail_detail toast.
        again.setText(password + "x");
        form.findViewById(R.id.fy_create_account_btn_create_account).performClick();
        assertEquals(form.getString(R.string.fy_blockchain_password_fail_detail), toast());
        // Equal but short passwords must be refused with the password_detail toast, so each rule
        // is shown on its own before the valid attempt.
        pwd.setText("short");
        again.setText("short");
        form.findViewById(R.id.fy_create_account_btn_create_account).performClick();
        assertEquals(form.getString(R.string.fy_blockchain_password_detail), toast());
        pwd.setText(password);
        again.setText(password);
        ComicReaderTest.draw(form, "wallet-create");
        form.findViewById(R.id.fy_create_account_btn_create_account).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still receives it.
        StandIn.awaitMain(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(FYCreateAccountSuccessActivity.class.getName(), next.getComponent().getClassName());
        FYCreateAccountSuccessActivity done = Robolectric.buildActivity(FYCreateAccountSuccessActivity.class, next).setup().get();
        String address = ((TextView) done.findViewById(R.id.account_address)).getText().toString();
        assertTrue(address.startsWith("0x"));
        ComicReaderTest.draw(done, "wallet-created");
        done.findViewById(R.id.fy_skip).performClick();
        assertTrue(done.isFinishing());
        // Robolectric does not return results by itself, so the test passes RESULT_OK back to the
        // form, which must then finish.
        shadowOf(form).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(form.isFinishing());
        // Pausing and resuming the list stands for the return from the form; the row-count waits
        // in the tests come after this.
        wallet.pause().resume();
        return address;
    }

    @Test
    public void walletLinkListsAccountsAndCreatesThemWithThePasswordRules() {
        ActivityController<FYAccountActivity> wallet = openWallet();
        FYAccountActivity list = wallet.get();
        // An empty wallet shows the add-account prompt.
        assertTrue(list.findViewById(R.id.account_add_account).isShown());

        String first = create(wallet, "eggs-secret-1");
        StandIn.awaitMain(() -> rows(list, R.id.account_recycleview).getAdapter().getItemCount() == 1);
        String second = create(wallet, "eggs-secret-2");
        StandIn.awaitMain(() -> rows(list, R.id.account_recycleview).getAdapter().getItemCount() == 2);
        // Stored accounts are newest first and joined with "|": after creating A and then B,
        // loadAccounts gives "B|A".
        assertEquals(second + "|" + first, AccountSessionManager.loadAccounts());
        // With accounts present the prompt is hidden, and the total balance is "0" because nothing
        // has been read yet.
        assertFalse(list.findViewById(R.id.account_add_account).isShown());
        assertEquals("0", ((TextView) list.findViewById(R.id.account_all_balance)).getText().toString());
        ComicReaderTest.draw(list, "wallet-list");
    }

    private static FYAccountItemView row(FYAccountActivity list, int position) {
        RecyclerView rv = rows(list, R.id.account_recycleview);
        // Because the order is newest first, position 1 holds the account created first; the
        // backup check below depends on this.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_account_view);
    }

    private static String name(View item) {
        return ((TextView) item.findViewById(R.id.account_item_name)).getText().toString();
    }

    @Test
    public void accountDetailRenamesBacksUpAndDeletes() {
        // The backup step writes a file, so the storage permission is granted before any screen
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<FYAccountActivity> wallet = openWallet();
        String first = create(wallet, "eggs-secret-1");
        String second = create(wallet, "eggs-secret-2");
        FYAccountActivity list = wallet.get();
        StandIn.awaitMain(() -> rows(list, R.id.account_recycleview).getAdapter().getItemCount() == 2);
        row(list, 1).performClick();
        FYAccountDetailsActivity detail = follow(list, FYAccountDetailsActivity.class);
        View header = detail.findViewById(R.id.account_details_parent);
        // The header fills in later, so the test waits for a non-empty name before reading it.
        StandIn.awaitMain(() -> !name(header).isEmpty());
        // On the detail screen the withdrawals button carries the fy_exceptiongal label and leads
        // to the reward screen used in the third test.
        assertEquals(detail.getString(R.string.fy_exceptiongal), ((TextView) header.findViewById(R.id.account_item_withdrawals)).getText().toString());

        // rename: an empty name is refused by the server and changes nothing, a name is kept
        String before = name(header);
        detail.findViewById(R.id.account_details_menu).performClick();
        // Item 1 of the details menu is rename.
        menuItem(1);
        Dialog rename = ShadowDialog.getLatestDialog();
        rename.findViewById(R.id.normal_confirm).performClick();
        // Confirming with nothing typed must give a toast containing "empty" and leave the shown
        // name as it was.
        StandIn.awaitMain(() -> toast() != null && toast().contains("empty"));
        assertEquals(before, name(header));
        detail.findViewById(R.id.account_details_menu).performClick();
        menuItem(1);
        Dialog rename2 = ShadowDialog.getLatestDialog();
        ((EditText) rename2.findViewById(R.id.rename)).setText("Savings");
        ComicReaderTest.draw(rename2.getWindow().getDecorView(), "wallet-rename");
        rename2.findViewById(R.id.normal_confirm).performClick();
        StandIn.awaitMain(() -> "Savings".equals(name(header)));
        ComicReaderTest.draw(detail, "wallet-detail");

        // backup writes the address into the backup folder
        detail.findViewById(R.id.account_details_menu).performClick();
        // Item 0 of the details menu is backup, and its dialog text contains the written file's
        // path.
        menuItem(0);
        Dialog backup = ShadowDialog.getLatestDialog();
        String shown = ((TextView) backup.findViewById(R.id.normal_content)).getText().toString();
        // The path is cut from the dialog text starting where accountDir appears, so any wording
        // before the path is dropped.
        File file = new File(shown.substring(shown.indexOf(AccountSessionManager.accountDir)));
        // The file name ends with "--" and the address of row 1, which is the first account
        // created.
        assertTrue(file.getName().endsWith("--" + first));
        assertTrue(file.exists());
        backup.dismiss();

        // delete asks first, then drops the account from this user's list
        detail.findViewById(R.id.account_details_menu).performClick();
        // Item 2 is delete; its confirmation dialog must be accepted before the screen finishes.
        menuItem(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.normal_confirm).performClick();
        assertTrue(detail.isFinishing());
        // Only the second account remains in the stored list.
        assertEquals(java.util.List.of(second), AccountSessionManager.parseAccounts(AccountSessionManager.loadAccounts()));
        wallet.pause().resume();
        StandIn.awaitMain(() -> rows(list, R.id.account_recycleview).getAdapter().getItemCount() == 1);
    }

    @Test
    public void eggsReadAreExtractedToAPhoneThenRewardedToAnotherAddress() {
        ActivityController<FYAccountActivity> wallet = openWallet();
        String from = create(wallet, "eggs-secret-1");
        String to = create(wallet, "eggs-secret-2");
        FYAccountActivity list = wallet.get();
        new AddHistoryRequest(list, "3001", 1, 0, 180); // three minutes of reading earn three eggs
        // AddHistoryRequest is not kept in a variable; the wait for two rows lets the list settle
        // before the first row is opened.
        StandIn.awaitMain(() -> rows(list, R.id.account_recycleview).getAdapter().getItemCount() == 2);

        // The withdrawals button on row 1 opens extraction for the first account, whose address
        // must then appear on the form.
        row(list, 1).findViewById(R.id.account_item_withdrawals).performClick();
        FYExtractChainActivity extract = follow(list, FYExtractChainActivity.class);
        StandIn.awaitMain(() -> "3".equals(((TextView) extract.findViewById(R.id.extract_egg)).getText().toString()));
        assertEquals(from, ((TextView) extract.findViewById(R.id.extract_egg_address)).getText().toString());
        extract.findViewById(R.id.extract_getsms).performClick();
        // Asking for a code without a phone number must give the fy_intput_phonenum toast.
        assertEquals(extract.getString(R.string.fy_intput_phonenum), toast());
        String phone = "13800001111";
        ((EditText) extract.findViewById(R.id.extract_phone)).setText(phone);
        extract.findViewById(R.id.extract_getsms).performClick();
        // The test waits until the server has issued a code for this phone, so the correct code
        // can be read from it later.
        StandIn.awaitMain(() -> StandIn.server().authCodeFor(phone) != null);
        ((EditText) extract.findViewById(R.id.extract_sms_code)).setText("000000");
        extract.findViewById(R.id.extract_extractchain).performClick();
        StandIn.awaitMain(() -> toast() != null && toast().contains("code"));
        assertFalse(extract.isFinishing());
        ((EditText) extract.findViewById(R.id.extract_sms_code)).setText(StandIn.server().authCodeFor(phone));
        ComicReaderTest.draw(extract, "wallet-extract");
        extract.findViewById(R.id.extract_extractchain).performClick();
        StandIn.awaitMain(extract::isFinishing);
        // After extraction the list's total balance shows the three eggs.
        StandIn.awaitMain(() -> "3".equals(((TextView) list.findViewById(R.id.account_all_balance)).getText().toString()));

        // reward two of the three eggs to the other account, after a refused amount and a wrong password
        row(list, 1).performClick();
        FYAccountDetailsActivity detail = follow(list, FYAccountDetailsActivity.class);
        View header = detail.findViewById(R.id.account_details_parent);
        StandIn.awaitMain(() -> !name(header).isEmpty());
        header.findViewById(R.id.account_item_withdrawals).performClick();
        FYExceptionalActivity reward = follow(detail, FYExceptionalActivity.class);
        assertEquals("3", ((TextView) reward.findViewById(R.id.exceptiona_exceptiona_chains)).getText().toString());
        ((EditText) reward.findViewById(R.id.exceptiona_exceptiona_toaddress)).setText(to);
        // Pressing the button with no amount must give the fy_fill_in_the_number_of_eggs toast.
        reward.findViewById(R.id.exceptiona_exceptiona_btn).performClick();
        assertEquals(reward.getString(R.string.fy_fill_in_the_number_of_eggs), toast());
        // Each row holds an amount, a password and the expected toast text: 5 is more than the 3
        // held, which should say "not enough"; 2 with a wrong password should say "wrong
        // password".
        String[][] tries = {{"5", "eggs-secret-1", "not enough"}, {"2", "wrong-secret", "wrong password"}};
        for (String[] t : tries) {
            ((EditText) reward.findViewById(R.id.exceptiona_exceptiona_chain)).setText(t[0]);
            reward.findViewById(R.id.exceptiona_exceptiona_btn).performClick();
            Dialog pwd = ShadowDialog.getLatestDialog();
            ((EditText) pwd.findViewById(R.id.password_password)).setText(t[1]);
            pwd.findViewById(R.id.password_confirm).performClick();
            StandIn.awaitMain(() -> toast() != null && toast().contains(t[2]));
            assertFalse(reward.isFinishing());
        }
        // The amount field still holds "2" from the last try, so this attempt sends two eggs with
        // the correct password.
        reward.findViewById(R.id.exceptiona_exceptiona_btn).performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.password_password)).setText("eggs-secret-1");
        ComicReaderTest.draw(reward, "wallet-reward");
        pwd.findViewById(R.id.password_confirm).performClick();
        StandIn.awaitMain(reward::isFinishing);
        RecyclerView records = detail.findViewById(R.id.account_details_recycleview);
        // The detail screen's records list must reach two entries after the reward.
        StandIn.awaitMain(() -> records.getAdapter().getItemCount() == 2);
        // The balance becomes 3 - 2 = 1.
        StandIn.awaitMain(() -> "1".equals(((TextView) header.findViewById(R.id.account_item_balance)).getText().toString()));
        ComicReaderTest.draw(detail, "wallet-records");
    }
}
