/*
 * Reports a view's height, width and two paddings as integers.
 */
package sizing

/** A view's size and paddings. */
interface SizeProvider {
    fun getHeight(): Int

    fun getWidth(): Int

    fun getPadding(): Int

    fun getInnerPadding(): Int
}
