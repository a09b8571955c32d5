/*
 * Standalone helpers with no shared state: a pager count, a release routine for streams, executors
 * and typed arrays, Parcel size and item steps, numeric lookups, and PathBuilder extensions. Each
 * path helper appends line commands to its receiver, so where it draws depends on the pen position
 * left by earlier calls.
 */
package app.util2

import android.content.res.TypedArray
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.viewpager.widget.PagerAdapter
import app.lookup.BooleanLookup
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import java.util.stream.Stream
import kotlin.jvm.internal.Intrinsics
import okio.Path

/**
 * Not clamped: with count 3 and exclusions of 2 and 2, the result is -1.
 */
fun remainingPages(adapter: PagerAdapter, leadingExcluded: Int, trailingExcluded: Int): Int =
    adapter.count - leadingExcluded - trailingExcluded

/**
 * Draws a stepped outline from (x, y): across to u, down to v, then back to w; the arguments (0,
 * 0, 4, 2, 1) visit (0,0), (4,0), (4,2) and (1,2).
 */
fun createPathAlt(
    x: Float,
    y: Float,
    u: Float,
    v: Float,
    w: Float
): PathBuilder = PathBuilder().apply {
    moveTo(x, y)
    horizontalLineTo(u)
    verticalLineTo(v)
    horizontalLineTo(w)
}

fun createTopPath(
    x: Float,
    y: Float,
    u: Float,
    v: Float,
    w: Float
): PathBuilder = PathBuilder().apply {
    moveTo(x, y)
    horizontalLineTo(u)
    // Unlike createPathAlt, v here is an offset from the current y, not an absolute coordinate.
    verticalLineToRelative(v)
    horizontalLineTo(w)
}

/**
 * For amount 2, t 0.5, total 10 and r 0.5, this gives (10 - 1) * 0.5 = 4.5.
 */
fun scaleDelta(amount: Float, t: Float, total: Float, r: Float): Float =
    (total - t * amount) * r

