package render

import config.ConfigBuilder

/** Markwon's configuration, built from [builder]. */
class RenderConfig(@JvmField val builder: ConfigBuilder)
