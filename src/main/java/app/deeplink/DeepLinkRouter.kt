/*
 * Turns "xinghuo" scheme links into screens. route looks up the link's host in the routes map and
 * copies every query parameter into a Bundle. The entry's kind then picks the reader screen for
 * the bundled book or a web view. routeCurrent applies the same logic to the top activity of the
 * stack.
 */
package app.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.lifecycle.ActivityStack
import app.toast.ToastHelper
import app.ui.RouteEntry
import app.util.CommonUtils
import com.fenbefen.mx.App
import com.fenbefen.readium.reader.ReaderActivity

/**
 * deep link路由注册器
 */
object DeepLinkRouter {

    /**
     * Keyed by URI host. A host with no entry produces an upgrade toast instead of navigation, so
     * entries must be registered before links arrive.
     */
    @JvmField
    val routes = HashMap<String, RouteEntry>()

    @JvmStatic
    fun routeCurrent(url: String?) {
        // The top activity may be null or finishing, and route then ignores the call.
        if (url.isNullOrEmpty()) return
        route(ActivityStack.getTopActivity(), url)
    }

    @JvmStatic
    fun route(activity: Activity?, url: String?) {
        if (url.isNullOrEmpty() || activity == null || activity.isFinishing) return
        val uri = Uri.parse(url)
        // Only links with the app's own scheme are handled
        if (uri == null || "xinghuo" != uri.scheme) {
            return
        }
        // The host alone selects the route; the path is never read.
        val entry = routes[uri.host]
        if (entry == null) {
            ToastHelper.showInApp("当前版本不支持，请升级")
            return
        }
        val queryNames = uri.queryParameterNames
        // Only the last value of a repeated query parameter is kept, because getQueryParameter
        // returns the first value and the loop visits each name once.
        val bundle = Bundle()
        for (name in queryNames) {
            bundle.putString(name, uri.getQueryParameter(name))
        }
        when (entry.kind) {
            0 -> {
                val id: String? = bundle.getString("id")
                val locator = bundle.getString("locator")
                // The reader opens only when a bundled book is set (not -1) and the link's id is
                // exactly "1"; otherwise this kind does nothing.
                if (App.bundledBookId != -1L && "1" == id) {
                    val intent = Intent(activity, ReaderActivity::class.java)
                    intent.putExtra("bookId", App.bundledBookId)
                    intent.putExtra("href", locator)
                    activity.startActivity(intent)
                }
            }

            else -> {
                // Any kind other than 0 opens the web view with the link's url and title
                // parameters, which may be null when absent.
                val url1 = bundle.getString("url")
                val title = bundle.getString("title")
                CommonUtils.openWebView(activity, url1, title)
            }
        }
    }

}
