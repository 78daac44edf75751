/*
 * Shows the signed-in user's coin and voucher counts, read once from a new UserInfoManager when
 * the views are built. The text is not refreshed while the screen stays open.
 */
package com.tortemex.fread.usercenter.view.activity;

import android.view.View;
import android.widget.TextView;

import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.usercenter.R;

/**
 * 我的账户 (ActivityLauncher.startMyAccount): the signed-in user's coins and vouchers from the user info the app holds
 */
public class MyAccountActivity extends FYBaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_account_layout;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.nva_title)).setText(R.string.usercenter_account_title);
        findViewById(R.id.nva_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both counts go into one label. For example, balance 120 and scrolls 3 give "120 <coin
        // word>  3 <scroll word>", with two spaces between the pairs.
        UserInfo info = new UserInfoManager().getUserInfo();
        ((TextView) findViewById(R.id.my_account_balance)).setText(info.getBalance() + " " + getString(R.string.fy_book_coin)
                + "  " + info.getScrolls() + " " + getString(R.string.fy_book_scroll));
    }
}
