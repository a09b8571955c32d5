/*
 * Ignores the clicked view and shows one fixed toast message through ToastHelper.
 */
package main.listeners

import android.view.View
import app.toast.ToastHelper

/** A Me menu row that has nothing behind it yet. */
class ToastClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ToastHelper.show("敬请期待")
    }
}
