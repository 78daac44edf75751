/*
 * Contract the Mvp base classes call: attachView after creation, detachView on destroy.
 */
package com.tortemex.mvp.presenter;

import com.tortemex.mvp.MessageView;

/**
 * Presenter的基接口, 由宿主Activity/Fragment绑定和解绑视图
 */
public interface MvpPresenter {

    void attachView(MessageView view);

    void detachView();
}
