// Replaces Readium's org.readium.r2.navigator.input.InputListener and TapEvent (readium
// kotlin-toolkit, not served here). TapEvent is the first commit's app.event.TapEvent.
package org.readium.r2.navigator.input

typealias TapEvent = app.event.TapEvent

interface InputListener {
    /** Whether the tap was handled. */
    fun onTap(event: TapEvent): Boolean = false
}
