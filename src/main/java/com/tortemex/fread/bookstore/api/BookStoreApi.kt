/*
 * Declares the Retrofit endpoints for the book store: each method is a form-encoded POST whose map
 * entries are sent as form fields. Each returns a LiveData of HttpResult, so the Retrofit instance
 * that creates this interface needs a LiveData call adapter.
 */
package com.tortemex.fread.bookstore.api

import androidx.lifecycle.LiveData
import com.tortemex.fread.bookstore.model.BookStoreTypeIBean
import com.tortemex.fread.bookstore.model.NewBookBean
import com.tortemex.http.ktnet.HttpResult
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BookStoreApi {
    @FormUrlEncoded
    @POST("api/newBook")
    fun getNewBooks(
            @FieldMap map: Map<String, String>
    ): LiveData<HttpResult<NewBookBean>>

    @FormUrlEncoded
    @POST("api/bookStore/list")
    fun getBookStoreList(
            @FieldMap map: Map<String, String>
    ): LiveData<HttpResult<List<BookStoreTypeIBean>>>

    @FormUrlEncoded
    @POST("api/bookStore/audiobooklist")
    fun getAudioBookList(
            @FieldMap map: Map<String, String>
    ): LiveData<HttpResult<List<BookStoreTypeIBean>>>

    @FormUrlEncoded
    @POST("api/finishBook/list")
    fun getFinishBookList(
            @FieldMap map: Map<String, String>
    ): LiveData<HttpResult<List<BookStoreTypeIBean>>>
}
