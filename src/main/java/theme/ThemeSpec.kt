/*
 * A mutable holder of a Markwon theme's sizes, each starting at 0 until set, plus a marker type
 * for the core plugin.
 */
package theme

import plugins.Plugin

/** Markwon's theme sizes, in pixels. */
class ThemeSpec {
    @JvmField
    var smallSpacing = 0
    @JvmField
    var mediumSpacing = 0
    @JvmField
    var largeSpacing = 0
    @JvmField
    var extraSpacing = 0
    @JvmField
    var lineWidth = 0
    @JvmField
    var borderWidth = 0
}

/** Markwon's core plugin, which goes before the others; only used as a type. */
interface CorePlugin : Plugin
