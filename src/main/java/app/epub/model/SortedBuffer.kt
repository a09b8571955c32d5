package app.epub.model

/** A buffer whose use is picked by [kind] (Uuid.PARSER holds kind 10). */
class SortedBuffer(@JvmField val kind: Int)
