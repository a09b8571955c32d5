package com.fenbefen.mx.login.bean

import androidx.annotation.Keep

/** A country and its dialling code without the "+", e.g. 86. */
@Keep
data class Country(
    val name: String,
    val code: String
)
