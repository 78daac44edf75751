/*
 * Each call creates a new NewBookRepository and returns its LiveData of NewBookBean for the given
 * more-type and page, keeping no state.
 */
package com.tortemex.fread.bookstore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.tortemex.fread.bookstore.model.NewBookBean
import com.tortemex.fread.bookstore.repository.NewBookRepository
import com.tortemex.http.ktnet.HttpResult

class MoreNewBookViewModel : ViewModel() {
    fun loadMoreNewBooks(moreType: String, page: Int): LiveData<HttpResult<NewBookBean>> {
        return NewBookRepository().getNewBooks(moreType,page)
    }
}
