/*
 * Pairs an optional group name with its list of Country entries.
 */
package com.fenbefen.mx.login.bean

import androidx.annotation.Keep

@Keep
data class CountryGroup(
    val name: String?,
    val list : List<Country>
)
