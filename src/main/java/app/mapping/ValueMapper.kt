package app.mapping

/** Maps one value to another. */
typealias ValueMapper = (Any?) -> Any?
