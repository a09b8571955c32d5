/*
 * Starts the in-app web view screen, passing the address and title as intent extras under fixed
 * keys.
 */
package web

import android.app.Activity
import android.content.Intent
import com.fenbefen.mx.common.ui.WebViewActivity

object WebLauncher {
    /** Opens [url] in the web view screen under [title]; does nothing without an activity. */
    @JvmStatic
    fun open(activity: Activity?, url: String, title: String?) {
        activity ?: return
        // The deep link test reads these same two keys back; a null title is still put as an
        // extra.
        activity.startActivity(
            Intent(activity, WebViewActivity::class.java).putExtra("key_url", url).putExtra("key_title", title)
        )
    }
}
