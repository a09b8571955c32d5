/*
 * Where a declaration came from, with a default for unknown sources.
 */
package h8

/** Where a declaration was read from, a source file [g] checks; [e_2] when nothing tells. */
interface o0 {
    fun g()

    companion object {
        @JvmField
        val e_2: o0 = object : o0 {
            // The default's g does nothing.
            override fun g() {}
        }
    }
}
