/*
 * Keeps a badge's saved settings as plain mutable fields with no behaviour of its own; whatever
 * saves or restores a badge reads and writes them directly. Only alpha, the three counts, visible
 * and contentDescriptionPlurals start with values, and every other field starts null.
 */
package app.indicator

import java.util.Locale

/** A badge's saved settings (ModelCreator kind 20); [styleResId] starts as the given style. */
class IndicatorState(var styleResId: Int) {
    var alpha: Int = 255
    var number: Int = -2
    var maxCharacterCount: Int = -2
    var maxNumber: Int = -2
    /**
     * It is nullable though it starts true, so a reader must treat null apart from false.
     */
    var visible: Boolean? = true
    var backgroundColor: Int? = null
    var textColor: Int? = null
    var textAppearance: Int? = null
    var textAppearanceWithText: Int? = null
    var shapeAppearance: Int? = null
    var shapeAppearanceOverlay: Int? = null
    var shapeAppearanceWithText: Int? = null
    var text: String? = null
    var contentDescription: String? = null
    var contentDescriptionNoText: String? = null
    var contentDescriptionPlurals: Int = 0
    var gravity: Int? = null
    var horizontalPadding: Int? = null
    var verticalPadding: Int? = null
    var horizontalOffset: Int? = null
    var verticalOffset: Int? = null
    var horizontalOffsetWithText: Int? = null
    var verticalOffsetWithText: Int? = null
    var largeFontOffsetAdjustment: Int? = null
    var additionalHorizontalOffset: Int? = null
    var additionalVerticalOffset: Int? = null
    var locale: Locale? = null
    var autoAdjustToBounds: Boolean? = null
    var fixedEdge: Int? = null
}
