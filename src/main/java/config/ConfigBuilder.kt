/*
 * Holds the parts a configuration is assembled from. Each part is a public field that stays null
 * until a plugin assigns it. @JvmField lets Java read and write these fields directly, without
 * getters or setters.
 */
package config

import cache.RenderCache
import processors.ImageProcessor
import processors.LinkProcessor
import processors.SizeProcessor
import processors.TextProcessor
import spans.FactoryMap
import theme.ThemeSpec

/** Markwon's configuration builder: what plugins set, the rest filled with defaults on build. */
class ConfigBuilder {
    @JvmField
    var theme: ThemeSpec? = null
    @JvmField
    var spanFactories: FactoryMap? = null
    @JvmField
    var textProcessor: TextProcessor? = null
    @JvmField
    var linkProcessor: LinkProcessor? = null
    @JvmField
    var imageProcessor: ImageProcessor? = null
    @JvmField
    var sizeProcessor: SizeProcessor? = null
    @JvmField
    var renderCache: RenderCache? = null
}
