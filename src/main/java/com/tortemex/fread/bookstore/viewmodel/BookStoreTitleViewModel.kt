/*
 * Offers two fetches of a title's book-store types for one page, each through a freshly created
 * BookStoreRepository. loadTitleTypes uses getStoreList and refreshTitleTypes uses
 * getCachedStoreList; both return LiveData of HttpResult and the view model keeps nothing.
 */
package com.tortemex.fread.bookstore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.tortemex.fread.bookstore.model.BookStoreTypeIBean
import com.tortemex.fread.bookstore.repository.BookStoreRepository
import com.tortemex.http.ktnet.HttpResult

class BookStoreTitleViewModel : ViewModel() {

    fun loadTitleTypes(titleId: String, page: Int): LiveData<HttpResult<List<BookStoreTypeIBean>>> {
        return BookStoreRepository().getStoreList(titleId,page)
    }

    fun refreshTitleTypes(titleId: String,page: Int): LiveData<HttpResult<List<BookStoreTypeIBean>>>{
        return BookStoreRepository().getCachedStoreList(titleId,page)
    }
}
