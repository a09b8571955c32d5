package app.chat.listener

import io.noties.markwon.MarkwonConfiguration.Builder as ConfigBuilder
import io.noties.markwon.AbstractMarkwonPlugin as ViewPlugin

/**
 * Installs, as the link resolver, a LinkClickListener with the same kind: 0, 1, or 2 for anything
 * else.
 */
class LinkConfigurator(val kind: Int) : ViewPlugin() {
    override fun configureConfiguration(builder: ConfigBuilder) {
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
