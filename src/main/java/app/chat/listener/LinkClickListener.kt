/*
 * Resolves links clicked in Markwon-rendered text by handing each one to `routeCurrent`. Every
 * `kind` takes the same path.
 */
package app.chat.listener

import android.view.View
import io.noties.markwon.LinkResolver
import app.deeplink.DeepLinkRouter as LinkRouter

class LinkClickListener(val kind: Int) : LinkResolver {
    override fun resolve(view: View, link: String) {
        when (kind) {
            0 -> {
                LinkRouter.routeCurrent(link)
            }
            1 -> {
                LinkRouter.routeCurrent(link)
            }
            else -> {
                LinkRouter.routeCurrent(link)
            }
        }
    }
}
