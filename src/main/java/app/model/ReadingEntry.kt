/*
 * Each constant's value is the string stored for it, so changing a value leaves rows already saved
 * with the old string unmatched.
 */
package app.model

/**
 * How a highlight is drawn, stored in the STYLE column as [value]. Also named model.HighlightStyle.
 */
enum class ReadingEntry(val value: String) {
    HIGHLIGHT("highlight"),
    UNDERLINE("underline");

    companion object {
        /** What an unknown stored value reads back as. */
        val DEFAULT = HIGHLIGHT
    }
}
