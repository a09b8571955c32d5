/*
 * Writes the chosen bytes of a Long as two lower-case hex digits each, high nibble first, so the
 * output advances two slots per byte.
 */
package hex

object HexFormatter {
    /** Writes bytes [startIndex, endIndex) of [value], most significant first, as lower-case hex at [dstOffset]. */
    fun formatBytesInto(value: Long, dst: ByteArray, dstOffset: Int, startIndex: Int, endIndex: Int) {
        var offset = dstOffset
        for (i in startIndex until endIndex) {
            // Byte i sits (7 - i) * 8 bits up: index 0 shifts by 56 and index 7 by 0.
            val byte = (value shr ((7 - i) * 8)).toInt() and 0xff
            dst[offset++] = "0123456789abcdef"[byte shr 4].code.toByte()
            dst[offset++] = "0123456789abcdef"[byte and 0xf].code.toByte()
        }
    }
}
