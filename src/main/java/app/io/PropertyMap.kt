/*
 * Mutable string-keyed map that hands every operation to one private backing map and adds no
 * behaviour of its own.
 */
package app.io

class PropertyMap : MutableMap<String, Any> {

    /**
     * toMutableMap yields a LinkedHashMap, so iteration follows insertion order.
     */
    private val properties = emptyMap<String, Any>().toMutableMap()

    /**
     * Entries, keys and values are live views, so removing through them changes this map.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<String, Any>>
        get() = properties.entries
    override val keys: MutableSet<String>
        get() = properties.keys
    override val size: Int
        get() = properties.size
    override val values: MutableCollection<Any>
        get() = properties.values

    override fun clear() {
        properties.clear()
    }

    override fun isEmpty() = properties.isEmpty()

    override fun putAll(from: Map<out String, Any>) {
        properties.putAll(from)
    }

    /**
     * Returns the value previously stored under the key, or null if there was none.
     */
    override fun put(key: String, value: Any): Any? {
        return properties.put(key, value)
    }

    override fun remove(key: String): Any? {
        return properties.remove(key)
    }

    override fun get(key: String): Any? {
        return properties[key]
    }

    override fun containsValue(value: Any): Boolean {
        return properties.containsValue(value)
    }

    override fun containsKey(key: String): Boolean {
        return properties.containsKey(key)
    }
}
