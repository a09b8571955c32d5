package bookmark

/** Hands the second value of a clicked pair row to [onItemClicked]. */
class PairAdapter(val onItemClicked: (Any?) -> Unit)
