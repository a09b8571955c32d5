/*
 * Fields are plain mutable references that the screen fills in. Every view is lateinit, so reading
 * one before it is assigned throws UninitializedPropertyAccessException, and nothing here checks
 * that all of them have been set.
 */
package bindings

import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The login screen's views (layout activity_login), filled in by LoginActivity. */
class LoginBinding {
    lateinit var root: ConstraintLayout
    lateinit var agreementText: TextView
    lateinit var closeButton: ImageView
    lateinit var agreeCheckBox: CheckBox
    lateinit var codeInput: EditText
    lateinit var countryCodeText: TextView
    /** Logs in with the phone and the code. */
    lateinit var loginButton: TextView
    lateinit var phoneInput: EditText
    /** The seconds left before another code can be requested. */
    lateinit var second: TextView
    /** Requests a code by SMS. */
    lateinit var verifyBtn: TextView
}
