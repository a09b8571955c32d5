/*
 * One prompt returned by the promts endpoint for a quote.
 */
package com.fenbefen.mx.chat.bean

import androidx.annotation.Keep

@Keep
data class JinjuTip(
    val promt: String,
    val status: String,
    val createdAt: Long
)
