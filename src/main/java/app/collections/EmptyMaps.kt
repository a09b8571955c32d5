/*
 * Shared empty maps, and thin wrappers over the standard library's lookups in lists and maps.
 */
package app.collections

/** The shared empty map. */
object EmptyMapHolder {
    /**
     * One read-only instance shared by every caller.
     */
    @JvmField
    val INSTANCE: Map<String, Any?> = emptyMap()
}

/**
 * emptyMap returns the same instance as EmptyMapHolder.INSTANCE, so identity checks against it
 * hold.
 */
object MapUtils {
    /** The shared empty map. */
    @JvmStatic
    fun emptyMap(): Map<String, Any?> = EmptyMapHolder.INSTANCE
}

/** The shared empty map an empty result is returned as. */
object EmptyMapValue {
    @JvmField
    val INSTANCE: Map<Any?, Any?> = emptyMap()
}

object CollectionExtensions {
    /** The first element of [list], or null when it is empty. */
    @JvmStatic
    fun firstOrNull(list: List<*>): Any? = list.firstOrNull()
}

/**
 * requireValue uses getValue, so a map built with withDefault returns its default instead of
 * throwing.
 */
object MapExtensions {
    /** The value under [key]; throws NoSuchElementException when the map has none. */
    @JvmStatic
    fun <K, V> requireValue(map: Map<K, V>, key: K): V = map.getValue(key)

    /** Runs before the shared empty map stands in for an empty result; nothing to ready here. */
    @JvmStatic
    fun onEmptyMap() {
    }
}
