/*
 * Provides two shared comparators over Comparable values: ASCENDING uses selector 0 and DESCENDING
 * uses any other selector. The private constructor keeps these the only instances.
 */
package ordering

import java.util.Comparator

// selector 为 0 时按自然顺序比较，否则按逆序比较
internal class OrderedComparator private constructor(
    private val selector: Int
) : Comparator<Comparable<Any>> {
    override fun compare(p0: Comparable<Any>, p1: Comparable<Any>): Int {
        return when (selector) {
            0 -> p0.compareTo(p1)
            else -> p1.compareTo(p0)
        }
    }

    /**
     * Returns the opposite shared instance instead of wrapping this one, so reversing DESCENDING
     * gives back ASCENDING.
     */
    override fun reversed(): Comparator<Comparable<Any>> {
        return when (selector) {
            0 -> OrderedComparator.DESCENDING
            else -> OrderedComparator.ASCENDING
        }
    }

    internal companion object {
        internal val ASCENDING = OrderedComparator(0)

        internal val DESCENDING = OrderedComparator(1)
    }
}
