package com.tortemex.fread.usercenter.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;

/**
 * 我的账户 (ActivityLauncher.startMyAccount); the first commit has no layout or code for this screen
 */
public class MyAccountActivity extends FYBaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected View getLayoutView() {
        return new FrameLayout(this);
    }

    @Override
    protected void initViews() {
    }
}
