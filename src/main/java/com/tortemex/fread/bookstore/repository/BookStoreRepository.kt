/*
 * Fetches book store modules for a tab and returns the cached copy of a tab's first page. Network
 * results pass through StoreListMapper, which expands modules and, for index 0, stores them under
 * a per-title preference key that getCachedStoreList reads back.
 */
package com.tortemex.fread.bookstore.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.tortemex.fread.bookstore.api.BookStoreApi
import com.tortemex.fread.bookstore.model.BookStoreTypeIBean
import com.tortemex.fread.framework.utils.JsonUtils
import com.tortemex.fread.framework.utils.PreferenceUtils
import com.tortemex.http.ktnet.HttpManager
import com.tortemex.http.ktnet.HttpResult
import java.util.HashMap

class BookStoreRepository {
    fun getStoreList(
        titleId: String,
        index: Int
    ): LiveData<HttpResult<List<BookStoreTypeIBean>>> {
        val params = HashMap<String, String>()
        params["titleID"] = titleId
        // Paging fields are sent only for index 1 and up, 15 per page; index 0 sends just titleID,
        // and index 0 also makes the mapper write the cache.
        if (index >= 1) {
            params["pageNum"] = index.toString()
            params["pageSize"] = "15"
        }

        // 标签"9"走有声书列表接口
        val liveDate: LiveData<HttpResult<List<BookStoreTypeIBean>>> = if ("9" == titleId) {
            HttpManager.createApi(BookStoreApi::class.java).getAudioBookList(params)
        } else {
            HttpManager.createApi(BookStoreApi::class.java).getBookStoreList(params)
        }

        return Transformations.map(
            liveDate,
            StoreListMapper(index, titleId)
        )
    }

    /**
     * 获取缓存的书城列表
     *
     * @param titleId 书城标签id
     */
    fun getCachedStoreList(titleId: String, index: Int):
            LiveData<HttpResult<List<BookStoreTypeIBean>>> {
        val liveData = MutableLiveData<HttpResult<List<BookStoreTypeIBean>>>()

        val data = JsonUtils.parseArray(PreferenceUtils.getString("key_b_store_list_v2_$titleId"), BookStoreTypeIBean::class.java)
        // Wraps the cached list in a result with code 100 and sets it synchronously, so the
        // LiveData already holds a value when it is returned; setValue must run on the main
        // thread.
        val httpResult: HttpResult<List<BookStoreTypeIBean>> = HttpResult(null)
        httpResult.code = 100
        httpResult.data = data
        liveData.value = httpResult
        return liveData
    }
}
