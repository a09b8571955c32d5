/*
 * Defers building a stream: each call applies the block to the stored resource.
 */
package app.io

class ResourceCreator(
    private val block: suspend (ByteStream) -> ByteStream,
    private val resource: ByteStream
) {
    suspend operator fun invoke(): ByteStream {
        return block.invoke(resource)
    }
}
