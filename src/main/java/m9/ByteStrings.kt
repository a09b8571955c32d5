/*
 * An abstract byte string with a rope form that joins two parts, whose length is the sum of their
 * sizes fixed at construction, and a table of minimum lengths for each rope depth.
 */
package m9

/** kotlin-reflect's protobuf ByteString: [i] whether it is flat (not a rope). */
abstract class d {
    abstract fun size(): Int

    abstract fun i(): Boolean
}

/** A rope of [c] then [d], of [b] bytes (protobuf's RopeByteString). */
class a0_2(@JvmField val c: d, @JvmField val d: d) : m9.d() {
    @JvmField
    val b: Int = c.size() + d.size()

    override fun size(): Int = b

    /**
     * A rope always reports false here.
     */
    override fun i(): Boolean = false

    companion object {
        /** The minimum length of a balanced rope of each depth (Fibonacci numbers, then Int.MAX_VALUE). */
        @JvmField
        val m: IntArray = run {
            val lengths = ArrayList<Int>()
            var f1 = 1
            var f2 = 1
            // The loop stops once the Int sum overflows to a negative number, giving 1, 2, 3, 5, 8
            // and so on up to 1836311903, with Int.MAX_VALUE added as the last entry.
            while (f2 > 0) {
                lengths.add(f2)
                val next = f1 + f2
                f1 = f2
                f2 = next
            }
            lengths.add(Int.MAX_VALUE)
            lengths.toIntArray()
        }
    }
}
