package com.tortemex.fread.usercenter.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;

/**
 * 充值 (ActivityLauncher.startRecharge / startRechargeAndFinish, extra INTENT_KEY_IS_FINISH); RechargePresenter/RechargeContract/RechargePriceAdapter are its parts, the first commit has not the screen itself
 */
public class RechargeActivity extends FYBaseFragmentActivity {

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
