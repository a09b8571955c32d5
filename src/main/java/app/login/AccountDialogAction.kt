/*
 * Chooses and shows a confirmation dialog for an account action on AccountActivity, based on the
 * action code given at construction. Code 0 shows a ConfirmDialog whose confirm button gets
 * AccountActionListener with code 1. Any other code shows a MessageDialog whose OK button gets
 * AccountActionListener with code 0. The invoke argument is ignored.
 */
package app.login

import android.view.View
import app.functions.Callback
import app.ui3.ConfirmDialog
import com.fenbefen.mx.login.AccountActivity

/** 账号弹窗事件 */
class AccountDialogAction(val activity: AccountActivity, val action: Int) : Callback {

    override operator fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                ConfirmDialog(activity).apply {

                    titleView.visibility = View.VISIBLE
                    titleView.text = "确定注销账号吗？"
                    messageView.visibility = View.VISIBLE
                    messageView.text = "账号一旦注销，所有数据将永久清除且无法恢复，请谨慎操作。"
                    setConfirmButton("确定", AccountActionListener(activity, 1))
                    setCancelButton("取消", null)

                }.show()
            }

            else -> {
                MessageDialog(activity).apply {

                    contentView.text = "确定退出登录吗？"
                    // The OK button logs out; it closes the dialog first.
                    okListener = AccountActionListener(activity, 0)

                }.show()
            }

        }
    }


}
