/*
 * Shares one current time source across threads through an atomic reference that starts empty.
 */
package timing

import java.util.concurrent.atomic.AtomicReference

/** The time source in use (read by com.bumptech.glide.d). */
object TimeSources {
    @JvmField
    val reference: AtomicReference<Any?> = AtomicReference(null)
}
