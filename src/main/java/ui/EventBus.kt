/*
 * A single entry point through which a pending post reaches its subscriber.
 */
package ui

/** EventBus, as its async poster calls it; only used as a type. */
interface EventBus {
    fun invokeSubscriber(pendingPost: Any)
}
