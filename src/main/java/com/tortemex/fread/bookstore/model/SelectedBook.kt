/*
 * One topic entry with link, introduction and id, all nullable.
 */
package com.tortemex.fread.bookstore.model

data class SelectedBook(
    var url: String?,
    var introduction: String?,
    var topicId: String?
)
