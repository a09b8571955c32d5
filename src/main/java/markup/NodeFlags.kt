/*
 * Tests flags with a bitwise AND, so any shared bit counts: bits 4 has flag 5 but not flag 2, and
 * flag 0 never matches.
 */
package markup

/** An element's tag flags as bits. */
class NodeFlags(@JvmField val bits: Int) {
    fun has(flag: Int): Boolean = bits and flag != 0
}
