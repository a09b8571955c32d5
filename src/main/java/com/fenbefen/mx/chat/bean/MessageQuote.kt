/*
 * Quote attached to a message, with its text and source.
 */
package com.fenbefen.mx.chat.bean

import androidx.annotation.Keep

@Keep
data class MessageQuote(
    val quoteId: Long,
    val content: String,
    val contentSource: String,
)
