package com.tortemex.fread.commonlib.view.loginRegister;

import android.view.View;
import android.widget.FrameLayout;

import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;

/**
 * 登录 (ActivityLauncher.startLogin*, extras INTENT_FROM_GUIDE_FLAG / isFromMainBrowNew / isFromNewBie); the first commit has not this screen
 */
public class LoginActivity extends FYBaseFragmentActivity {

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
