/*
 * Summary row of one conversation in the conversation list.
 */
package com.fenbefen.mx.chat.bean

import androidx.annotation.Keep

@Keep
data class Session(
        val conversationId: Long,
        val messageCount: Int,
        val title: String,
        val createdAt: Long,
        val lastMessageAt: Long,
        val lastMessagePreview: String,
        val type: Int,
) {
    /**
     * Only type 2 counts as a quote conversation.
     */
    fun isQuoteType() = type == 2
}
