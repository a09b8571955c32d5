/*
 * Describes a receiverless property: its getter, its delegate, and a way to read its current
 * value.
 */
package y7

/** A property of no receiver (kotlin-reflect's KProperty0), as LazyProperty gives it. */
interface t {
    val getter: s_2<*>

    val delegate: Any?

    fun invoke(): Any?
}

/** A property's getter; only used as a type. */
interface s_2<out V>
