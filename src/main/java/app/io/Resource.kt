/*
 * One suspending read returns all of the resource's bytes at once.
 */
package app.io

/** A resource whose bytes MultiAdapter (kind 12) reads. */
interface Resource {
    suspend fun read(): ByteArray
}
