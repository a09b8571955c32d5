/*
 * Phone-number login screen with a verification code, a country code picker and an agreement line.
 * onCreate inflates and checks the layout, sets a light status bar and attaches text watchers to
 * the code and phone inputs. It then wires five click listeners, each given this activity and an
 * index. Finally it builds the agreement text with two clickable, accent-coloured phrases. The
 * public fields hold login state that the handlers built with this activity can reach, and
 * onDestroy clears the counting flag.
 */
package com.fenbefen.mx.login

import actions.AgreementSpanListener
import app.login.LoginClickListener
import app.login.LoginInputHandler
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import appcontext.AppContextHolder
import bindings.LoginBinding
import com.factory.framework.base.BaseToolbarActivity
import com.fenbefen.mx.R
import com.fenbefen.mx.common.BarPlaceHolderView
import app.regex.ResultUtils
import app.reader.dispatch.StatusBarUtils
import spans.Metrics

class LoginActivity : BaseToolbarActivity() {
    lateinit var binding: LoginBinding
    /**
     * Initial login state: not counting, +86 as the country code, no phone and a countdown length
     * of 60. Within this class only counting is ever written again, in onDestroy.
     */
    var counting = false
    var countryCode = "+86"
    var phone = ""
    var countdownSeconds = 60

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding()
        setContentView(binding.root)
        StatusBarUtils.applyLightStatusBar(this)
        // Both inputs share the LoginInputHandler type and all five clickable views share
        // LoginClickListener. The integer argument is the only thing that distinguishes the
        // instances.
        ResultUtils.attachWatcher(binding.codeInput, LoginInputHandler(this, 0))
        ResultUtils.attachWatcher(binding.phoneInput, LoginInputHandler(this, 1))
        binding.closeButton.setOnClickListener(LoginClickListener(this, 0))
        binding.verifyBtn.setOnClickListener(LoginClickListener(this, 1))
        binding.countryCodeText.setOnClickListener(LoginClickListener(this, 2))
        binding.loginButton.setOnClickListener(LoginClickListener(this, 3))
        binding.agreementText.setOnClickListener(LoginClickListener(this, 4))
        
        val highlightColor = ContextCompat.getColor(AppContextHolder.context, R.color.brand_accent)
        val fullText = getString(R.string.login_agreement_suffix)
        // A SpannableStringBuilder is used because the two spans are attached to it in place
        // before it becomes the view's text.
        val spannable = SpannableStringBuilder(fullText)
        Metrics.applyClickableSpan(spannable, getString(R.string.login_agreement_user), highlightColor, AgreementSpanListener(this, 0))
        Metrics.applyClickableSpan(spannable, getString(R.string.login_agreement_privacy), highlightColor, AgreementSpanListener(this, 1))
        // ClickableSpans only receive taps when the TextView uses LinkMovementMethod. The
        // agreement view also keeps the LoginClickListener set above.
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
        binding.agreementText.text = spannable
    }

    // Binds the layout's views; throws if a required view is missing.
    private fun inflateBinding(): LoginBinding {
        val view = layoutInflater.inflate(2131427362, null, false)
        // missingId is set just before each of the eleven lookups, so the first view found missing
        // is the one named in the exception. The LinearLayout and the BarPlaceHolderView are
        // checked but not kept in the binding.
        var missingId = 2131230834
        val agreementText = ViewBindings.findChildViewById<TextView>(view, 2131230834)
        if (agreementText != null) {
            missingId = 2131230870
            val closeButton = ViewBindings.findChildViewById<ImageView>(view, 2131230870)
            if (closeButton != null) {
                missingId = 2131230916
                val agreeCheckBox = ViewBindings.findChildViewById<CheckBox>(view, 2131230916)
                if (agreeCheckBox != null) {
                    missingId = 2131230926
                    val codeInput = ViewBindings.findChildViewById<EditText>(view, 2131230926)
                    if (codeInput != null) {
                        missingId = 2131230940
                        if (ViewBindings.findChildViewById<LinearLayout>(view, 2131230940) != null) {
                            missingId = 2131230950
                            val countryCodeText = ViewBindings.findChildViewById<TextView>(view, 2131230950)
                            if (countryCodeText != null) {
                                missingId = 2131231127
                                val loginButton = ViewBindings.findChildViewById<TextView>(view, 2131231127)
                                if (loginButton != null) {
                                    missingId = 2131231273
                                    val phoneInput = ViewBindings.findChildViewById<EditText>(view, 2131231273)
                                    if (phoneInput != null) {
                                        missingId = 2131231338
                                        val second = ViewBindings.findChildViewById<TextView>(view, 2131231338)
                                        if (second != null) {
                                            missingId = 2131231391
                                            if (ViewBindings.findChildViewById<BarPlaceHolderView>(view, 2131231391) != null) {
                                                missingId = 2131231488
                                                val verifyBtn = ViewBindings.findChildViewById<TextView>(view, 2131231488)
                                                if (verifyBtn != null) {
                                                    // LoginBinding is filled field by field, unlike
                                                    // AccountBinding. The root cast throws
                                                    // ClassCastException if the layout root is not a
                                                    // ConstraintLayout.
                                                    val loginBinding = LoginBinding()
                                                    loginBinding.root = view as ConstraintLayout
                                                    loginBinding.agreementText = agreementText
                                                    loginBinding.closeButton = closeButton
                                                    loginBinding.agreeCheckBox = agreeCheckBox
                                                    loginBinding.codeInput = codeInput
                                                    loginBinding.countryCodeText = countryCodeText
                                                    loginBinding.loginButton = loginButton
                                                    loginBinding.phoneInput = phoneInput
                                                    loginBinding.second = second
                                                    loginBinding.verifyBtn = verifyBtn
                                                    return loginBinding
                                                }
                                            }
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

    override fun onDestroy() {
        super.onDestroy()
        // Returns counting to its default of false once the activity is torn down.
        counting = false
    }
}
