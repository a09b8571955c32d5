package callbacks

/** Kotlin's Function3, under the name a stream session's failure callback is called by. */
typealias TriFunction = Function3<Any?, Any?, Any?, Any?>
