/*
 * Gates entry to the app on privacy consent. If the "mx_privacy" flag is already stored, it skips
 * straight to savePrivacyAccepted. Otherwise it shows a dialog that cannot be dismissed; the
 * agreement and policy titles in its message are clickable, and both buttons are handled by
 * TermsDialogListener. savePrivacyAccepted saves the flag, opens MainActivity or GuideActivity
 * depending on "app_launch", then finishes.
 */
package com.fenbefen.mx

import app.ui.TermsDialogListener
import app.ui.WebLinkAction
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.factory.framework.base.BaseToolbarActivity
import app.ui3.ConfirmDialog
import constants.ResourceConstants
import kotlinx.coroutines.launch
import prefs.PreferenceStore
import spans.Metrics
import app.toast.ToastHelper

class LaunchActivity : BaseToolbarActivity() {

    /**
     * Used as the dialog message; the two bracketed titles it contains are where the clickable
     * spans attach.
     */
    val privacyIntroText : String = "欢迎使用星火应用为保障您的使用体验与数据安全，我们将依据《隐私政策》收集和使用必要信息，包括但不限于:设备信息、使用数据等。我们承诺不会收集与您无关的信息，所有数据处理都将严格遵守法律法规保障您的隐私权利。请您阅读并同意《隐私政策》和《用户协议》后继续使用。"
    val privacyDeclineText : String = "如果您不同意《用户协议》和《隐私政策》，我们将无法为您提供本应用全部服务。请您阅读并同意相关条款后，才能继续使用星火。我们将严格遵守相关法律法规，坚决保障您的个人隐私和信息安全。"

    companion object{
        @JvmField val mode = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // 初始化 SplashScreen
        installSplashScreen()
        // 调用父类的 onCreate 方法
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_launch)

        var prefs = PreferenceStore.prefs
        var hadPrivacy = prefs.getBoolean("mx_privacy",false)
        // A user who already agreed never sees the dialog; the flag is rewritten and the next
        // screen opens at once.
        if (hadPrivacy){
            savePrivacyAccepted()
            return
        }
        val linkColor = ContextCompat.getColor(ToastHelper.appContext, R.color.tw3_blue)
        val privacySpannable = SpannableStringBuilder(this.privacyIntroText)
        // Spans are placed by matching the title text, and WebLinkAction tells the two links apart
        // only by the codes 0 and 1.
        Metrics.applyClickableSpan(privacySpannable, "《用户协议》", linkColor, WebLinkAction(this, 0))
        Metrics.applyClickableSpan(privacySpannable, "《隐私政策》", linkColor, WebLinkAction(this, 1))

        ConfirmDialog(this).apply {
            titleView.apply {
                visibility = View.VISIBLE
                text = "个人信息保护提示"
            }
            iconView.apply {
                visibility = View.VISIBLE
                setImageResource(R.drawable.ic_28)
            }
            val padding = ResourceConstants.value
            val message = messageView.apply {
                if(privacySpannable.isNotEmpty()) {
                    visibility = View.VISIBLE
                }
                text = privacySpannable
            }

            // Both buttons go to the same listener type; the code 0 marks agree and 1 marks
            // disagree.
            setConfirmButton("同意", TermsDialogListener(this@LaunchActivity, 0))
            setCancelButton("不同意", TermsDialogListener(this@LaunchActivity, 1))
            // Back presses and outside taps cannot close the dialog, so the user has to choose a
            // button.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // Without LinkMovementMethod, taps on the ClickableSpans in the message would not
            // fire.
            message.movementMethod = LinkMovementMethod.getInstance()
            show()
        }
    }

    fun savePrivacyAccepted() {
        try {
            // commit writes synchronously. Any failure is swallowed, so the next screen still
            // opens and the dialog shows again on the next launch.
            val localEditor = PreferenceStore.prefs.edit()
            localEditor.putBoolean("mx_privacy", true)
            localEditor.commit()
        } catch (e: Throwable) {
        }
        App.app
        lifecycleScope.launch {
            var mainActivity:Class<*>?
            // The guide pages come first, until the guide records app_launch.
            mainActivity = if (PreferenceStore.prefs.getBoolean("app_launch", false)) com.fenbefen.mx.main.MainActivity::class.java else com.fenbefen.mx.guide.GuideActivity::class.java
            // Finishing removes the launch screen from the back stack, so Back does not return to
            // it.
            startActivity(Intent(this@LaunchActivity, mainActivity))
            this@LaunchActivity.finish()
        }
    }
}
