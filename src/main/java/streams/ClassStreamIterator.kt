/*
 * Adapts a pull-style factory, which returns null at the end, into a Kotlin Iterator.
 */
package streams

/** Gives the instances of a type one by one; null when there are no more. */
interface StreamFactory {
    fun next(type: Class<*>): Any?
}

/** Iterates the instances of [type] that [factory] gives. */
class ClassStreamIterator(private val factory: StreamFactory, private val type: Class<*>) : Iterator<Any> {
    private var nextValue: Any? = null

    override fun hasNext(): Boolean {
        // Caches one value, so repeated hasNext calls consume no extra items. Because null means
        // "no more", a factory cannot yield null as an item.
        if (nextValue == null) nextValue = factory.next(type)
        return nextValue != null
    }

    override fun next(): Any {
        if (!hasNext()) throw NoSuchElementException()
        val value = nextValue!!
        // Clears the cache so that the next call asks the factory again.
        nextValue = null
        return value
    }
}
