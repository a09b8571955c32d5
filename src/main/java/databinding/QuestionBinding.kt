/*
 * One text view inside a LinearLayout root, with questionText as a second name for content that
 * returns the same view.
 */
package databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** A question row (kind 0) or the list header (kind 1): one text in a LinearLayout. */
class QuestionBinding(private val rootLayout: LinearLayout, val content: TextView, val kind: Int) : ViewBinding {
    val questionText: TextView get() = content

    override fun getRoot(): LinearLayout = rootLayout
}
