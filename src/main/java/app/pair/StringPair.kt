package app.pair

/** Two strings. */
data class StringPair(val first: String, val second: String)
