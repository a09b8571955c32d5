/*
 * A two-level list model: GroupItem owns a mutable list of ChildItem entries and a changeable
 * expanded flag, while each child carries text, a highlight flag and a page number.
 */
package com.fenbefen.mx.main.ui

import androidx.annotation.Keep

sealed class ListItem {
    @Keep
    data class GroupItem(
        val title: String,
        var isExpanded: Boolean = false, // 展开状态
        val children: MutableList<ChildItem>
    ) : ListItem()

    @Keep
    data class ChildItem(
        val content: String,
        val isHighlight: Boolean = false, // 是否高亮
        val page: Long // 页码
    ) : ListItem()
}
