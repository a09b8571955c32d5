/*
 * Replaces the alpha of the current content colour while keeping its red, green and blue, so text
 * and icons that read LocalContentColor inside the block are drawn fainter or at full strength.
 */
package com.fenbefen.readium.utils.compose

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import views.ContentLambda

/** Draws [content] with the current content colour at [alpha] (1 full emphasis, less dimmed). */
@Composable
fun EmphasisProvider(alpha: Float, content: @Composable () -> Unit) {
    // The alpha replaces the colour's alpha rather than multiplying it, so a 0.38 provider nested
    // in another 0.38 one still gives 0.38.
    @Suppress("UNCHECKED_CAST")
    CompositionLocalProvider(
        LocalContentColor provides LocalContentColor.current.copy(alpha = alpha),
        content = ContentLambda(1, content as Function2<Any, Any, Any>) as @Composable () -> Unit,
    )
}
