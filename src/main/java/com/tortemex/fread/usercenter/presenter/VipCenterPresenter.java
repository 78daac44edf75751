/*
 * Presenter bound to VipContract with no behaviour of its own; its constructor accepts a
 * LifecycleProvider but discards it.
 */
package com.tortemex.fread.usercenter.presenter;

import com.tortemex.fread.usercenter.contract.VipContract;
import com.tortemex.mvp.MvpBasePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * VIP会员中心界面presenter
 */

public class VipCenterPresenter extends MvpBasePresenter<VipContract> {

    public VipCenterPresenter(LifecycleProvider lifecycle) {
    }

}
