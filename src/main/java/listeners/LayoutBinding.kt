/*
 * A hand-built ViewBinding holding a screen's root ConstraintLayout and two child views, with kind
 * recording which screen it belongs to.
 */
package listeners

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of the about (kind 21) and support (kind 22) screens: a text and the back image. */
class LayoutBinding(
    private val rootLayout: ConstraintLayout,
    val textView: View,
    val kind: Int,
    val imageView: View
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
