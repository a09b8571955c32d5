/*
 * Holds the loading dialog's text in one field, which JvmField exposes to Java without accessors.
 */
package app.input

/**
 * What the loading dialog shows: its message, or nothing when empty.
 */
class InputInfo {
    @JvmField
    var text: String? = null
}
