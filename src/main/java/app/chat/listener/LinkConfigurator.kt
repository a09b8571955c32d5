/*
 * Markwon plugin that installs a `LinkClickListener` as the link resolver. Kinds 0 and 1 pass
 * through unchanged, and any other kind becomes 2.
 */
package app.chat.listener

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration

class LinkConfigurator(val kind: Int) : AbstractMarkwonPlugin() {
    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        when (kind) {
            0 -> {
                builder.linkResolver(LinkClickListener(0))
            }
            1 -> {
                builder.linkResolver(LinkClickListener(1))
            }
            else -> {
                builder.linkResolver(LinkClickListener(2))
            }
        }
    }
}
