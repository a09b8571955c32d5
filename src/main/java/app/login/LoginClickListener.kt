/*
 * Handles clicks on the login screen, branching on the action code fixed at construction: 0 closes
 * the screen, 1 requests a verification code, 2 opens a country picker, 3 submits the login and
 * any other code ticks the agreement box. Both requests show a loading dialog first. They pass a
 * LoginRequestCallback whose action matches the request, 0 for the code and 1 for login, so the
 * callback knows which result type to cast.
 */
package app.login

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.network.ApiHolder
import app.toast.ToastHelper
import appcontext.AppContextHolder
import com.fenbefen.mx.login.CountryCodeFragment
import com.fenbefen.mx.login.LoginActivity
import com.fenbefen.mx.login.api.LoginApi

/** 点击事件 */
class LoginClickListener(val activity: LoginActivity, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.finish()

            // 发送验证码
            1 -> {
                "${activity.countryCode}-${activity.binding.phoneInput.text}".also {
                    activity.phone = it
                    activity.showDialog("")
                    activity.subscribeRequest(
                        ApiHolder.createService(LoginApi::class.java).authcode(it),
                        LoginRequestCallback(activity, 0)
                    )
                }
            }

            // 选择国家代码
            2 -> LoginInputHandler(activity, 2).run {
                CountryCodeFragment().apply {
                    onCountrySelected = this@run
                }.show(activity.supportFragmentManager, "")
            }

            // 登录注册
            3 -> {
                // The number on screen now, which may differ from the one the code was requested for.
                val phoneNumber = "${activity.countryCode}-${activity.binding.phoneInput.text}"
                val code = activity.binding.codeInput.text.toString()

                // 是否勾选用户协议
                if (!activity.binding.agreeCheckBox.isChecked) {
                    val imm =
                        AppContextHolder.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                                as InputMethodManager
                    // The keyboard is hidden only when some view has focus, because
                    // hideSoftInputFromWindow needs that view's window token.
                    if (activity.currentFocus != null) {
                        imm.hideSoftInputFromWindow(
                            activity.currentFocus?.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                    }
                    ToastHelper.show("请阅读并同意用户协议~")
                    // Returning here means no loading dialog is shown and no login request is sent
                    // while the box is unchecked.
                    return
                }

                activity.showDialog("")
                activity.subscribeRequest(
                    ApiHolder.createService(LoginApi::class.java).login(phoneNumber, code),
                    LoginRequestCallback(activity, 1)
                )
            }

            // 勾选用户协议
            else -> {
                // Only an unchecked box is changed, so this branch never unticks it.
                if (!activity.binding.agreeCheckBox.isChecked) {
                    activity.binding.agreeCheckBox.isChecked = true
                    return
                }
            }
        }
    }
}
