/*
 * A readable source backed by one local file. Whole reads use File.readBytes. Ranged reads go
 * through a RandomAccessFile that is opened lazily and positioned at the start of the range. Both
 * kinds of read move to Dispatchers.IO. close checks the lazy handle through a ReceiverProperty
 * and closes it on a GlobalScope coroutine.
 */
package fileaccess

import common.AbsoluteUri
import common.BytesResult
import extensions.Metrics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rangeutils.NameUtils
import app.io.PropertyMap
import app.io.ReadOnlyMap
import resource.ReadableSource
import results.DimensionUtils
import streams.IoUtils
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.Channels
import kotlin.reflect.jvm.isAccessible
import org.readium.r2.shared.util.toUrl

class FileResource(val file: File) : ReadableSource {
    /**
     * The file is opened read-only once, on first access, and wrapped in a BytesResult. Callers
     * unwrap it with DimensionUtils.getOrThrow, and all ranged reads share this one handle.
     */
    val randomAccessFile by lazy {
        BytesResult(RandomAccessFile(file, "r"))
    }

    /**
     * The metadata map is built once at construction and holds the file name set through
     * Metrics.setFileName.
     */
    private val fileHeaders: ReadOnlyMap = ReadOnlyMap(PropertyMap().also { Metrics.setFileName(it, file.name) })
    private val fileType: AbsoluteUri = file.toUrl()

    val fileLength by lazy { file.length() }

    override fun uri() = fileType

    override suspend fun readRange(range: LongRange?) = withContext(Dispatchers.IO) { readBytes(range) }

    override suspend fun readAll() = withContext(Dispatchers.IO) { file.readBytes() }

    /**
     * This always returns a result wrapping the map built at construction.
     */
    override suspend fun getMetadata() = BytesResult(fileHeaders)

    override fun close() {
        val property = ReceiverProperty(
            0, this, FileResource::class.java, "randomAccessFile",
            "getRandomAccessFile()Lorg/readium/r2/shared/util/Try;", 0
        )
        var initialized = true
        // Only a lazy delegate can tell whether the file was opened.
        if ((property as Any) is Lazy<*>) {
            val wasAccessible = property.isAccessible
            property.isAccessible = true
            initialized = (property.getDelegate() as Lazy<*>).isInitialized()
            property.isAccessible = wasAccessible
        }
        // The close runs in a coroutine on GlobalScope, so it may finish after close has returned.
        if (initialized) GlobalScope.launch {
            (DimensionUtils.getOrThrow(randomAccessFile) as RandomAccessFile).close()
        }
    }

    override fun toString() = "${FileResource::class.java.simpleName}(${file.path})"

    /**
     * A null range reads the whole file. Otherwise NameUtils normalizes and checks the range, an
     * empty range returns zero bytes, and the read covers last minus start plus one bytes, so
     * 10..19 reads 10 bytes from offset 10.
     */
    private fun readBytes(range: LongRange?): ByteArray { return if (range == null) file.readBytes() else {
        val l = NameUtils.normalize(range)
        val start = l.first
        NameUtils.checkLength(l)

        if (l.isEmpty()) return ByteArray(0)

        val accessFile = DimensionUtils.getOrThrow(randomAccessFile) as RandomAccessFile
        // The shared channel is positioned before it is wrapped, so the stream starts reading at
        // the start of the range.
        accessFile.channel.position(start)
        val inputStream = Channels.newInputStream(accessFile.channel)
        val howMuch = l.last - start + 1L
        IoUtils.readLimited(inputStream, howMuch)
    }
    }
}
