/*
 * Turns text chunks back into bytes.
 */
package encoding

object StringEncoding {
    /** The bytes the strings encode, 8 bits a char (kotlin-reflect's BitEncoding for ir). */
    @JvmStatic
    fun decode(strings: Array<String>): ByteArray =
        strings.joinToString("").map { it.code.toByte() }.toByteArray()
}
