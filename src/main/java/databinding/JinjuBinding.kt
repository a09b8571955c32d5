/*
 * Plain references to the quote card, with getRoot returning the LinearLayout; kind is kept
 * exactly as it was given.
 */
package databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The daily quote card: its text and its source. */
class JinjuBinding(
    private val rootLayout: LinearLayout,
    val content: TextView,
    val contentSource: TextView,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootLayout
}
