/*
 * Answers both view clicks and dialog buttons on the account screen with one action chosen by
 * kind. A dialog button dismisses the dialog and then runs the view path. Kind 0 calls
 * ResultCallback.onSuccess directly; any other kind shows the loading dialog and subscribes the
 * LoginApi logout request, with a ResultCallback for the answer.
 */
package app.login

import android.content.DialogInterface
import android.view.View
import app.chat.listener.ResultCallback
import app.network.ApiHolder
import com.fenbefen.mx.login.AccountActivity
import com.fenbefen.mx.login.api.LoginApi

/**
 * The account screen's confirmations: kind 0 logs out (there is no logout endpoint: the stored
 * user is cleared locally, by ResultCallback kind 3), kind 1 deletes the account on the server
 * (ResultCallback kind 3 clears the user once the server agrees).
 */
class AccountActionListener(val activity: AccountActivity, val kind: Int) :
    View.OnClickListener, DialogInterface.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // Logging out clears the user the way a confirmed deletion does.
            0 -> ResultCallback(activity).onSuccess(Unit)
            else -> {
                activity.showDialog("")
                activity.subscribeRequest(
                    ApiHolder.createService(LoginApi::class.java).logout(),
                    ResultCallback(activity)
                )
            }
        }
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        // The cast selects the View overload, so this method does not call itself.
        onClick(null as View?)
    }
}
