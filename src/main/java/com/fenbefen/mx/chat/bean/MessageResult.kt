/*
 * One page of messages with page, size and total count.
 */
package com.fenbefen.mx.chat.bean

import androidx.annotation.Keep

@Keep
data class MessageResult(
    val page: Int,
    val size: Int,
    val total: Long,
    val records: List<Message>
)
