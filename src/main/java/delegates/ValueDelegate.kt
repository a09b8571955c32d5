/*
 * getValue is not marked operator, so Kotlin's by syntax cannot use it.
 */
package delegates

import outline.OutlineItem

/** A read-only property delegate. */
interface ValueDelegate {
    fun getValue(thisRef: Any?, property: OutlineItem): Any
}
