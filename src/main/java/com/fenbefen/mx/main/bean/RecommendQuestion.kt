/*
 * One entry in the lists returned by both recommended-question endpoints.
 */
package com.fenbefen.mx.main.bean

import androidx.annotation.Keep

@Keep
data class RecommendQuestion (
    val id : Long,
    val question : String,
    val status : Int,
    val createdAt : Long
)
