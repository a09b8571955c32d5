// Replaces Readium's org.readium.r2.navigator.input.InputListener (readium kotlin-toolkit, not
// served here). The TapEvent it takes is the app's copy of Readium's, under src/main/java.
package org.readium.r2.navigator.input

interface InputListener {
    /** Whether the tap was handled. */
    fun onTap(event: TapEvent): Boolean = false
}
