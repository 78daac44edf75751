/*
 * Fetches one tab page through the fragment-scoped BookStoreTitleViewModel and observes it with
 * the fragment as lifecycle owner. Success and error are forwarded to the fragment only until
 * release detaches it.
 */
package com.tortemex.fread.bookstore.presenter;

import androidx.lifecycle.ViewModelProvider;

import com.tortemex.fread.bookstore.model.BookStoreTypeIBean;
import com.tortemex.fread.bookstore.view.storetabs.HomeTabFragment;
import com.tortemex.fread.bookstore.viewmodel.BookStoreTitleViewModel;
import com.tortemex.http.ktnet.HttpCallback;
import com.tortemex.http.ktnet.HttpResult;
import com.tortemex.http.ktnet.ResponseException;

import java.util.List;

/**
 * Loads one page of a store tab for HomeTabFragment and hands it the list or the failure; after
 * release nothing more reaches the fragment.
 */
public class StoreTabPresenter {

    /**
     * Cleared by release. The callbacks check it but loadStoreList does not, so loadStoreList must
     * not be called after release.
     */
    private HomeTabFragment view;

    public StoreTabPresenter(HomeTabFragment view) {
        this.view = view;
    }

    public void loadStoreList(final String tabId, final int page) {
        // A ViewModelProvider keyed on the fragment returns the same view model for the fragment's
        // whole lifetime.
        new ViewModelProvider(view).get(BookStoreTitleViewModel.class).loadTitleTypes(tabId, page)
                .observe(view, new HttpCallback<HttpResult<List<BookStoreTypeIBean>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<BookStoreTypeIBean>> result) {
                        if (view != null) view.showStoreList(result.getData(), 0, page);
                    }

                    @Override
                    public void onError(ResponseException e) {
                        // A null exception is still reported, with an empty message; tabId tells
                        // the fragment which tab failed.
                        if (view != null) view.onLoadFailed(tabId, e == null ? "" : e.getErrorMsg());
                    }
                });
    }

    public void release() {
        view = null;
    }
}
