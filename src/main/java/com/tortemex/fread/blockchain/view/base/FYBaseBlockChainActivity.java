/*
 * Base for the blockchain screens: after the parent's onCreate it styles the status bar with
 * ImmersionBar, and close(View) has the signature of a layout click handler that finishes the
 * screen.
 */
package com.tortemex.fread.blockchain.view.base;

import android.os.Bundle;
import android.view.View;

import com.talnoria.blockChain.R;
import com.gyf.immersionbar.ImmersionBar;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;

public abstract class FYBaseBlockChainActivity extends FYBaseFragmentActivity {

    public void close(View view) {
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.block_theme_start);
        mImmersionBar.statusBarAlpha(0.0f);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.keyboardEnable(true, 32);
        mImmersionBar.fitsSystemWindows(true);
        // Applies the settings made above; none of them take effect before this call.
        mImmersionBar.init();
    }
}
