/*
 * Immutable data holder for the point at which a tap occurred.
 */
package org.readium.r2.navigator.input

import android.graphics.PointF

data class TapEvent(
    val point: PointF,
)
