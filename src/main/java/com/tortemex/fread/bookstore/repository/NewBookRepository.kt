/*
 * Requests a page of the new-book list and returns the API's LiveData unchanged. It always sends
 * moreType, the page number as given and a fixed size of 10, with no special case for the first
 * page.
 */
package com.tortemex.fread.bookstore.repository

import androidx.lifecycle.LiveData
import com.tortemex.fread.bookstore.api.BookStoreApi
import com.tortemex.fread.bookstore.model.NewBookBean
import com.tortemex.http.ktnet.HttpManager
import com.tortemex.http.ktnet.HttpResult
import java.util.HashMap

class NewBookRepository {
    /**
     * 获取新书上架列表
     */
    fun getNewBooks(moreType: String, page: Int): LiveData<HttpResult<NewBookBean>> {
        val params = HashMap<String, String>()
        params["moreType"] = moreType
        params["page"] = page.toString()
        params["size"] = 10.toString()
        return HttpManager.createApi(BookStoreApi::class.java).getNewBooks(params)
    }
}
