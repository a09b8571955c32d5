/*
 * Material's corner size types under local names, with an operator that turns one corner size into
 * another and a drawable's stroke inset query.
 */
package shape

typealias AdjustedCornerSize = com.google.android.material.shape.AdjustedCornerSize
typealias CornerSize = com.google.android.material.shape.CornerSize
typealias RelativeCornerSize = com.google.android.material.shape.RelativeCornerSize

/** Turns a corner size into another. */
interface CornerSizeOperator {
    fun negateOffset(size: CornerSize): CornerSize
}

/** A shape drawable whose stroke is drawn inside its bounds; only used as a type. */
interface ShapeDrawable {
    fun getStrokeInset(): Float
}
