/*
 * Plain references to the quote detail screen's views, passed in already found. getRoot returns
 * the ConstraintLayout root, and the class has no logic.
 */
package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The quote detail screen's views. */
class DailyDetailBinding(
    private val rootLayout: ConstraintLayout,
    val ask: TextView,
    val ivDailyBack: ImageView,
    val tvDailyContent: TextView,
    val tvSender: TextView,
    val share: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
