/*
 * Post-processes a book store page before observers see it. Some module types are split into one
 * entry per item, and later pages lose a leading recommendation module. Page 0 is written to
 * preferences under a per-title key and then read back as the returned data.
 */
package com.tortemex.fread.bookstore.repository

import androidx.arch.core.util.Function
import com.tortemex.fread.bookstore.model.BookStoreTypeIBean
import com.tortemex.fread.framework.utils.JsonUtils
import com.tortemex.fread.framework.utils.PreferenceUtils
import com.tortemex.http.ktnet.HttpResult

/**
 * 缓存书城数据
 */
internal class StoreListMapper(
    private val page: Int,
    private val titleId: String
) : Function<HttpResult<List<BookStoreTypeIBean>>, HttpResult<List<BookStoreTypeIBean>>> {

    fun transform(result: HttpResult<List<BookStoreTypeIBean>>):
            HttpResult<List<BookStoreTypeIBean>> {
        // Copies the data into a mutable list so removeAt below does not touch the response's own
        // list; the modules' inner lists are still shared.
        var data = result.data?.toMutableList()
        data?.let {
            if (it.isNotEmpty()) {
                val list = ArrayList<BookStoreTypeIBean>()
                for (bean in it) {
                    // 这几种类型的模块拆分成单条数据
                    if (bean.modelType == 6 || bean.modelType == 7 || bean.modelType == 8
                        || bean.modelType == 9 || bean.modelType == 12 || bean.modelType == 11) {

                        if (bean.list != null && !bean.list.isEmpty()) {
                            val size = bean.list.size
                            for (i in 0 until size) {
                                val resultsBean = BookStoreTypeIBean(
                                    bean.modelType,
                                    bean.list[i],
                                    i
                                )
                                list.add(resultsBean)
                            }
                            bean.list.clear()
                        }

                    } else {
                        list.add(bean)
                    }
                }
                data = list
            }
        }

        // 分页时去掉开头的猜你喜欢
        if (page > 1 && data != null && !data.isEmpty() && data[0].modelType == 5) {
            if ("猜你喜欢" == data[0].title) {
                data.removeAt(0)
            }
        }

        if (page == 0) {
            // 缓存第一页数据，读缓存
            data?.let { PreferenceUtils.putString("key_b_store_list_v2_$titleId", JsonUtils.toJsonString(it)) }

            // The returned data is whatever is stored under the key, so if data was null the list
            // previously stored for this title comes back.
            data = JsonUtils.parseArray(PreferenceUtils.getString("key_b_store_list_v2_$titleId"), BookStoreTypeIBean::class.java)
        }

        result.data = data
        return result
    }

    override fun apply(input: HttpResult<List<BookStoreTypeIBean>>):
            HttpResult<List<BookStoreTypeIBean>> {
        return transform(input)
    }

}
