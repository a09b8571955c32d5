/*
 * Bundles a handler with a kind and a shallow copy of the given arguments.
 */
package app.ui2

import action.Handler
import app.selrenex.TaggedValue

class ArgsWrapper(
    kind: Int,
    args: Array<Any?>,
    val handler: Handler
) {
    val argsHolder = TaggedValue(kind, args.copyOf())
}
