/*
 * position is the only property that implementers must let callers set.
 */
package coroutine

import reader.ByteSource

/** A channel over [link] at [position], whose read failures [callback] maps. */
interface CoroutineSource {
    val callback: (Any?) -> Any?
    val link: ByteSource
    var position: Long
}
