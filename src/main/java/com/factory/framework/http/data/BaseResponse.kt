/*
 * Gson-mapped envelope pairing a status code and message with an optional payload.
 */
package com.factory.framework.http.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BaseResponse<out T>(

    @SerializedName("status")
    val ec: Int = -1,

    @SerializedName("message")
    val em: String = "WResponse==UnKnown",

    @SerializedName("result")
    val data: T? = null
) {
    /**
     * 状态码为 0、200 或 2010 时视为成功
     */
    fun isOk(): Boolean {
        return ec == 0 || ec == 2010 || ec == 200
    }
}
