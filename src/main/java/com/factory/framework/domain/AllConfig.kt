/*
 * Holds three image style strings: big, medium and small. @Keep keeps the class under code
 * shrinking.
 */
package com.factory.framework.domain

import androidx.annotation.Keep

@Keep
data class AllConfig(
        val imgBigStyle: String,
        val imgMediumStyle: String,
        val imgSmallStyle: String)
