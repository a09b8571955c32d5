// Replaces Readium's org.readium.r2.navigator.preferences.Theme, Spread and ReadingProgression
// (readium kotlin-toolkit, not served here).
package org.readium.r2.navigator.preferences

import androidx.annotation.ColorInt

enum class Theme(@ColorInt val contentColor: Int, @ColorInt val backgroundColor: Int) {
    LIGHT(0xFF121212.toInt(), 0xFFFFFFFF.toInt()),
    DARK(0xFFFEFEFE.toInt(), 0xFF000000.toInt()),
    SEPIA(0xFF121212.toInt(), 0xFFFAF4E8.toInt()),
}

enum class Spread { AUTO, NEVER, ALWAYS }

enum class ReadingProgression { LTR, RTL }
