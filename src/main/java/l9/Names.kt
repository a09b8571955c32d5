/*
 * Name wrappers. e compares and hashes by its text and, because its constructor is private, is
 * made only through its companion's e. b_2 is a data class compared by its internal name.
 */
package l9

/** A name read from a class file, such as an annotation argument's ([a] is its text). */
class e private constructor(val a: String) {
    override fun equals(other: Any?): Boolean = other is e && other.a == a

    override fun hashCode(): Int = a.hashCode()

    override fun toString(): String = a

    companion object {
        /** The name [name]. */
        @JvmStatic
        fun e(name: String): l9.e = l9.e(name)
    }
}

/** The id of a class, its internal name [a] (e.g. "java/lang/annotation/Repeatable"). */
data class b_2(val a: String)
