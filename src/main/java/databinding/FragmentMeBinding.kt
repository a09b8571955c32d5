/*
 * Most fields are TextViews, so passing two in swapped order still compiles but binds the wrong
 * view; the doc on each field says which view it must be.
 */
package databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The Me tab's views (layout fragment_me), in the order MeFragment looks them up. */
class FragmentMeBinding(
    private val rootView: ConstraintLayout,
    /** The login prompt shown while logged out. */
    val loginTv: TextView,
    /** The account row. */
    val layoutMyLands: LinearLayout,
    /** About us. */
    val layoutMyHistoryOrder: TextView,
    /** A row that only shows a toast. */
    val layoutMyBankCard: TextView,
    /** The bundled book. */
    val layoutMyWallet: TextView,
    /** Support. */
    val layoutSetting: TextView,
    /** User agreement. */
    val tvUserInfo: TextView,
    /** Privacy policy. */
    val tvGoToLogin: TextView,
    /** The nickname. */
    val tvGoToLoginRetry: TextView,
    /** Nickname and id, shown while logged in. */
    val userLayout: LinearLayout,
    /** "ID:<id>". */
    val tvUserId: TextView,
) : ViewBinding {
    /**
     * Kotlin infers ConstraintLayout here, so callers get the concrete root type.
     */
    override fun getRoot() = rootView
}
