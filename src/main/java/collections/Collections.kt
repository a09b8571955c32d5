/*
 * Three singletons: a first-element lookup, a sentinel value, and an init with an empty body.
 */
package collections

/** The first element of [iterable], or null when it has none. */
object CollectionUtils {
    @JvmStatic
    fun firstOrNull(iterable: Iterable<*>): Any? = iterable.firstOrNull()
}

/** The value that stands for "none given". */
object EmptyValue {
    /**
     * INSTANCE is the EmptyValue object itself, so a reference comparison detects it.
     */
    @JvmField
    val INSTANCE: Any = EmptyValue
}

/** What must run before an EventConfig is made; nothing to ready here. */
object MapUtils {
    @JvmStatic
    fun init() {
    }
}
