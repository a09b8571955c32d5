package app.chat.listener

import android.view.View
import app.epub.model.UriUtils
import route.LinkRouter

/**
 * Every kind opens the link through LinkRouter in the same way. kind only tells instances apart.
 */
class LinkClickListener(val kind: Int) : UriUtils() {
    override fun resolve(view: View, link: String) {
        when (kind) {
            0 -> {
                LinkRouter.open(link)
            }
            1 -> {
                LinkRouter.open(link)
            }
            else -> {
                LinkRouter.open(link)
            }
        }
    }
}
