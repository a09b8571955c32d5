/*
 * Gson-mapped page of server records.
 */
package com.factory.framework.http.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CommonPage<T>() {
        @SerializedName("records")
        var list: List<T>? = null

        @SerializedName("page")
        val page: Long = 0

        @SerializedName("size")
        val size: Long = 0

        @SerializedName("total")
        var total: Long = 0

        /**
         * True when page times size is below total, e.g. page 2, size 10, total 25: 20 < 25; page
         * 3 gives false.
         */
        val isHasNext: Boolean
            get() = page * size < total
}
