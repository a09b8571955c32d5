/*
 * Subclass of ByteArrayOutputStream that exposes its internal buffer directly through getBuffer.
 */
package app.io2

import java.io.ByteArrayOutputStream

class BufferAccessStream(size: Int) : ByteArrayOutputStream(size) {

    fun getBuffer(): ByteArray {
        return buf
    }

}
