/*
 * Extension properties read an extended floating action button's collapsed size and padding
 * through a helper, so callers use property syntax.
 */
package app.svga.parse

import com.google.android.material.floatingactionbutton.CollapsedSize
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

/** Material keeps these package-private; MultiAdapter reads them as properties. */
internal val ExtendedFloatingActionButton.collapsedSize: Int
    get() = CollapsedSize.size(this)

internal val ExtendedFloatingActionButton.collapsedPadding: Int
    get() = CollapsedSize.padding(this)
