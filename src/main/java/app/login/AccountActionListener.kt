package app.login

import android.content.DialogInterface
import android.view.View
import app.chat.listener.ResultCallback
import app.network.ApiHolder
import com.fenbefen.mx.login.AccountActivity
import com.fenbefen.mx.login.api.LoginApi
import event.LogoutSuccessEvent
import org.greenrobot.eventbus.EventBus
import prefs.PreferenceStore
import user.DimensionUtils

/**
 * The account screen's confirmations: kind 0 logs out (there is no logout endpoint, the stored
 * user is cleared here), kind 1 deletes the account on the server (ResultCallback kind 3 clears
 * the user once the server agrees).
 */
class AccountActionListener(val activity: AccountActivity, val kind: Int) :
    View.OnClickListener, DialogInterface.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                DimensionUtils.user = null
                PreferenceStore.put("login_token", "")
                PreferenceStore.put("login_phone", "")
                PreferenceStore.put("X_Auth_Token", "")
                PreferenceStore.put("login_user", "")
                EventBus.getDefault().post(LogoutSuccessEvent())
                activity.finish()
            }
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
        onClick(null as View?)
    }
}
