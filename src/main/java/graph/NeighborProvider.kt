/*
 * Supplies neighbours during a graph walk.
 */
package graph

/** The neighbours of a node in a graph walk. */
interface NeighborProvider {
    /**
     * The walk visits whatever this returns.
     */
    fun collectSupertypes(node: Any?): Iterable<*>
}
