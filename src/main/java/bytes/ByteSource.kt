/*
 * One method, read, which returns the bytes as a whole ByteArray.
 */
package bytes

/** What gives bytes. */
interface ByteSource {
    fun read(): ByteArray
}
