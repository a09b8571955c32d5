/*
 * Shows a feedback-success toast on success, but only when kind is 1 or 2.
 */
package chat.ui

import app.toast.ToastHelper
import callback.DataCallback

class FeedbackItem(private val kind: Int) : DataCallback() {
    override fun onSuccess(data: Any) {
        when (kind) {
            1, 2 -> ToastHelper.show("反馈成功")
        }
    }
}
