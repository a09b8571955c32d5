/*
 * Exposes the platform main dispatcher as a static field, read once when the object is
 * initialized.
 */
package za

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** kotlinx-coroutines' main dispatcher loader under its optimised name. */
object p {
    @JvmField
    val a: MainCoroutineDispatcher = Dispatchers.Main
}
