/*
 * One page of conversation summaries with page, size and total count.
 */
package com.fenbefen.mx.chat.bean

import androidx.annotation.Keep

@Keep
data class SessionResult(
    val page: Int,
    val size: Int,
    val total: Long,
    val records: List<Session>
)
