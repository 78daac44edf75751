/*
 * Loads NewBookBean data for a more-type through a NewBookPagingRepository created anew on every
 * call. The view model stores nothing between calls.
 */
package com.tortemex.fread.bookstore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.tortemex.fread.bookstore.model.NewBookBean
import com.tortemex.fread.bookstore.repository.NewBookPagingRepository
import com.tortemex.http.ktnet.HttpResult

class NewBookViewModel : ViewModel() {

    fun loadNewBooks(moreType: String, page: Int): LiveData<HttpResult<NewBookBean>> {
        return NewBookPagingRepository().getNewBooksPage(moreType,page)
    }

    /**
     * Unlike loadNewBooks this takes no page and calls getFirstPageNewBooks.
     */
    fun loadDefaultNewBooks(moreType: String): LiveData<HttpResult<NewBookBean>> {
        return NewBookPagingRepository().getFirstPageNewBooks(moreType)
    }


}
