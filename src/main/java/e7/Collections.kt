/*
 * Wrappers over Kotlin's standard join, map and size helpers.
 */
package e7

/** Kotlin's collection functions under their optimised names. */
object a0_2 {
    /** Joins [items] into [builder] (joinTo with its defaults under [mask]). */
    @JvmStatic
    fun Q0(
        items: Iterable<*>, builder: StringBuilder, separator: String, prefix: String?, postfix: String?,
        transform: (Any?) -> CharSequence, mask: Int
    ): StringBuilder = items.joinTo(builder, separator, prefix ?: "", postfix ?: "", transform = transform)

    /** Joins [items] into a string (joinToString with its defaults under [mask]). */
    @JvmStatic
    fun R0(
        items: Iterable<*>, separator: String, prefix: String, postfix: String,
        transform: (Any?) -> CharSequence, mask: Int
    ): String = items.joinToString(separator, prefix, postfix, transform = transform)
}

/** Kotlin's map functions under their optimised names. */
object l0_2 {
    /** [first] plus the entries of [second]. */
    @JvmStatic
    fun g0(first: Map<*, *>, second: Map<*, *>): Map<Any?, Any?> = first + second

    /** The map as a map of its own (toMap). */
    @JvmStatic
    fun m0(map: Map<*, *>): Map<Any?, Any?> = map.toMap()
}

/**
 * Gives a size hint for an Iterable.
 */
object x {
    /** The size of [items] when known, else [default]. */
    @JvmStatic
    fun g0(items: Iterable<*>, default: Int): Int = if (items is Collection<*>) items.size else default
}

/** Kotlin's empty list. */
object d0_2 {
    /**
     * A shared, read-only empty list.
     */
    @JvmField
    val a: List<Any?> = emptyList()
}
