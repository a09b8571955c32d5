/*
 * Sorts through a list view with the standard library's stable sortedBy, then copies the result
 * into a new list sized to fit; null keys sort first.
 */
package androidx.compose.runtime.collection

import androidx.collection.MutableObjectList
import androidx.collection.ObjectList

/** Compose runtime 1.8's ObjectList.sortedBy: a new list ordered by [selector], stable. */
internal inline fun <T, K : Comparable<K>> ObjectList<T>.sortedBy(
    crossinline selector: (T) -> K?
): ObjectList<T> {
    val sorted = asList().sortedBy(selector)
    val result = MutableObjectList<T>(sorted.size)
    sorted.forEach { result.add(it) }
    return result
}
