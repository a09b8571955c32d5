package parsing

import plugins.PluginRegistry
import render.RenderConfig

/** The Markdown parser set up from the plugins' [registry], rendering with [config]. */
class ParserSetup(@JvmField val registry: PluginRegistry, @JvmField val config: RenderConfig)
