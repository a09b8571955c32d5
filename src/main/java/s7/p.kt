package s7

/** Kotlin's Function2 under its optimised name. */
typealias p = Function2<Any?, Any?, Any?>
