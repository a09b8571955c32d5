/*
 * Read-only set of reader layout, typography and colour settings, which CSS generation reads. Each
 * property is a value to read; the nullable ones may have no value. columnCount and theme are
 * typed as any enum, so readers must know which enum they get.
 */
package readersettings

import css.Color
import prefs.ImageFilter
import prefs.ReadingProgression
import prefs.TextAlignment

/** The reader's settings, as com.bumptech.glide.d turns them into CSS. */
interface FontSettings {
    val verticalText: Boolean
    val textNormalization: Boolean
    val fontFamily: String?
    val imageFilter: ImageFilter?
    val readingProgression: ReadingProgression
    val language: String?
    val scroll: Boolean
    /**
     * Typed as any enum, so callers cast to the concrete type.
     */
    val columnCount: Enum<*>
    val pageMargins: Double
    val theme: Enum<*>
    val textColor: Color?
    val backgroundColor: Color?
    val fontSize: Double
    val publisherStyles: Boolean
    val typeScale: Double?
    val textAlign: TextAlignment?
    val lineHeight: Double?
    val paragraphSpacing: Double?
    val paragraphIndent: Double?
    val wordSpacing: Double?
    val letterSpacing: Double?
    val hyphens: Boolean?
    val ligatures: Boolean?
    val fontWeight: Double?
}
