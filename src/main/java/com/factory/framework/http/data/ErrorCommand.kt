/*
 * Gson-mapped error instruction holding an action, its message, optional rich text and dialog
 * settings; absent strings default to empty.
 */
package com.factory.framework.http.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ErrorCommand(

    /**
     * 执行动作
     */
    val action: String = "",

    /**
     * 动作提示文案
     */
    val message: String = "",

    /**
     * 可能存在的封装给客户端展示的富文本内容
     */
    @SerializedName("rich_message")
    val richMessage: String = "",

    /**
     * 弹窗相关参数
     */
    @SerializedName("dialog_append")
    val dialog: ErrorDialog? = null
)
