/*
 * One chat message, with helpers that turn role, evaluation, stream and type codes into flags.
 */
package com.fenbefen.mx.chat.bean

import androidx.annotation.Keep

@Keep
data class Message(
        var id: Long,
        val role: String,
        var content: String,
    val createdAt: Long,
    var evaluationStatus: Int,
        val messageType: String = "TEXT",
        var streamStatus: Int = 0,
        val quote: MessageQuote? = null
) {
    fun isSystemUser() = role == "SYSTEM"

    /**
     * 1 means liked and 2 unliked; any other value counts as neither.
     */
    fun isLiked() = evaluationStatus == 1

    fun isUnLiked() = evaluationStatus == 2

    fun isFailed() = streamStatus == 2

    fun isJinjuMessage() = "DAILY_QUOTE" == messageType
}
