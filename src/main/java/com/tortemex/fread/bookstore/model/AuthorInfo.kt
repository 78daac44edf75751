/*
 * Holds one author's details; every field is nullable and mutable.
 */
package com.tortemex.fread.bookstore.model

data class AuthorInfo(
    var penName: String?,
    var authorId: String?,
    var representativeWork: String?,
    var imageUrl: String?,
    var url: String?
)
