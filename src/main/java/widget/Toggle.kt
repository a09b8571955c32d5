/*
 * Lets a click handler move a view into a numbered state.
 */
package widget

/** A view with numbered states that a click can set. */
interface Toggle {
    fun setState(state: Int)
}
