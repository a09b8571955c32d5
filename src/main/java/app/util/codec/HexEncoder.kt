/*
 * Converts each byte to two lowercase hex characters, high nibble first, so the output is twice
 * the input length.
 */
package app.util.codec

/**
 * 将字节数组转为16进制字符数组
 */
object HexEncoder {

    val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8',
        '9', 'a', 'b', 'c', 'd', 'e', 'f'
    )

    fun encodeHex(data: ByteArray): CharArray {
        val l = data.size
        val out = CharArray(l shl 1)
        var i = 0
        var j = 0
        while (i < l) {
            // The infix calls evaluate left to right, as (0xF0 and b) ushr 4. For byte 0xAB this
            // yields 0xA, so 'a' is written, then 'b'.
            out[j++] = HEX_DIGITS[0xF0 and data[i].toInt() ushr 4]
            out[j++] = HEX_DIGITS[0x0F and data[i].toInt()]
            i++
        }
        return out
    }
}
