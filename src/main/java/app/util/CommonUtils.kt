/*
 * Starts the web view screen with the URL and title as intent extras under key_url and key_title;
 * null values are still put into the intent.
 */
package app.util

import android.app.Activity
import android.content.Intent
import com.fenbefen.mx.common.ui.WebViewActivity

object CommonUtils {

    /** Opens [url] in the web view screen under [title]. */
    @JvmStatic
    fun openWebView(activity: Activity, url: String?, title: String?) {
        activity.startActivity(
            Intent(activity, WebViewActivity::class.java).putExtra("key_url", url).putExtra("key_title", title)
        )
    }
}
