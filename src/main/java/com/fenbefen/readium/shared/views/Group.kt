/*
 * Draws a block of composables at full strength when enabled and at 0.38 alpha when not, by
 * passing the block and that alpha to EmphasisProvider.
 */
package com.fenbefen.readium.shared.views

import androidx.compose.runtime.Composable
import com.fenbefen.readium.utils.compose.EmphasisProvider
import views.ContentLambda

/** Draws [content] in full when [enabled], else dimmed (a preference that is not in force). */
@Composable
fun Group(enabled: Boolean = true, content: @Composable () -> Unit) {
    @Suppress("UNCHECKED_CAST")
    EmphasisProvider(
        if (enabled) 1f else 0.38f,
        ContentLambda(0, content as Function2<Any, Any, Any>) as @Composable () -> Unit,
    )
}
