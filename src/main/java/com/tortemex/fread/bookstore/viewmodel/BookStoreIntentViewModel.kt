/*
 * Holds no state and only forwards intent-book requests. Each call builds a new
 * IntentBookRepository and returns its LiveData for the given intent id and page.
 */
package com.tortemex.fread.bookstore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.tortemex.fread.bookstore.model.BookStoreTypeIBean
import com.tortemex.fread.bookstore.repository.IntentBookRepository
import com.tortemex.http.ktnet.HttpResult

class BookStoreIntentViewModel : ViewModel() {

    fun loadIntentTypes(intentId: String,page: Int): LiveData<HttpResult<List<BookStoreTypeIBean>>> {
        return IntentBookRepository().getIntentBooks(intentId, page)

    }
}
