/*
 * Shows the signed-in account: a nickname and a masked phone number, plus back, delete-account and
 * logout controls. onCreate inflates and checks the layout by hand, sets a light status bar, wires
 * the three clickable views and fills the two text fields. The phone number comes from
 * preferences, loses any +86 prefix and dashes, and is then masked by getDisplayPhone.
 * Delete-account and logout share one AccountDialogAction type, and the instances differ only by
 * the integer argument.
 */
package com.fenbefen.mx.login

import app.login.AccountDialogAction
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.g_2
import androidx.viewbinding.ViewBindings
import com.factory.framework.base.BaseToolbarActivity
import com.fenbefen.mx.common.BarPlaceHolderView
import user.DimensionUtils
import prefs.PreferenceStore
import app.reader.dispatch.StatusBarUtils
import views.AccountBinding

class AccountActivity : BaseToolbarActivity() {

    lateinit var binding: AccountBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding()
        setContentView(binding.root)
        StatusBarUtils.applyLightStatusBar(this)
        binding.backButton.setOnClickListener(g_2(this, 7))
        binding.deleteAccountLayout.setOnClickListener(AccountDialogAction(this, 0)::invoke)
        binding.logoutLayout.setOnClickListener(AccountDialogAction(this, 1)::invoke)
        // A null user, or a null nickname, leaves the view empty, because a TextView shows null
        // text as an empty string.
        binding.nicknameText.text = DimensionUtils.user?.nickname
        // Example: a stored "+86-138-1234-5678" becomes "13812345678" before masking. A missing
        // key or a null value ends up as an empty string.
        binding.phoneText.text = getDisplayPhone(
            PreferenceStore.prefs.getString("login_phone", "")
                ?.replace("+86", "")?.replace("-", "") ?: ""
        )
    }

    // Binds the layout's views; throws if a required view is missing.
    private fun inflateBinding(): AccountBinding {
        // The view is inflated without a parent and not attached; setContentView adds it later.
        val view = layoutInflater.inflate(2131427357, null, false)
        // missingId is updated just before each lookup, so when a lookup returns null the
        // exception names exactly that view's resource. Nine IDs are checked in order, and four of
        // them are only checked for presence and not kept in the binding.
        var missingId = 2131230854
        if (ViewBindings.findChildViewById<FrameLayout>(view, 2131230854) != null) {
            missingId = 2131230868
            if (ViewBindings.findChildViewById<ImageView>(view, 2131230868) != null) {
                missingId = 2131230966
                val deleteAccountLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131230966)
                if (deleteAccountLayout != null) {
                    missingId = 2131231098
                    val backButton = ViewBindings.findChildViewById<ImageView>(view, 2131231098)
                    if (backButton != null) {
                        missingId = 2131231130
                        val logoutLayout = ViewBindings.findChildViewById<FrameLayout>(view, 2131231130)
                        if (logoutLayout != null) {
                            missingId = 2131231168
                            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131231168) != null) {
                                missingId = 2131231272
                                val nicknameText = ViewBindings.findChildViewById<TextView>(view, 2131231272)
                                if (nicknameText != null) {
                                    missingId = 2131231391
                                    if (ViewBindings.findChildViewById<BarPlaceHolderView>(view, 2131231391) != null) {
                                        missingId = 2131231487
                                        val phoneText = ViewBindings.findChildViewById<TextView>(view, 2131231487)
                                        if (phoneText != null) {
                                            // The root must be a ConstraintLayout, or this cast
                                            // throws ClassCastException instead of the
                                            // NullPointerException below.
                                            return AccountBinding(
                                                view as ConstraintLayout,
                                                deleteAccountLayout,
                                                backButton,
                                                logoutLayout,
                                                nicknameText,
                                                phoneText
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Masks the middle four characters of an 11-character number: "13812345678" gives
     * "138****5678". Empty strings and strings of any other length are returned unchanged.
     */
    private fun getDisplayPhone(phone: String): String {
        if (phone.isEmpty()) return phone
        if (phone.length == 11) return try {
            phone.take(3) + "****" + phone.substring(7, 11)
        } catch (e: Exception) {
            phone
        }
        return phone
    }
}
