/*
 * An inclusive byte range held as two longs.
 */
package x7

/** The byte range a failure.Decoder reads, [first] to [last] included (null reads all). */
interface j_2 {
    val first: Long
    val last: Long
}
