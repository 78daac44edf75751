/*
 * Declares a presenter whose view type is DirectoryPresenter, with a constructor that takes a
 * lifecycle provider.
 */
package com.tortemex.audiobooklib.audio.presenter;

import com.tortemex.audiobooklib.audio.directory.DirectoryPresenter;
import com.tortemex.mvp.MvpBasePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public class PlaceholderPresenter extends MvpBasePresenter<DirectoryPresenter> {


    public PlaceholderPresenter(LifecycleProvider lifecycleProvider) {

    }


}
