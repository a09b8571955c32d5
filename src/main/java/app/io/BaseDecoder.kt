/*
 * Subclasses read the shared stream and turn one Result into another in the suspending decodeBody.
 */
package app.io

import core.Result

/** A reader of [stream] whose body is decoded by [decodeBody]. */
abstract class BaseDecoder(protected val stream: ByteStream) {
    abstract suspend fun decodeBody(result: Result): Result
}
