/*
 * A zoom handle: its scale limit, its current scale, and the matrix it applies.
 */
package zoom

import android.graphics.Matrix

/** A zoomable image's attacher; only used as a type. */
interface ZoomAttacher {
    val maxScale: Float
    val scaleMatrix: Matrix

    fun getScale(): Float

    fun applyMatrix()
}
