/*
 * A Java-callable hook run before a callback; it does nothing.
 */
package app.core

object CallbackSupport {
    /** Runs with [target] before its callback is invoked; nothing to ready here. */
    @JvmStatic
    fun beforeInvoke(target: Any?) {
    }
}
