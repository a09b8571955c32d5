/*
 * Receives the results of the login screen's requests: action 0 for the verification code, any
 * other action for login. A code result fills the code field and starts a 60-second countdown that
 * keeps the verify button disabled. A login result is cached globally and in preferences. Then the
 * screen closes and a LoginSuccessEvent is posted. Success paths leave the loading dialog to
 * onComplete.
 */
package app.login

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.toast.ToastHelper
import com.fenbefen.mx.login.LoginActivity
import com.fenbefen.mx.login.bean.AppConfigUser
import user.DimensionUtils
import callback.DataCallback
import prefs.PreferenceStore as PrefsHelper
import event.LoginSuccessEvent
import json.GsonHolder
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 登录请求回调 */
class LoginRequestCallback(val activity: LoginActivity, val action: Int) : DataCallback() {

    override fun onSuccess(data: Any) {
        when (action) {
            // 验证码
            0 -> {
                (data as String).apply {
                    ToastHelper.show("验证码已发送")

                    // The response string itself is written into the code input.
                    activity.binding.codeInput.setText(this)
                    activity.binding.second.visibility = View.VISIBLE
                    activity.binding.verifyBtn.isEnabled = false
                    activity.counting = true
                    activity.countdownSeconds = 60
                    // Trace: countdownSeconds 60 is decremented before display, so the label shows
                    // 59s first and 0s about a minute later, when the button is re-enabled and the
                    // loop ends. Running in lifecycleScope ties the countdown to the activity's
                    // lifecycle.
                    activity.lifecycleScope.launch {
                        while (activity.countdownSeconds > 0) {
                            withContext(Dispatchers.Main) {
                                activity.countdownSeconds -= 1
                                activity.binding.second.text =
                                    "${activity.countdownSeconds}s"
                                if (activity.countdownSeconds == 0) {
                                    activity.binding.verifyBtn.isEnabled = true
                                    activity.counting = false
                                    activity.binding.second.visibility = View.GONE
                                    cancel()
                                }
                            }
                            delay(1000)
                        }
                    }

                }
            }

            // 登录注册
            else -> {
                (data as AppConfigUser).apply {
                    ToastHelper.show("登录成功~")

                    // The saved phone is the raw field text, without the country code prefix that
                    // was sent in the request.
                    val phone = activity.binding.phoneInput.text.toString()
                    // 全局用户缓存
                    DimensionUtils.user = this
                    // 缓存登录认证
                    PrefsHelper.put("login_token", authToken)
                    PrefsHelper.put("login_phone", phone)
                    PrefsHelper.put("login_user", GsonHolder.gson.toJson(this))

                    activity.finish()
                    // 发送登录成功事件
                    EventBus.getDefault().post(LoginSuccessEvent())
                }
            }

        }
    }

    /** RxJava calls onComplete only after success, so a failure closes the loading dialog here. */
    override fun onError(e: Throwable) {
        activity.dismissDialog()
        super.onError(e)
    }

    override fun onComplete() {
        when (action) {
            0 -> activity.dismissDialog()
            else -> activity.dismissDialog()
        }
    }


}
