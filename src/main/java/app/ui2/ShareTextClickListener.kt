/*
 * Shares text when a dialog button is tapped, sending the string held in textRef as plain text
 * through the system chooser, started from the given activity. The ref is read at tap time, so a
 * value assigned after the listener was built is what gets shared.
 */
package app.ui2

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.core.app.ShareCompat
import kotlin.jvm.internal.Ref

class ShareTextClickListener(
    val activity: Activity,
    val textRef: Ref.ObjectRef<*>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val intent = ShareCompat.IntentBuilder(activity)
            .setType("text/plain")
            .setText(textRef.element as String)
            .intent
            .setAction(Intent.ACTION_SEND)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // With a null title, the chooser shows the system's default title.
        val chooserIntent = Intent.createChooser(intent, null)
        activity.startActivity(chooserIntent)
    }
}
