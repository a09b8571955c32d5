/*
 * Callbacks for a depth-tagged tree walk, where each node is reported twice.
 */
package traversal

import nodes.StreamFactory

/** Sees each node of a tree walk on the way in and on the way out. */
interface NodeVisitor {
    fun visitStart(node: StreamFactory, depth: Int)

    fun visitEnd(node: StreamFactory, depth: Int)
}
