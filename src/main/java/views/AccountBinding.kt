/*
 * Holds the account screen's views, found once from its layout, as fields, with the constraint
 * layout as the root.
 */
package views

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The account screen's views (layout activity_account). */
class AccountBinding(
    private val rootView: ConstraintLayout,
    val deleteAccountLayout: LinearLayout,
    val backButton: ImageView,
    val logoutLayout: FrameLayout,
    val nicknameText: TextView,
    val phoneText: TextView,
) : ViewBinding {
    /**
     * ViewBinding's getRoot is the only way to reach the private root layout.
     */
    override fun getRoot() = rootView
}
