/*
 * data is fixed at construction; offset stays null until something assigns it.
 */
package buffer

/** The last bytes read, kept with the offset they start at (null before the first read). */
class RangeBuffer(val data: ByteArray) {
    var offset: Int? = null
}
