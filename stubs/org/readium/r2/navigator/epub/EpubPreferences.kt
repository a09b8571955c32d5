// Replaces Readium's org.readium.r2.navigator.epub.EpubPreferences (readium kotlin-toolkit, not
// served here), with the settings the reader's sheet offers; null means the default.
package org.readium.r2.navigator.epub

import org.readium.r2.navigator.preferences.ReadingProgression
import org.readium.r2.navigator.preferences.Spread
import org.readium.r2.navigator.preferences.Theme

/**
 * Readium's also holds fonts, colours, margins and more.
 */
data class EpubPreferences(
    val fontSize: Double? = null,
    val readingProgression: ReadingProgression? = null,
    val scroll: Boolean? = null,
    val spread: Spread? = null,
    val theme: Theme? = null,
)
