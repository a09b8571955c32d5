/*
 * A mutable pair of a dispatcher id, 0 by default, and its nullable saved state.
 */
package app.state

import app.reader.dispatch.DispatchState

/** A dispatcher's id and its saved state (ModelCreator kind 16). */
class DispatchSnapshot {
    var id: Int = 0
    var state: DispatchState? = null
}
