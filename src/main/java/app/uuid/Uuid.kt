/*
 * Immutable 128-bit identifier split into two longs, which is ordered, compared, hashed and
 * printed as the usual hyphenated hex text.
 */
package app.uuid

import app.epub.model.SortedBuffer
import hex.HexFormatter
import kotlin.text.Charsets as TextCharsets
import java.io.Serializable

class Uuid(mostSigBits: Long, leastSigBits: Long) :
    Comparable<Uuid>,
    Serializable {

    val mostSigBits: Long = mostSigBits
    val leastSigBits: Long = leastSigBits

    /**
     * Halves are compared as unsigned values, high half first, so a mostSigBits of -1 sorts after
     * 1.
     */
    override fun compareTo(other: Uuid): Int {
        if (mostSigBits != other.mostSigBits) {
            return java.lang.Long.compareUnsigned(mostSigBits, other.mostSigBits)
        }
        return java.lang.Long.compareUnsigned(leastSigBits, other.leastSigBits)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is Uuid)
            return false

        if (this.mostSigBits != other.mostSigBits) {
            return false
        }

        if (leastSigBits != other.leastSigBits) {
            return false
        }
        return true
    }


    override fun hashCode(): Int {
        // Both halves are folded with xor, so Uuid(5, 5) and Uuid(7, 7) each hash to 0.
        return java.lang.Long.hashCode(leastSigBits xor mostSigBits)
    }

    override fun toString(): String {
        // Hyphens at 8, 13, 18 and 23 split the 36 ASCII bytes into groups of 8, 4, 4, 4 and 12
        // hex characters. The first three groups come from mostSigBits and the last two from
        // leastSigBits.
        val chars = ByteArray(36)
        HexFormatter.formatBytesInto(mostSigBits, chars, 0, 0,4)
        chars[8] = '-'.code.toByte()
        HexFormatter.formatBytesInto(mostSigBits, chars, 9, 4,6)
        chars[13] = '-'.code.toByte()
        HexFormatter.formatBytesInto(mostSigBits, chars, 14, 6,8)
        chars[18] = '-'.code.toByte()
        HexFormatter.formatBytesInto(leastSigBits, chars, 19, 0,2)
        chars[23] = '-'.code.toByte()
        HexFormatter.formatBytesInto(leastSigBits, chars, 24, 2,8)
        return String(chars, TextCharsets.US_ASCII)


    }

    companion object {

        val PARSER: SortedBuffer = SortedBuffer(10)

        val NIL = Uuid(0L, 0L)

    }

}
