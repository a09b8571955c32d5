/*
 * Exposes a string-keyed map through the read-only Map interface and forwards every query to it.
 * The source is not copied, so later changes to it show through.
 */
package app.io

/**
 * Wraps a map into a read only map.
 *
 * @param properties the source map.
 */
class ReadOnlyMap(private val properties: Map<String, Any>) : Map<String, Any> {

    override val entries: Set<Map.Entry<String, Any>>
        get() = properties.entries
    override val keys: Set<String>
        get() = properties.keys
    override val size: Int
        get() = properties.size
    override val values: Collection<Any>
        get() = properties.values

    override fun isEmpty() = properties.isEmpty()

    override fun containsKey(key: String): Boolean {
        return properties.containsKey(key)
    }

    override fun containsValue(value: Any): Boolean {
        return properties.containsValue(value)
    }

    /**
     * Returns null for absent keys, because stored values are non-null.
     */
    override fun get(key: String): Any? {
        return properties[key]
    }
}
