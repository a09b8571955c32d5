package futures

/** Guava's future that can report its failure without blocking (InternalFutureFailureAccess). */
interface FastPathFuture {
    /** The failure, or null when the future has not failed (yet). */
    fun tryInternalFastPathGetFailure(): Throwable?
}
