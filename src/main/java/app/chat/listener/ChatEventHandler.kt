/*
 * Reacts to three kinds of chat screen input through one function object, where the mode given at
 * construction decides how its argument is cast and handled. Mode 0 takes the current input text
 * and shows the send button only for non-blank text. Mode 1 takes the clicked send view and sends
 * the trimmed input box text. Any other mode takes a JinjuTip and sends its promt field.
 */
package app.chat.listener

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.fenbefen.mx.chat.ChatActivity
import com.fenbefen.mx.chat.bean.JinjuTip
import util.Metrics
import app.toast.ToastHelper

class ChatEventHandler(
    private val activity: ChatActivity,
    private val mode: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {

        when (mode) {
            0 -> {
                // input text changed: the send button shows only for non-blank text
                val newText = p1 as String
                val ivSend = activity.binding.send as ImageView
                // Blank means empty or whitespace only, so an input of "  " counts as empty.
                val isEmpty = newText.isBlank()
                if (isEmpty) {
                    Metrics.hide(ivSend)
                } else {
                    ivSend.visibility = View.VISIBLE
                }
            }
            1 -> {
                // send button clicked
                val view = p1 as View
                val etInput = activity.binding.input as EditText
                // Trimming strips spaces at both ends before the message is sent, so " hi " is
                // sent as "hi".
                val trimmed = etInput.text.trim().toString()
                // Blank input shows a toast and sends nothing.
                if (trimmed.isBlank()) {
                    ToastHelper.show("请输入内容")
                } else {
                    activity.sendMessage(trimmed)
                }
            }
            else -> {
                // suggested prompt picked
                val jinjuTip = p1 as JinjuTip
                // The prompt is sent as is, without the blank check that mode 1 applies.
                activity.sendMessage(jinjuTip.promt)
            }
        }
    }

}
