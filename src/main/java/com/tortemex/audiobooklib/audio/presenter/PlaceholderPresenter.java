package com.tortemex.audiobooklib.audio.presenter;

import com.tortemex.audiobooklib.audio.ui.chapterlist.directory.PlaceholderView;
import com.tortemex.mvp.MvpBasePresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public class PlaceholderPresenter extends MvpBasePresenter<PlaceholderView> {


    /**
     * The lifecycle provider is not stored; this presenter issues no requests.
     */
    public PlaceholderPresenter(LifecycleProvider lifecycleProvider) {

    }


}
