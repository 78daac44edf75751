/*
 * Builds new-book list requests: the first page sends only moreType, and later pages send
 * moreType, page and a size of 10.
 */
package com.tortemex.fread.bookstore.repository

import androidx.lifecycle.LiveData
import com.tortemex.fread.bookstore.api.BookStoreApi
import com.tortemex.fread.bookstore.model.NewBookBean
import com.tortemex.http.ktnet.HttpManager
import com.tortemex.http.ktnet.HttpResult
import java.util.HashMap

class NewBookPagingRepository {

    /**
     * 获取新书上架列表
     */
    fun getNewBooksPage(moreType: String, page: Int): LiveData<HttpResult<NewBookBean>> {
        val params = HashMap<String, String>()
        // For page 1 or lower the map stays empty, so the request carries no moreType at all,
        // unlike getFirstPageNewBooks.
        if (page > 1) {
            params["moreType"] = moreType
            params["page"] = page.toString()
            params["size"] = 10.toString()
        }
        return HttpManager.createApi(BookStoreApi::class.java).getNewBooks(params)
    }

    fun getFirstPageNewBooks(moreType: String): LiveData<HttpResult<NewBookBean>> {
        val params = HashMap<String, String>()
        params["moreType"] = moreType
        return HttpManager.createApi(BookStoreApi::class.java).getNewBooks(params)
    }

}
