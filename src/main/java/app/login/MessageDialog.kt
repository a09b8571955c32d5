/*
 * A dialog with one message text and one OK button, 85% of the display width and as tall as its
 * content. Callers set the text through contentView and may set okListener before show().
 */
package app.login

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.fenbefen.mx.R

class MessageDialog(activity: Activity) : Dialog(activity, R.style.Dialog) {

    val contentView: TextView

    /** Runs after the OK button has closed the dialog. */
    var okListener: View.OnClickListener? = null

    init {
        setContentView(R.layout.dialog_message)

        @Suppress("DEPRECATION")
        val defaultDisplay = activity.windowManager.defaultDisplay

        window!!.attributes.also { attributes ->

            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            @Suppress("DEPRECATION")
            attributes.width = (defaultDisplay.width * 0.85).toInt()
            window?.attributes = attributes

        }

        findViewById<TextView>(R.id.btn_okay)!!.setOnClickListener {
            dismiss()
            okListener?.onClick(it)
        }

        contentView = findViewById<TextView>(R.id.message)!!
    }


}
