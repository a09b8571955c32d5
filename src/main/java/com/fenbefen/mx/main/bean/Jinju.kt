/*
 * The quote record returned by MainApi.jinju, with its content, source, status and creation time.
 */
package com.fenbefen.mx.main.bean

import androidx.annotation.Keep

@Keep
data class Jinju(
    val id: Long,
    val content: String,
    val contentSource: String,
    val status: Int,
    val createdAt: Long,
)
