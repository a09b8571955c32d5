package app

import java.io.InputStream

object AppContextHolder {
    /** All the bytes left in [stream]. */
    fun readBytes(stream: InputStream): ByteArray = stream.readBytes()
}
