/*
 * Holds the cold-start configuration returned by coldstart: integer flags plus an optional user.
 */
package com.fenbefen.mx.login.bean

import androidx.annotation.Keep

@Keep
data class AppConfig(

    val enableADs: Int,
    val conservative: Int,
    val user: AppConfigUser?,
    val iapOnLaunch: Int,
    val showDistribution: Int,
    val eoy2025: Int,
)
