/*
 * Gson-mapped settings for an error dialog; title and right button fall back to built-in labels,
 * while the left button text may be null.
 */
package com.factory.framework.http.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ErrorDialog(

    /**
     * 弹窗标题
     */
    val title: String = "警告",

    /**
     * 左侧按钮文案
     */
    @SerializedName("negate_btn_text")
    val leftBtn: String? = null,

    /**
     * 右侧按钮文案
     */
    @SerializedName("sure_btn_text")
    val rightBtn: String = "确定",

    /**
     * 右侧按钮点击动作类型
     */
    @SerializedName("sure_btn_action")
    val rightAction: String = ""
)
