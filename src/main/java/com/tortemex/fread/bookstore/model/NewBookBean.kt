/*
 * Groups an author, topic list and two book lists; any part may be null.
 */
package com.tortemex.fread.bookstore.model

data class NewBookBean(
    var simpleAuthorInfo: AuthorInfo?,
    var newBookTopic: List<SelectedBook>?,
    var potentialNewBooks: List<BookStoreCellBean>?,
    var everydayUpdateBook: List<BookStoreCellBean>?
)