// Closes the stream; executors are shut down and awaited, typed arrays are recycled.
fun closeQuietly(stream: Stream<*>) {
    if (stream is AutoCloseable) {
        stream.close()
        return
    }
    if (stream is ExecutorService) {
        // The shared common pool is left running; other executors are shut down and waited on.
        if (stream !== ForkJoinPool.commonPool()) {
            var terminated = stream.isTerminated
            if (!terminated) {
                stream.shutdown()
                var interrupted = false
                // Waits in one-day steps until termination; the first interrupt escalates to
                // shutdownNow, and later ones are only swallowed.
                while (!terminated) {
                    try {
                        terminated = stream.awaitTermination(1L, TimeUnit.DAYS)
                    } catch (e: InterruptedException) {
                        if (!interrupted) {
                            stream.shutdownNow()
                            interrupted = true
                        }
                    }
                }
                // Restores the interrupt flag that catching InterruptedException cleared.
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }
        return
    }
    // Any other kind is rejected with IllegalArgumentException.
    if (stream !is TypedArray) {
        throw IllegalArgumentException()
    }
    stream.recycle()
}

@Suppress("UNCHECKED_CAST")
fun writeListSize(dest: Parcel, list: MutableList<out Parcelable?>): MutableIterator<Parcelable?> {
    // Writes only the count; the caller writes each element using the returned iterator.
    dest.writeInt(list.size)
    return list.iterator() as MutableIterator<Parcelable?>
}

@Suppress("UNCHECKED_CAST")
fun readParcelItem(
    creator: Parcelable.Creator<*>,
    parcel: Parcel,
    items: ArrayList<Any?>,
    index: Int,
    size: Int
): Int {
    items.add((creator as Parcelable.Creator<Parcelable>).createFromParcel(parcel))
    // Returns the next index, advanced by size.
    return index + size
}

fun appendPath(path: Path, prefix: String): String = StringBuilder(prefix)
    .append(path)
    .toString()

/**
 * Finishes the current subpath with a vertical line to x1 and closes it, then starts a new one at
 * (y1, x2) and draws vertically to y2.
 */
fun PathBuilder.reopenPath(
    x1: Float,
    y1: Float,
    x2: Float,
    y2: Float
) {
    verticalLineTo(x1)
    close()
    moveTo(y1, x2)
    verticalLineTo(y2)
}

fun PathBuilder.drawHorizontalSegments(x1: Float, y1: Float, x2: Float) {
    horizontalLineToRelative(x1)
    verticalLineTo(y1)
    horizontalLineTo(x2)
}

fun PathBuilder.drawVerticalHorizontal(
    x: Float,
    y: Float,
    u: Float
) {
    verticalLineTo(x)
    horizontalLineTo(y)
    verticalLineTo(u)
}

fun PathBuilder.drawSegmentsRelative(x1: Float, y1: Float, x2: Float, y2: Float) {
    horizontalLineTo(x1)
    lineToRelative(y1, x2)
    horizontalLineToRelative(y2)
}

fun PathBuilder.verticalLineSegments(x1: Float, y1: Float, x2: Float, y2: Float) {
    verticalLineToRelative(x1)
    lineTo(y1, x2)
    horizontalLineTo(y2)
}

fun PathBuilder.verticalHorizontalPath(x1: Float, y1: Float, x2: Float, y2: Float) {
    verticalLineTo(x1)
    horizontalLineTo(y1)
    verticalLineTo(x2)
    horizontalLineToRelative(y2)
}

fun PathBuilder.horizontalRelativeSegments(x1: Float, y1: Float, x2: Float, y2: Float) {
    verticalLineTo(x1)
    horizontalLineToRelative(y1)
    lineToRelative(x2, y2)
}

fun PathBuilder.horizontalLinePath(x1: Float, y1: Float, x2: Float, y2: Float) {
    horizontalLineTo(x1)
    lineTo(y1, x2)
    horizontalLineTo(y2)
}

fun PathBuilder.relativeLineSegments(x1: Float, y1: Float, x2: Float, y2: Float) {
    lineToRelative(x1, y1)
    verticalLineTo(x2)
    horizontalLineTo(y2)
}

fun PathBuilder.closedLinePath(x1: Float, y1: Float, x2: Float, y2: Float) {
    lineTo(x1, y1)
    verticalLineTo(x2)
    horizontalLineTo(y2)
    // Closing links the last point back to the start of the current subpath.
    close()
}

fun PathBuilder.relativeVerticalPath(x1: Float, y1: Float, x2: Float, y2: Float) {
    verticalLineToRelative(x1)
    lineTo(y1, x2)
    horizontalLineToRelative(y2)
}

fun PathBuilder.closedRectPath(
    x1: Float,
    y1: Float,
    x2: Float,
    y2: Float
) {
    horizontalLineToRelative(x1)
    verticalLineTo(y1)
    horizontalLineTo(x2)
    verticalLineTo(y2)
    close()
}

fun PathBuilder.closedRelativePath(
    x1: Float,
    y1: Float,
    x2: Float,
    y2: Float
) {
    verticalLineToRelative(x1)
    lineToRelative(y1, x2)
    verticalLineTo(y2)
    close()
}

fun PathBuilder.closedRelativeRect(
    x1: Float,
    y1: Float,
    x2: Float,
    y2: Float
) {
    horizontalLineToRelative(x1)
    verticalLineToRelative(y1)
    lineToRelative(x2, y2)
    close()
}

fun requireBoolean(
    source: BooleanLookup,
    key: Int,
    message: String
): Boolean {
    val value = source.lookup(key)
    // Throws a NullPointerException built from message if the lookup yields null.
    Intrinsics.checkNotNullExpressionValue(value, message)
    return value
}

/**
 * Ids outside 1 to 7 yield the text "null", not a null reference.
 */
fun tokenTypeName(id: Int): String = when (id) {
    1 -> "Doctype"
    2 -> "StartTag"
    3 -> "EndTag"
    4 -> "Comment"
    5 -> "Character"
    6 -> "XmlDecl"
    7 -> "EOF"
    else -> "null"
}

/**
 * Ids 1 to 3 give false, 4 and 5 give true, and any other id throws NullPointerException.
 */
fun isSimpleTokenKind(id: Int): Boolean = when (id) {
    1,
    2,
    3 -> false
    4,
    5 -> true
    else -> throw NullPointerException()
}

/**
 * Modes 3 and 4 count as block modes; modes other than 1 to 4 throw.
 */
fun isBlockMode(mode: Int): Boolean = when (mode) {
    1 -> false
    2 -> false
    3 -> true
    4 -> true
    else -> throw NullPointerException()
}
