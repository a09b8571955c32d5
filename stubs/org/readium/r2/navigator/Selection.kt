// Replaces Readium's org.readium.r2.navigator.Selection (readium kotlin-toolkit, not served here):
// the text the user selected in the navigator.
package org.readium.r2.navigator

import android.graphics.RectF
import org.readium.r2.shared.publication.Locator

data class Selection(val locator: Locator, val rect: RectF? = null)
