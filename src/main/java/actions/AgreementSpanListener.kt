/*
 * Opens one of two in-app web pages, each with its own title, when an agreement link is tapped;
 * the kind given at construction decides which.
 */
package actions

import android.app.Activity
import app.callback.ActionHandler
import web.WebLauncher

/** A link in the login agreement text: kind 0 opens the user agreement, any other the privacy policy. */
class AgreementSpanListener(val activity: Activity, val kind: Int) : ActionHandler {
    override fun invoke(): Any? {
        when (kind) {
            0 -> WebLauncher.open(activity, "https://www.appsite.example/app/cn/terms.html", "用户协议")
            else -> WebLauncher.open(activity, "https://www.appsite.example/app/cn/privacy.html", "隐私政策")
        }
        // Every invoke here returns Unit, whichever page opened.
        return Unit
    }
}
