/*
 * Two small helpers: reading a stream to its end, and restoring a holder's initial value.
 */
package app

import app.color.ValueHolder
import java.io.InputStream

object AppContextHolder {
    /** All the bytes left in [stream]. */
    fun readBytes(stream: InputStream): ByteArray = stream.readBytes()

    /** Sets [holder] back to its initial value. */
    @JvmStatic
    fun reset(holder: ValueHolder) = holder.set(holder.initialValue)
}
