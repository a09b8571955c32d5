package callback

/** A click on one item of a row of items, e.g. JinjuTipView's prompts. */
typealias Callback = (Any?) -> Unit
