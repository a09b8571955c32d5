/*
 * Response of the create endpoint, holding the new conversation id as a string.
 */
package com.fenbefen.mx.chat.bean

import androidx.annotation.Keep

@Keep
data class CreateResult(
    val conversationId: String
)
