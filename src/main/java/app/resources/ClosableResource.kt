package app.resources

/** What ResourceCloser closes: the answer stream's connection. */
typealias ClosableResource = java.io.Closeable
