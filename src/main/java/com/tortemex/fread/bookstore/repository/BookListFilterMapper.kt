/*
 * Flattens a list result so that each module of type 6 becomes one entry per item it contains, for
 * use as a LiveData Transformations.map function.
 */
package com.tortemex.fread.bookstore.repository

import androidx.arch.core.util.Function
import com.tortemex.fread.bookstore.model.BookStoreTypeIBean
import com.tortemex.http.ktnet.HttpResult

/**
 * 把类型为6的模块拆分成单条数据
 */
internal object BookListFilterMapper : Function<HttpResult<List<BookStoreTypeIBean>>, HttpResult<List<BookStoreTypeIBean>>> {
    /**
     * Null or empty data is returned untouched. Otherwise other modules keep their order, so
     * [A(type 1), B(type 6 with 3 items)] becomes [A, B0, B1, B2], each built from type 6, one
     * item and its index 0..2. A type-6 module with a null or empty list is dropped entirely.
     */
    fun expandCells(result: HttpResult<List<BookStoreTypeIBean>>): HttpResult<List<BookStoreTypeIBean>> {
        var data = result.data
        if (data != null && !data.isEmpty()) {
            val list = ArrayList<BookStoreTypeIBean>()
            for (bean in data) {
                if (bean.modelType == 6) {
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
                        // Clears the source module's list in place, so the original bean no longer
                        // holds its items after mapping.
                        bean.list.clear()
                    }
                } else {
                    list.add(bean)
                }
            }
            data = list
        }
        result.data = data
        return result
    }

    override fun apply(input: HttpResult<List<BookStoreTypeIBean>>): HttpResult<List<BookStoreTypeIBean>> {
        return expandCells(input)
    }
}
