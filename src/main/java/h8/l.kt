/*
 * The descriptor that hands on its value.
 */
package h8

/** A descriptor whose e_3 gives the value ResultExtractor hands on. */
interface l {
    fun e_3(): Any?
}
