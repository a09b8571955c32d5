/*
 * Reacts to input changes and country picks on LoginActivity, branching on the action code. Codes
 * 0 and 1 take the new text of the code or phone field. They enable the login button only when
 * both fields are non-empty. Code 1 also gates the verify button. Any other code takes a Country.
 */
package app.login

import com.fenbefen.mx.login.LoginActivity
import com.fenbefen.mx.login.bean.Country
import app.functions.Callback

class LoginInputHandler(val activity: LoginActivity, val action: Int) : Callback {

    override fun invoke(p1: Any?) {
        when (action) {
            // 验证码输入变化
            0 -> {
                (p1 as String).apply {
                    activity.binding.loginButton.isEnabled =
                        length > 0 && activity.binding.phoneInput.text.toString().isNotEmpty()
                }
            }

            // 手机号输入变化
            1 -> {
                (p1 as String).apply {
                    // A countdown in progress keeps the button disabled until it ends.
                    activity.binding.verifyBtn.isEnabled = length > 0 && !activity.counting
                    activity.binding.loginButton.isEnabled =
                        length > 0 && activity.binding.codeInput.text.toString().isNotEmpty()
                }
            }

            // 选择国家代码
            else -> {
                // A Country with code 86 becomes "+86", which is saved on the activity and shown
                // in the label.
                activity.countryCode = "+${(p1 as Country).code}".also {
                    activity.binding.countryCodeText.text = it
                }
            }
        }
    }

}
