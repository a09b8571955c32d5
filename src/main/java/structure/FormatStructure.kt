/*
 * Collects format pieces in a mutable list, in the order they are appended.
 */
package structure

/** kotlinx-datetime's appendable format structure: the pieces a format builder appends, in order. */
class FormatStructure(@JvmField val kind: Int) {
    @JvmField
    val pieces = ArrayList<Any?>()
}
