/*
 * Requests one page of a list by id from the finished-book endpoint, 10 items per page. The
 * LiveData is mapped through BookListFilterMapper so type-6 modules arrive as one entry per item.
 */
package com.tortemex.fread.bookstore.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.tortemex.fread.bookstore.api.BookStoreApi
import com.tortemex.fread.bookstore.model.BookStoreTypeIBean
import com.tortemex.http.ktnet.HttpManager
import com.tortemex.http.ktnet.HttpResult
import java.util.HashMap

class IntentBookRepository {
    fun getIntentBooks(
            intentId: String,
            page: Int
    ): LiveData<HttpResult<List<BookStoreTypeIBean>>> {
        val params = HashMap<String, String>()
        params["id"] = intentId
        // The page number is sent as given, with no check on its range.
        params["pageNum"] = page.toString()
        params["pageSize"] = 10.toString()
        val liveDate = HttpManager.createApi(BookStoreApi::class.java).getFinishBookList(
                params
        )
        return Transformations.map<HttpResult<List<BookStoreTypeIBean>>, HttpResult<List<BookStoreTypeIBean>>>(
                liveDate,
                BookListFilterMapper
        )
    }
}
