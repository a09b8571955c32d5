/*
 * User record returned by login and nested in AppConfig; vipEndDate may be null.
 */
package com.fenbefen.mx.login.bean

import androidx.annotation.Keep

@Keep
data class AppConfigUser(
    val id: String,
    val nickname: String,
    val authToken: String,
    val telephone: String,
    val vipType:Int,
    val vipEndDate:Long?
)
