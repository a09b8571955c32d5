/*
 * A bookmark with a title and page, optionally nesting child Bookmarks.
 */
package com.fenbefen.mx.main.bean

import androidx.annotation.Keep

@Keep
data class Bookmark(
    val title: String,
    val page: Long,
    var bookmarks:List<Bookmark>? = null
)
