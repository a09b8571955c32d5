// Markwon's plugins, as connectivity.NetworkConnectivityMonitor (kind 3) builds with them.
package plugins

import config.ConfigBuilder

/** A Markwon plugin; only used as a type. */
interface Plugin {
    /**
     * Each hook gets the object it may configure: the config builder, the registry or the
     * factories' registry.
     */
    fun setupConfig(config: ConfigBuilder)
    fun setupRegistry(registry: PluginRegistry)
    fun setupFactories(registry: PluginRegistry)
}

/** What the plugins register, by key (kind 1 the parser's, kind 0 the span factories). */
class PluginRegistry(@JvmField val kind: Int) {
    /**
     * A HashMap, so it keeps no order, and a second put under the same key replaces the first.
     */
    @JvmField
    val entries = HashMap<Any?, Any?>()
}
